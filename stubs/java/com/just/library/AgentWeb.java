// Stand-in for AgentWeb: a WebView with a progress line, put into the given parent, loading the given URL with the given clients. Written from the app's calls.
package com.just.library;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AgentWeb {

    /** strict removes the JavaScript bridges that old system WebViews exposed to every page. */
    public enum SecurityType {
        strict
    }

    private static final int REQUEST_FILE_CHOOSER = 596;

    private final Fragment fragment;
    private final WebView webView;
    private final IndicatorView indicator;
    private final AgentWebSettings settings;
    private final SecurityType securityType;
    private ValueCallback<Uri[]> pendingFileCallback;

    private final WebCreator webCreator = new WebCreator() {
        @Override
        public WebView get() {
            return webView;
        }
    };

    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        @Override
        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    };

    private AgentWeb(AgentBuilder builder) {
        fragment = builder.fragment;
        settings = builder.settings != null ? builder.settings : WebDefaultSettingsManager.getSettings();
        securityType = builder.securityType;
        Context context = builder.parent.getContext();
        webView = new WebView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int heightPx = (int) (builder.indicatorHeightDp * context.getResources().getDisplayMetrics().density + 0.5f);
        if (heightPx > 0) {
            indicator = new IndicatorView(context, builder.indicatorColor);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        } else {
            indicator = null;
        }
        if (builder.layoutParams != null) {
            builder.parent.addView(frame, builder.layoutParams);
        } else {
            builder.parent.addView(frame);
        }
        webView.setWebViewClient(new ClientWrapper(builder.webViewClient != null ? builder.webViewClient : new WebViewClient(),
                builder.interceptUnknownScheme));
        webView.setWebChromeClient(new ChromeWrapper(builder.webChromeClient != null ? builder.webChromeClient : new WebChromeClient(),
                builder.permissionInterceptor));
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Loads url into the WebView (an empty url loads nothing). */
    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return this;
    }

    /** Hands the result of the file chooser that AgentWeb opened to the page; other results are ignored. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || pendingFileCallback == null) {
            return;
        }
        ValueCallback<Uri[]> callback = pendingFileCallback;
        pendingFileCallback = null;
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
    }

    void applySettings() {
        settings.toSetting(webView);
        if (securityType == SecurityType.strict) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public static class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;
        private AgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private PermissionInterceptor permissionInterceptor;
        private SecurityType securityType;
        private boolean interceptUnknownScheme;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The progress line's color and height in dp; height 0 shows no line. */
        public AgentBuilder setIndicatorColorWithHeight(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setAgentWebSettings(AgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        /** Links with schemes other than http(s), file, about, data and javascript are not followed. */
        public AgentBuilder interceptUnkownScheme() {
            this.interceptUnknownScheme = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    private static boolean isWebScheme(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null) {
            return true;
        }
        scheme = scheme.toLowerCase();
        return scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("javascript");
    }

    /** Passes every call to the app's client, after dropping links with unknown schemes when asked to. */
    private static class ClientWrapper extends WebViewClient {
        private final WebViewClient client;
        private final boolean interceptUnknownScheme;

        ClientWrapper(WebViewClient client, boolean interceptUnknownScheme) {
            this.client = client;
            this.interceptUnknownScheme = interceptUnknownScheme;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (interceptUnknownScheme && !isWebScheme(url)) {
                return true;
            }
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (interceptUnknownScheme && !isWebScheme(request.getUrl().toString())) {
                return true;
            }
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            client.onLoadResource(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            client.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /** Passes every call to the app's client; moves the progress line, asks the interceptor, opens file choosers. */
    private class ChromeWrapper extends WebChromeClient {
        private final WebChromeClient client;
        private final PermissionInterceptor interceptor;

        ChromeWrapper(WebChromeClient client, PermissionInterceptor interceptor) {
            this.client = client;
            this.interceptor = interceptor;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
            }
            client.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            client.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return client.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return client.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return client.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (interceptor != null && interceptor.intercept(webView.getUrl(), permissions, "Location")) {
                callback.invoke(origin, false, false);
                return;
            }
            boolean held = Build.VERSION.SDK_INT < 23
                    || webView.getContext().checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED
                    || webView.getContext().checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED;
            callback.invoke(origin, held, false);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (client.onShowFileChooser(view, filePathCallback, params)) {
                return true;
            }
            if (pendingFileCallback != null) {
                pendingFileCallback.onReceiveValue(null);
            }
            pendingFileCallback = filePathCallback;
            try {
                Intent intent = params.createIntent();
                if (fragment != null && fragment.isAdded()) {
                    fragment.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
                } else if (view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).startActivityForResult(intent, REQUEST_FILE_CHOOSER);
                } else {
                    throw new IllegalStateException("no host to pick a file from");
                }
                return true;
            } catch (RuntimeException e) {
                pendingFileCallback = null;
                return false;
            }
        }
    }

    /** A line along the top edge whose filled part follows the loading progress; hidden at 100. */
    private static class IndicatorView extends View {
        private final Paint paint = new Paint();
        private int progress;

        IndicatorView(Context context, int color) {
            super(context);
            paint.setColor(color);
            setVisibility(GONE);
        }

        void setProgress(int value) {
            progress = Math.max(0, Math.min(100, value));
            setVisibility(progress >= 100 ? GONE : VISIBLE);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
