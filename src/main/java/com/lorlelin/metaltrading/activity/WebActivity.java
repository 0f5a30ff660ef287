/*
 * Loads the page given in the extras and keeps http and https navigation inside the WebView. Other
 * link schemes go to an outside app. The page title and a progress bar follow the load. A file
 * input in the page gets an image from the system picker through a pending callback, which
 * onActivityResult answers. Back steps through the page history before closing the screen.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorlelin.metaltrading.R;

/**
 * A web page inside the app: activity pages, medals and points pages, the FAQ, ad and collected
 * articles, and the online customer-service chat.
 * <p>
 * Extras: extra_url (required) and extra_title (optional; without it the page's own title is
 * shown). Links open in the same view, back goes back in the page history first, and file
 * inputs in the page can pick an image.
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Tells onActivityResult that a result belongs to the image picker started from
     * onShowFileChooser.
     */
    private static final int REQUEST_FILE = 1101;

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * The file input still waiting for an answer, or null. It is answered and cleared so that each
     * callback gets exactly one answer.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * True when a non-empty title extra was given. In that case page titles never replace it.
     */
    private boolean mFixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        mFixedTitle = !TextUtils.isEmpty(title);
        if (mFixedTitle) {
            setTitle(title);
        }

        WebSettings settings = mWebView.getSettings();
        // Pages get JavaScript and DOM storage. The wide viewport and overview mode make a page
        // fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // tel:, mailto: and app links go to the app that handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (RuntimeException ignored) {
                    // No app for this link.
                }
                // Other schemes return true whether or not an app opened the link, so the WebView
                // never tries to load them itself. The catch also covers the case where no app
                // handles the link.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar shows while the page is loading and is hidden once progress reaches 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!mFixedTitle && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (mFilePathCallback != null) {
                    // A callback from an earlier file input that is still pending is answered with
                    // null before it is replaced, so that input is not left waiting.
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_FILE);
                } catch (RuntimeException e) {
                    // If no picker can be started, the callback is cleared and false is returned,
                    // so the file input is not left waiting on this activity.
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE && mFilePathCallback != null) {
            // A cancelled pick, or a result without data, gives null; otherwise the single picked
            // URI is passed as a one-element array. The callback is then cleared.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFilePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the WebView has history, and closes the screen only
        // when there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped and the WebView destroyed before the activity itself is
            // destroyed.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
