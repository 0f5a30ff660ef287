/*
 * Same web container as H5ContainerActivity, but its layout carries its own title text and back
 * arrow. Both the arrow and the hardware back key go through closePage, which walks web history or
 * finishes with result code 1. onCreate registers a local user-change receiver that reloads the
 * page. It then calls setup, which builds the web view, bridge and clients and loads the url
 * extra, before the title is filled from the "title" extra. Extras are read only from the
 * launching intent; there is no onNewIntent handling. share and the chrome client behave as in the
 * other container: the share dialog opens once on the first full load, and full-screen custom
 * views replace the web view.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.common.GoldTradingWebViewClient;
import com.lorlelin.metaltrading.h5web.GoldTradingWebView;
import com.lorlelin.metaltrading.h5web.JsBridge;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;

public class H5ContainerIntimacyActivity extends BaseActivity {
	/**
	 * Same key strings as H5ContainerActivity, so one intent layout works for either container.
	 */
	public static final String EXTRA_IS_SHOW_ICON = "H5ContainerActivity_IsShowIcon";
	public static final String EXTRA_SHOW_DIALOG = "H5ContainerActivity_showDialog";
	public static final int NO_ICON = 0;

	private GoldTradingWebView webView;
	private String url;
	private boolean showIcon;
	private JsBridge jsBridge;
	private String shareUrl;
	/**
	 * Header text view from this layout, filled once in onCreate from the "title" extra.
	 */
	private TextView titleView;

	private boolean showDialog;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the page on the user-change broadcast; webView can still be null because
			// registration precedes setup.
			if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
				if (webView != null) {
					webView.reload();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h5_container_intimacy);
		IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);

		// The arrow and the back key share closePage, so both give the same history-then-finish
		// behaviour and the same result code.
		titleView = (TextView) findViewById(R.id.title_tv);
		findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePage();
			}
		});
		// setup loads the url before the title text is set; initTitleBar comes from BaseActivity.
		setup();
		initTitleBar();
		// Read from the launching intent; an absent extra gives null.
		String intent = getIntent().getStringExtra("title");
		titleView.setText(intent);
	}

	private void setup() {
		initWebView();
		setWebClients();
		// Unlike the other container, handleIntent takes no argument and always reads getIntent().
		handleIntent();
	}

	private void initWebView() {
		webView = ViewUtils2.findView(this, R.id.webview);
		jsBridge = new JsBridge(this);
		// Pages reach the bridge as the global object "JSObj"; share reads its title, description
		// and url fields.
		webView.addJavascriptInterface(jsBridge, "JSObj");
	}

	/**
	 * Link precedence is the bridge url, else shareUrl plus StringUtils.buildUrlParams(), else url
	 * plus those params. The title falls back from the bridge to the page title to a fixed
	 * default. The digest falls back from the bridge to a fixed default. The icon URL is always
	 * null.
	 */
	public void share() {
		ShareEntity shareEntity = new ShareEntity();

		if (!TextUtils.isEmpty(jsBridge.title)) {
			shareEntity.setTitle(jsBridge.title);
		} else {
			shareEntity.setTitle(TextUtils.isEmpty(webView.getTitle()) ? "示例交易" : webView.getTitle());
		}

		shareEntity.setDigest(TextUtils.isEmpty(jsBridge.description) ? "示例交易，上海黄金交易所会员单位，带你玩赚黄金白银" : jsBridge.description);
		if (!TextUtils.isEmpty(jsBridge.url)) {
			shareEntity.setLinkUrl(jsBridge.url);
		} else if (!TextUtils.isEmpty(shareUrl)) {
			shareEntity.setLinkUrl(shareUrl + StringUtils.buildUrlParams());
		} else {
			shareEntity.setLinkUrl(url + StringUtils.buildUrlParams());
		}

		shareEntity.setIconUrl(null);
		ActivityNavigator.showShareDialog(this, shareEntity);
	}

	private void handleIntent() {
		url = getIntent().getStringExtra("url");
		shareUrl = getIntent().getStringExtra("key_Share_url");
		showIcon = getIntent().getBooleanExtra(EXTRA_IS_SHOW_ICON, false);

		showDialog = getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG, false);


		if (showIcon) {
			setRightButton(R.mipmap.icon_share, new ActionListener() {

				@Override
				public void onAction(View view) {
					share();
				}
			});
		} else {
			setRightButton(NO_ICON, (ActionListener) null);
		}

		// A missing url extra becomes about:blank so loadUrl never gets null and closePage has a
		// value to compare against.
		if (url == null) {
			url = "about:blank";
		}

		webView.loadUrl(url);
	}

	private void setWebClients() {
		webView.setWebViewClient(new GoldTradingWebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links leave through an ACTION_VIEW intent and return true so the web view
				// never tries to load them; other URLs are left to GoldTradingWebViewClient.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			private View customView = null;
			private CustomViewCallback customViewCallback = null;


			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					// dialogShown is never reset, so later loads and receiver reloads reaching
					// 100% do not reopen the dialog.
					if (!dialogShown && showDialog) {
						dialogShown = true;
						share();
					}
				}
				Log.e("onProgresrogress", "newProgress=" + newProgress);
			}


			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				Log.e("Media", "onShowCustomView ............ ");
				// A held callback means a custom view is already up; the new request only hides
				// the old one and returns. Otherwise the web view leaves its parent and the custom
				// view takes its place.
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
					Log.e("Media", "myCallback.onCustomViewHidden()...");
					return;
				}
				long id = Thread.currentThread().getId();
				ViewGroup ex = (ViewGroup) webView.getParent();
				Log.v("WidgetChromeClient", "dev debug Ex: " + ex.getClass().getName());
				ex.removeView(webView);
				ex.addView(view);
				customView = view;
				customViewCallback = callback;

			}

			@Override
			public void onHideCustomView() {
				Log.v("Media", "ondev debug in hideCustom Ex: " + Thread.currentThread().getId());

				// Acts only while a custom view is showing, moving the web view back into the
				// custom view's parent.
				if (customView != null) {
					if (customViewCallback != null) {
						customViewCallback.onCustomViewHidden();
						customViewCallback = null;
					}
					ViewGroup ex = (ViewGroup) customView.getParent();
					ex.removeView(customView);
					ex.addView(webView);
					customView = null;

				}
			}
		});

	}

	@Override
	protected boolean isTitleBarEnabled() {
		return super.isTitleBarEnabled();
	}


	boolean dialogShown = false;

	/**
	 * Back is handled at key-down and returns true so the key is consumed here; other keys keep
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * When the current page equals the intent url, the page closes even if history remains. For
	 * example, after loading A and following a link to B, the first close returns to A, and the
	 * next one finishes. Every finishing path sets result code 1 first. Any exception, such as
	 * getUrl() returning null before equals, also finishes with result 1.
	 */
	private void closePage() {
		try {
			if (webView.canGoBack()) {
				if (webView.getUrl().equals(url)) {
					setResult(1);
					finish();
				} else {
					webView.goBack();
				}
			} else {
				setResult(1);
				finish();
			}
		} catch (Exception e) {
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		jsBridge = null;
		// Undoes the registration made in onCreate.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
	}

}
