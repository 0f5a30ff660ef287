/*
 * Shows a trading web page in a WebView, taking its title and address from the starting Intent.
 * The WebViewClient watches for marker text in navigated URLs to close this screen, and in one
 * case the account-opening screen as well. It also records each finished page so the close button
 * appears after the first page. When a page asks for a file, a two-option dialog offers camera or
 * gallery. The base photo activity's result callbacks then answer the page's pending file
 * callback, with a compressed image on success or with null on failure or cancel.
 */
package com.lorlelin.metaltrading.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.dialog.ChoiceDlgFragment;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.utils.BitmapUtils;
import com.lorlelin.metaltrading.utils.StorageUtils;
import com.lorlelin.metaltrading.utils.KeyboardResizeHelper;
import com.jph.takephoto.model.TResult;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 交易
 */

@ContentView(R.layout.activity_tran_webview)
public class TranWebViewActivity extends BaseTakePhotoActivity {

    /**
     * Extra keys that callers such as TranOpenAccountActivity put into the Bundle that starts this
     * screen.
     */
    public static final String EXTRA_TITLE = "tran_extra_title";
    public static final String EXTRA_URL = "tran_extra_url";

    @ViewInject(R.id.web_view)
    private WebView mWebView;
    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.rl_close)
    private RelativeLayout mRlClose;

    private String mUrl;
    private String title;
    /**
     * Each finished page URL is appended here, and the list's size decides when the close button
     * appears.
     */
    private List<String> loadHistoryUrls;
    /**
     * The page's pending file chooser callback. It is answered by takeSuccess or takeCancel and
     * then cleared.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * False while the chooser dialog is open and no option has been tapped, true once one has.
     * This lets a dismissal without a choice be told apart from a real pick.
     */
    private boolean mPicking;

    private final int PAIZHAO_CODE = 1003;//拍照上传
    private final int TUKU__CODE = 1006;//图库上传
    private ChoiceDlgFragment mTakePicDlg;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KeyboardResizeHelper.assistActivity(this);
        initView();
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        loadHistoryUrls = new ArrayList<>();

        title = getIntent().getStringExtra(TranWebViewActivity.EXTRA_TITLE);
        mTitle.setText(title);
        mUrl = getIntent().getStringExtra(TranWebViewActivity.EXTRA_URL);
        // With a missing or empty address, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        //设置WebView信息
        WebSettings mWebSettings = mWebView.getSettings();
        //设置支持js
        mWebSettings.setJavaScriptEnabled(true);
        //设置布局自适应
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(true);
        //开启 DOM storage 功能
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);

    }

    private void initData() {

        mTakePicDlg = new ChoiceDlgFragment();
        mTakePicDlg.setOptions(new ChoiceData("拍摄"), new ChoiceData("从手机相册选择"));
        // mPicking is set before dismissing, so the detach listener below does not treat the
        // dismissal as a cancel. Position 0 captures into StorageUtils' temporary image file, and
        // any other position opens the gallery.
        mTakePicDlg.setListener((data, position) -> {
            mPicking = true;
            if (position == 0) {//拍摄
                getTakePhoto().onPickFromCapture(Uri.fromFile(StorageUtils.getTmpImg()));
                mTakePicDlg.dismiss();
            } else {//从图库
                getTakePhoto().onPickFromGallery();

                mTakePicDlg.dismiss();
            }
        });
        //未选择就关闭选择框：告知页面没有选择文件
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                if (f == mTakePicDlg && !mPicking) {
                    takeCancel();
                }
            }
        }, false);

        /**
         * web页面相关设置
         */
        //H5调用原生
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this app handles the chooser, so mFilePathCallback must
                // later receive a result.
                mFilePathCallback = filePathCallback;
                mPicking = false;
                mTakePicDlg.show(getSupportFragmentManager(), "take_pic_dlg");
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            //页面删除url控制 回跳逻辑
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isReturn;
                // URLs containing these marker strings are never loaded; they only close screens.
                if (url.contains("JiaoYaRuiGoBack")) {//点击关闭按钮，关闭交易界面
                    finish();
                    isReturn = true;
                } else if (url.contains("ToTradeRegister")) {//开户之后关闭交易界面，显示交易界面
                    finish();
                    // Also closes the account-opening screen through the application's activity
                    // list, so the user does not return to it.
                    mBaseData.mApp.closeActivity(TranOpenAccountActivity.class.getName());
                    isReturn = true;

                } else {
                    // In this older overload, every other URL is loaded into this same WebView
                    // rather than handed to another app.
                    mWebView.loadUrl(url);
                    isReturn = true;
                }
                return isReturn;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean isReturn;
                if (request.getUrl().toString().contains("JiaoYaRuiGoBack")) {//点击关闭按钮，关闭交易界面
                    finish();
                    isReturn = true;
                } else if (request.getUrl().toString().contains("ToTradeRegister")) {//开户之后关闭交易界面，显示交易界面
                    finish();
                    mBaseData.mApp.closeActivity(TranOpenAccountActivity.class.getName());
                    isReturn = true;
                } else {
                    // In the newer overload, other URLs get the default WebViewClient handling.
                    isReturn = super.shouldOverrideUrlLoading(view, request);
                }
                return isReturn;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // For example, after the first page finishes the list holds one URL and the close
                // button stays hidden. After the next page finishes it holds two, and the button
                // becomes visible.
                loadHistoryUrls.add(url);
                if (loadHistoryUrls.size() > 1) {
                    mRlClose.setVisibility(View.VISIBLE);
                }

                super.onPageFinished(view, url);
            }
        });
    }


    @Event(value = {R.id.rl_left, R.id.rl_close})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Back finishes the screen when the WebView is on the starting address or has no
                // history. goBack still runs afterwards in every case.
                if (TextUtils.equals(mWebView.getUrl(), mUrl)) {
                    finish();
                } else {
                    if (!mWebView.canGoBack()) {
                        finish();
                    }
                }

                mWebView.goBack();
                break;
            case R.id.rl_close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadHistoryUrls.clear();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed copy's Uri is what the page receives. Clearing the callback afterwards
        // makes a later takeCancel skip it.
        File file = compressImg(new File(result.getImage().getOriginalPath()));
        Uri uri = Uri.fromFile(file);
        mFilePathCallback.onReceiveValue(new Uri[]{uri});
        mFilePathCallback = null;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // A failed capture or pick is reported to the page the same way as a cancel, with a null
        // result.
        takeCancel();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        // The null check covers cancels that arrive after the callback was already answered, or
        // when no chooser is pending.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    private File compressImg(File file) {
        Logger.d(file.length());
        // Decodes the original with BitmapUtils and writes the bitmap to the temporary image file
        // from StorageUtils. That file is returned in place of the original.
        Bitmap bmp = BitmapUtils.toBitmap(file, 4);
        File compressImg = StorageUtils.getTmpImg();
        BitmapUtils.saveBitmapFile(bmp, compressImg);
        return compressImg;
    }
}
