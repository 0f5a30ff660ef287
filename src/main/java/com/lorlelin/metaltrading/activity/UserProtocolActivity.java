/*
 * Shows a user agreement page in a WebView. The protocol type and sub-type come from the launching
 * intent's extras, or from a newly delivered intent, and are sent to the server. The first
 * returned protocol's file URL, if valid, gets an op_company_id query value added and is loaded
 * into the WebView. A loading dialog covers the request and, once a WebViewClient is set, each
 * page load.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.UserProtocol;
import com.lorlelin.metaltrading.bean.UserProtocolList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.UrlBuilder;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class UserProtocolActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocol);
        initAndLoad();
    }

    private void initAndLoad() {
        initWebView();
        // initWebView must run first because the success callback loads into webView.
        loadProtocol(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads using the new intent's extras rather than those of the intent that started the
        // activity.
        loadProtocol(intent);
    }

    private void loadProtocol(Intent intent) {
        if (intent == null) {
            return;
        }
        String protocolType = intent.getStringExtra("protocol_type");
        String protocolSubType = intent.getStringExtra("protocol_sub_type");
        // Closed in both callbacks; the success path hides it before parsing.
        showLoading("请稍候...");
        GoldTradingApi.getProtocolByType(protocolType, protocolSubType,
                new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] resopnse) {
                        hideLoadingDialog();
                        Log.d("userprotocoal","onSuccess: "+new String(resopnse));
                        UserProtocolList userProtocolList = JsonParser.getInstance()
                                .parse(resopnse, UserProtocolList.class);
                        if (userProtocolList.isOk()) {
                            List<UserProtocol> protocols = userProtocolList.getUserProtocols();
                            // An empty list, or a file URL that URLUtil rejects, leaves the
                            // WebView unchanged and shows no message.
                            if (protocols.size() > 0) {
                                String protocolUrl = protocols.get(0).getFileUrl();
                                if (URLUtil.isValidUrl(protocolUrl)) {
                                    // The double-brace HashMap is an anonymous subclass whose
                                    // initializer adds the single fixed op_company_id parameter
                                    // passed to UrlBuilder.
                                    String url = UrlBuilder.buildUrl(protocolUrl, new HashMap<String, Object>() {
                                        {
                                            put("op_company_id", "100000");
                                        }
                                    });
                                    webView.loadUrl(url);
                                    // A new client is attached on each successful load and ties
                                    // the loading dialog to page start and finish events.
                                    webView.setWebViewClient(new WebViewClient() {

                                        @Override
                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                            showLoading("请稍待...");
                                        }

                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            hideLoadingDialog();
                                        }
                                    });
                                }
                            }
                        } else {
                            // Server-side errors appear as a toast with the returned message;
                            // transport failures use the generic network error string below.
                            ActivityNavigator.showToast(getContext(), userProtocolList.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        hideLoadingDialog();
                        ActivityNavigator.showToastRes(getContext(), R.string.network_error);
                    }
                });
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
