/*
 * A WebView that configures its settings once at construction and then adds the app's common query
 * parameters, cookies and request headers to every page it loads through the single-argument
 * loadUrl. The constructors all chain to the three-argument one, which calls initSettings; that
 * creates the GoldTradingWebViewClient kept in a field so that setWhites and setTitleView can pass
 * their values on to it later. loadUrl appends the parameters from getStableParams unless the URL
 * is empty or a javascript: URL, syncs cookies for the resulting URL, and hands the page load to
 * WebView together with the map from getStableHeaders. Both maps are rebuilt on each call, so a
 * token that changes between loads is picked up on the next load.
 */
package com.zensavan.goldtrading.h5web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.common.GoldTradingWebCookie;
import com.zensavan.goldtrading.common.GoldTradingWebViewClient;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class GoldTradingWebView extends WebView {
	/**
	 * Created in initSettings and never replaced, so setWhites and setTitleView always reach the
	 * client the view actually uses.
	 */
	private GoldTradingWebViewClient webViewClient;

	public GoldTradingWebView(Context context) {
		this(context, null);
	}

	public GoldTradingWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GoldTradingWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs after super(), so the settings and the client are in place before any caller can
		// reach setWhites, setTitleView or loadUrl.
		initSettings();
	}
	@SuppressLint("NewApi")
	private void initSettings() {
		webViewClient = new GoldTradingWebViewClient();
		setWebViewClient(webViewClient);

		WebSettings _webSetting = getSettings();
		_webSetting.setJavaScriptEnabled(true);//支持 JavaScript
		_webSetting.setBuiltInZoomControls(true);// 显示放大缩小controler
		_webSetting.setSavePassword(false);
		_webSetting.setSaveFormData(false);

		// Fixing text zoom at 100 percent keeps the system font-size setting from rescaling page
		// text; older SDKs only offer the TextSize enum, so NORMAL is used there instead.
		if (GoldApplication.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {//SDK >= 14
			_webSetting.setTextZoom(100);
		} else {
			_webSetting.setTextSize(WebSettings.TextSize.NORMAL);
		}

		// Together with overview mode, a wide viewport makes a page that declares no viewport
		// start zoomed out to fit the screen width.
		_webSetting.setUseWideViewPort(true);
		_webSetting.setLoadWithOverviewMode(true);// 设置默认加载的可视范围是大视野范围
		_webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Above 19 means API 21 and up, where setMixedContentMode is available; compatibility mode
		// lets an HTTPS page load some HTTP subresources.
		if (Build.VERSION.SDK_INT > 19) {
			_webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		_webSetting.setBlockNetworkImage(false);
		_webSetting.setDomStorageEnabled(true);
		// 8388608 is 8 × 1024 × 1024 bytes.
		_webSetting.setAppCacheMaxSize(8388608L);//8MB
		String appCacheDir = GoldApplication.getInstance().getCacheDir().getAbsolutePath();
		_webSetting.setAppCachePath(appCacheDir);
		_webSetting.setAllowFileAccess(true);
		_webSetting.setAppCacheEnabled(false);

		String _userAgent = _webSetting.getUserAgentString();
		//amendUserAgentParam
		String appVersion = "yocaigsycjy/" + DensityUtils.getAppVersion(getContext());
		// The app token is added after a single space, giving the platform's default agent
		// followed by "yocaigsycjy/" and whatever DensityUtils.getAppVersion returns, which page
		// scripts or servers can read from the user-agent string.
		String _appendUserAgent = _userAgent + " " + appVersion;
		_webSetting.setUserAgentString(_appendUserAgent);

		/**去掉一些JS接口*/
		removeJavascriptInterface("accessibility");//AccessibilityService
		removeJavascriptInterface("accessibilityTraversal");//AccessibilityService
		removeJavascriptInterface("searchBoxJavaBridge");
	}

	public void setWhites(String[] whites){
		webViewClient.setWhites(whites);
	}

	public void setTitleView(TextView view){
		webViewClient.setTitleView(view);
	}

	@Override
	public void loadUrl(String url) {
		// javascript: URLs are script text rather than pages, so appending query parameters would
		// change the script; empty URLs are passed on unchanged.
		if (!TextUtils.isEmpty(url) && !url.startsWith("javascript")) {
			// 附加公共参数
			url = UrlBuilder.appendParams(url, getStableParams());
		}
		// Cookies are synced before the load starts so that the first request already carries
		// them; this runs for javascript: and empty URLs too.
		GoldTradingWebCookie.synCookie(getContext(), url);
		// Headers are added only on this path; other ways of loading content do not go through
		// this override.
		super.loadUrl(url, getStableHeaders());
	}

	private Map<String, String> getStableHeaders() {
		String terminalUid = DensityUtils.getTerminalUid();
		String accessToken = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
		String terminalVer = GoldApplication.getInstance().getDeviceInfo();

		Map<String, String> header = new HashMap<>();
		// A missing access token becomes an empty string, so the header is still sent.
		header.put("DYFS-AccessToken", accessToken == null ? "" : accessToken);
		header.put("DYFS-BizVersion", "10040080");
		// terminalUid and terminalVer are stored exactly as returned.
		header.put("DYFS-TerminalUid", terminalUid);
		header.put("DYFS-TerminalVer", terminalVer);
		return header;
	}
	/**
	 * Built fresh for each load; op_company_id and apiVersion are fixed values, and access_token
	 * becomes "" when no token is stored.
	 */
	private Map<String, Object> getStableParams() {
		Map<String, Object> map = new HashMap<>();
		String terminalUid = DensityUtils.getTerminalUid();
		String accessToken = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
		map.put("apiVersion", "10040080");
		map.put("terminal_uid", terminalUid);
		map.put("access_token", accessToken == null ? "" : accessToken);
		map.put("op_company_id", "100000");
		return map;
	}
}
