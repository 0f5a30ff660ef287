/*
 * Shows a web page in an AgentWeb view, loading the "url" argument with JavaScript enabled and
 * forwarding resume, pause and destroy to the web view. Navigation to any of five callback
 * addresses finishes the host activity instead of loading. When the page asks for a file, a
 * camera-or-gallery dialog opens. The chosen image comes back through onActivityResult, is
 * compressed to a temporary file and handed to the page's stored ValueCallback. Dismissing the
 * dialog while that callback is still pending answers it with null.
 */
package com.lorlelin.metaltrading.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.utils.BitmapUtils;
import com.lorlelin.metaltrading.utils.DocumentPathResolver;
import com.lorlelin.metaltrading.utils.StorageUtils;
import com.just.library.AgentWeb;
import com.just.library.AgentWebSettings;
import com.just.library.PermissionInterceptor;
import com.just.library.WebDefaultSettingsManager;

import java.io.File;

public class AgentWebFragment extends Fragment {
	public static final String TAG = AgentWebFragment.class.getSimpleName();
	public AgentWeb agentWeb;
	/**
	 * Set when the camera is chosen and read when request code 1 returns.
	 */
	private File photoFile;
	private AlertDialog photoDialog;
	/**
	 * Pending upload callback from the page; cleared after each answer so the dismiss listener
	 * does not answer it a second time.
	 */
	private ValueCallback<Uri> filePathCallback;
	private Activity activity;
	private String url;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_agentweb, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		// Arguments must be set before the view is created; a missing bundle throws here.
		url = getArguments().getString("url");
		// 在当前布局中创建 AgentWeb 并加载 url
		agentWeb = AgentWeb.with(this)
				.setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
				.setIndicatorColorWithHeight(getResources().getColor(R.color.color_1), 2)
				.setAgentWebSettings(createAgentWebSettings())
				.setWebViewClient(webViewClient)
				.setWebChromeClient(chromeClient) //WebChromeClient
				.setPermissionInterceptor(permissionListener)
				.setSecurityType(AgentWeb.SecurityType.strict)
				.interceptUnkownScheme()
				.createAgentWeb()
				.ready()
				.go(url);
		agentWeb.getWebCreator().get().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		WebSettings settings = agentWeb.getWebCreator().get().getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
	}

	protected WebViewClient webViewClient = new WebViewClient() {


		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		// The callback address fields are read when a navigation happens, not when this client is
		// built, so their later declaration does not matter; matching is exact string equality, so
		// an address with any extra query or fragment loads normally, and returning true stops the
		// load and closes the activity.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.equals(goldSignCallbackUrl) ||
					url.equals(modifyBindAccCallbackUrl) ||
					url.equals(moneyIoCallbackUrl) ||
					url.equals(quickAccountCallbackUrl) ||
					url.equals(remitOutBankCallbackUrl)) {
				getActivity().finish();
				return true;
			}
			return false;
		}
	};
	protected WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

		}

		// These overloads carry no @Override; each keeps the page's callback and opens the photo
		// choice dialog.
		public void openFileChooser(ValueCallback<Uri> uploadFile) {

			filePathCallback = uploadFile;
			showPhotoChoiceDialog();
		}

		public void openFileChooser(ValueCallback uploadFile, String acceptType) {
			filePathCallback = uploadFile;
			showPhotoChoiceDialog();
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
			filePathCallback = uploadFile;
			showPhotoChoiceDialog();
		}

	};
	protected PermissionInterceptor permissionListener = new PermissionInterceptor() {
		@Override
		public boolean intercept(String url, String[] permissions, String action) {
			Log.i(TAG, "url:" + url + "  permission:" + permissions + " action:" + action);
			return false;
		}
	};

	public AgentWebSettings createAgentWebSettings() {
		return WebDefaultSettingsManager.getSettings();
	}

	/**
	 * The checked row is the last choice kept by choiceListener, starting at 0; picking a
	 * single-choice row does not close the dialog, so it stays open until onActivityResult
	 * dismisses it or the user cancels it.
	 */
	private void showPhotoChoiceDialog() {

		photoDialog = new AlertDialog.Builder(getActivity())
				.setSingleChoiceItems(new String[]{"拍照", "相册"}, choiceListener.getChoice(), choiceListener).create();
		photoDialog.show();
		photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// A callback still pending here means no image was delivered, so null reports a
				// cancelled choice to the page.
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null); // 取消后在此添加结果
					filePathCallback = null;
				}
			}
		});
	}

	/**
	 * Decodes the file through BitmapUtils with a factor of 4 and writes the result to a new
	 * temporary file from StorageUtils, which is returned.
	 */
	private File compressImage(File file) {
		Bitmap scaledBitmap = BitmapUtils.toBitmap(file, 4);
		File compressedFile = StorageUtils.getTmpImg();
		BitmapUtils.saveBitmapFile(scaledBitmap, compressedFile);
		return compressedFile;
	}

	private ChoiceListener choiceListener = new ChoiceListener(0);


	/**
	 * Remembers the last checked row so the next dialog opens with it selected; row 0 starts the
	 * camera and row 1 the gallery.
	 */
	class ChoiceListener implements DialogInterface.OnClickListener {
		private int choice;

		public ChoiceListener(int startChoice) {
			choice = startChoice;
		}

		public void setChoice(int newChoice) {
			choice = newChoice;
		}

		public int getChoice() {
			return choice;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			setChoice(which);
			if (which == 0) {
				photoFile = ActivityNavigator.takePhoto(getActivity());
			} else if (which == 1) {
				ActivityNavigator.pickImage(getActivity());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Codes 1 and 0 are handled here; any other code goes to AgentWeb's own upload handling.
		if (requestCode == 1) { // 拍照返回

			try {
				// The callback is answered and cleared before dismiss so the dismiss listener
				// skips it; if this throws, the callback stays set and dismiss answers it with
				// null instead.
				File compressedFile = compressImage(photoFile);
				filePathCallback.onReceiveValue(Uri.fromFile(compressedFile));
				filePathCallback = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			photoDialog.dismiss();

		} else if (requestCode == 0) { // 相册返回

			try {
				// A cancelled gallery pick can return null data, which throws here and ends in the
				// null answer from dismiss.
				Uri originalUri = data.getData();
				File tempFile = new File(DocumentPathResolver.getPath(getContext(), originalUri));
				File compressedFile = compressImage(tempFile);
				filePathCallback.onReceiveValue(Uri.fromFile(compressedFile));
				filePathCallback = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			photoDialog.dismiss();
		} else {
			agentWeb.uploadFileResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onResume() {
		// The web view is resumed and paused before the fragment's own handling, and destroyed
		// with the view rather than with the fragment.
		agentWeb.getWebLifeCycle().onResume();// 恢复 WebView
		super.onResume();
	}

	@Override
	public void onPause() {
		agentWeb.getWebLifeCycle().onPause();// 暂停 WebView
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		agentWeb.getWebLifeCycle().onDestroy();// 销毁 WebView
		super.onDestroyView();
	}

	/**
	 * Returns null for a null Uri, the Uri path for no scheme or a file scheme, and the first
	 * row's DATA column for a content scheme; any other scheme or an empty query gives null, and
	 * the cursor is closed in finally even if reading throws.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String path = null;
		String scheme = uri.getScheme();
		if (scheme == null) {
			path = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			path = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(
					uri,
					new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null
			);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
						if (columnIndex == -1) {
							columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
						}
						if (columnIndex > -1) {
							path = cursor.getString(columnIndex);
						}
					}
				} finally {
					cursor.close();
				}
			}
		}
		return path;
	}

	/**
	 * Each address is passed through ServerSettings.url, and shouldOverrideUrlLoading compares
	 * against the returned strings.
	 */
	private String goldSignCallbackUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://callback.example/page/callbackh5/ASYN_GOLD_SIGN_RSP.html");//黄金签约
	private String modifyBindAccCallbackUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://callback.example/page/callbackh5/ASYN_MODIFY_BIND_ACC_RSP.html"); // '变更绑定账户'
	private String moneyIoCallbackUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://callback.example/page/callbackh5/ASYN_MONEY_IO_RSP.html");// '银行存取'
	private String quickAccountCallbackUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://callback.example/page/callbackh5/ASYN_QUICK_ACCOUNT_RSP.html");// '快速开户'
	private String remitOutBankCallbackUrl = com.lorlelin.metaltrading.net.ServerSettings.url("http://callback.example/page/callbackh5/ASYN_REMIT_OUT_BANK_RSP.html");// '汇出银行设定'
}
