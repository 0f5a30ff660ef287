/*
 * Sets up a WebView subclass for the app's H5 pages. Every constructor runs initSettings, which
 * installs a client that hands tel: links to the dialer, enables JavaScript and DOM storage, fixes
 * text scaling and layout, and adds an app tag to the user agent. The overridden loadUrl adds
 * query parameters from getStableParams to each ordinary page load, syncs cookies for the target
 * URL and sends headers from getStableHeaders. The whitelist and title-view setters forward to the
 * client created in initSettings, so they rely on construction having finished.
 */
package com.lorlelin.metaltrading.h5web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.common.GoldTradingWebCookie;
import com.lorlelin.metaltrading.common.GoldTradingWebViewClient;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class GoldTradingWebView extends WebView {
    /**
     * Taken from getContext() in initSettings; the tel: handler uses it to start the dialer
     * activity.
     */
    private Context context;

    private GoldTradingWebViewClient client;

    /**
     * Passes null attrs to the two-argument constructor, which applies the default WebView style
     * attribute.
     */
    public GoldTradingWebView(Context context) {
        this(context, null);
    }

    public GoldTradingWebView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.webViewStyle);
        initSettings();
    }

    public GoldTradingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @SuppressLint("NewApi")
	private void initSettings() {
        context = getContext();
        // The anonymous client catches tel: URLs and returns true so the WebView does not try to
        // load them itself; every other URL falls through to the parent client.
        client = new GoldTradingWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                if (url != null && url.startsWith("tel:")) { // 如果是拨号
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        setWebViewClient(client);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // Text zoom is pinned to 100% so the system font scale does not enlarge page text; where
        // the SDK check fails, the older text-size setting is used instead.
        if (GoldApplication.isSdkAtLeast(14)) {
            settings.setTextZoom(100);
        } else {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode is only called above API 19; compatibility mode lets an HTTPS page
        // load some HTTP subresources.
        if(Build.VERSION.SDK_INT > 19) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);

        // 支持W3C Web Storage
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);


        // The tag, a slash and the app's version name are added after a space, so the stock user
        // agent stays at the front.
        String oldUA = settings.getUserAgentString();//浏览器User-Agent
        String ua = "yocaigsycjy" + "/" + AppUtil.getVersionName(getContext());
        settings.setUserAgentString(oldUA + " " + ua);

        // Removes interfaces that some WebView versions register under these names, so page script
        // cannot call them.
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("searchBoxJavaBridge");
    }

    /**
     * 设置白名单
     */
    public void setWhites(String[] whites) {
        client.setWhites(whites);
    }

    public void setTitleView(TextView titleView) {
        client.setTitleView(titleView);
    }

    @Override
    public void loadUrl(String url) {
        // Null, empty and javascript URLs skip parameter building, and every other URL gets the
        // stable parameters. Cookies are synced before the load, and the same headers go out in
        // both cases.
        if(!TextUtils.isEmpty(url) && !url.startsWith("javascript")) {
            url = UrlBuilder.buildUrl(url, getStableParams());
        }
        GoldTradingWebCookie.synCookie(getContext(), url);
        super.loadUrl(url, getStableHeaders());
    }

    private Map<String,String> getStableHeaders(){
        String uid = AppUtil.getTerminalUid();
        String token = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
        String clientId = GoldApplication.getInstance().getDeviceIdentity();
        Map<String,String> headers = new HashMap<>();
        // A null token becomes an empty header value; the uid and device identity are put in as
        // returned.
        headers.put("DYFS-AccessToken", token == null ? "" : token);
        headers.put("DYFS-BizVersion", "10040080");
        headers.put("DYFS-TerminalUid", uid);
        headers.put("DYFS-TerminalVer", clientId);
        return headers;
    }

    /**
     * Built afresh on every load, so the current token and uid are read each time rather than
     * kept.
     */
    private Map<String, Object> getStableParams() {
        Map<String, Object> params = new HashMap<>();
        String uid = AppUtil.getTerminalUid();
        String token = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
        params.put("apiVersion", "10040080");
        params.put("terminal_uid", uid);
        params.put("access_token", token == null ? "" : token);
        params.put("op_company_id", "100000");
        return params;
    }

}
