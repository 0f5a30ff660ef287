/*
 * Shows a user protocol document in a WebView. The protocol_type and protocol_sub_type extras are
 * sent to the server. From the reply, the first protocol's file URL gets an op_company_id
 * parameter added through UrlBuilder and is then loaded. onNewIntent runs the same lookup with the
 * new intent, so a reused instance switches to the requested document. A progress dialog covers
 * the server query and is shown again while the page loads.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.UserProtocol;
import com.zensavan.goldtrading.bean.UserProtocolList;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.UrlBuilder;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class UserProtocolActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocol);
        init();
    }

    private void init() {
        initWebView();
        // initWebView must run first, because the reply handler in loadProtocol uses webView.
        loadProtocol(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The extras are read from this new intent, not from the one the activity was started
        // with.
        loadProtocol(intent);
    }

    private void loadProtocol(Intent intent) {
        // A null intent leads to no request and no progress dialog.
        if (intent != null) {
            String protocolType = intent.getStringExtra("protocol_type");
            String protocolSubType = intent.getStringExtra("protocol_sub_type");

            showProgress("请稍候...");
            GoldTradingApi.queryUserProtocol(protocolType, protocolSubType, new ApiCallback() {
                @Override
                public void onSuccess(byte[] rawJsonResponse) {
                    hideProgress();
                    Log.d("userprotocoal","onSuccess: "+ new String(rawJsonResponse));
                    UserProtocolList userProtocolList = JsonParser.getInstance().parse(rawJsonResponse, UserProtocolList.class);
                    if (userProtocolList.isOk()) {
                        List<UserProtocol> userProtocols = userProtocolList.getUserProtocols();
                        // An empty protocol list ends here silently, leaving the WebView blank.
                        if (userProtocols.size() > 0) {
                            UserProtocol userProtocol = userProtocols.get(0);
                            String url = userProtocol.getFileUrl();
                            // A file URL that URLUtil rejects is skipped without a message.
                            if (URLUtil.isValidUrl(url)) {
                                // A double-brace initialised HashMap, an anonymous subclass
                                // holding one entry, supplies the extra query parameter.
                                String destUrl = UrlBuilder.build(url, new HashMap<String, Object>(){
                                    {
                                        put("op_company_id", "100000");
                                    }
                                });
                                webView.loadUrl(destUrl);
                                // The client is set on every successful lookup, so each new
                                // intent's reply replaces the page-progress handling.
                                webView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageStarted(WebView webView, String url, Bitmap favIcon) {
                                        showProgress("请稍待...");
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        hideProgress();
                                    }
                                });
                            }
                        }
                    } else {
                        DialogUtils.showMessage(getActivityContext(), userProtocolList.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    hideProgress();
                    DialogUtils.showMessage(getActivityContext(), R.string.network_error);
                }
            });
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        // A default WebChromeClient is attached.
        webView.setWebChromeClient(new WebChromeClient());
    }

}
