/*
 * Hosts a web page inside a fragment through the AgentWeb library. The page address comes from the
 * "url" argument, the web view is built into this fragment's root view in onViewCreated, and
 * JavaScript plus script-opened windows are enabled afterwards. The resume, pause and destroy-view
 * hooks and activity results are all forwarded to the same agentWeb instance, so it must have been
 * built before any of them run. Navigating to any of five fixed callback pages closes the host
 * activity instead of loading the page.
 */
package com.zensavan.goldtrading.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zensavan.goldtrading.R;
import com.just.library.AgentWeb;
import com.just.library.as;
import com.just.library.bb;
import com.just.library.f;

public class AgentWebFragment extends Fragment {

    public static final String TAG = AgentWebFragment.class.getSimpleName();
    public AgentWeb agentWeb;
    private Activity activity;
    protected as permissionInterceptor = new as() {

        @Override
        public boolean a(String url, String[] permissions, String action) {

            Log.i(TAG, "url:" + url + "  permission:" + permissions + " action:" + action);

            return false;
        }
    };
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_agentweb, container, false);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();
        // The fragment must be created with an arguments Bundle; a missing "url" key gives null
        // here, which is then passed on as the address to load.
        url = getArguments().getString("url");


        // The root view is cast to ViewGroup, so the inflated layout's root must be one;
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions. The client fields are field
        // initializers, so they already exist when this chain reads them.
        agentWeb = AgentWeb.a(this)
                .a((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                .a(-1, 2)
                .a(createWebSettings())
                .a(webViewClient)
                .a(chromeClient)
                .a(permissionInterceptor)
                .a(AgentWeb.SecurityType.strict)
                .c()
                .b()
                .a()
                .a(url);

        // Turns off the overscroll effect on the view reached through agentWeb.
        agentWeb.g().e().setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = agentWeb.g().e().getSettings();

        // These settings are applied after the load was requested in the builder chain above.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


    }

    public f createWebSettings() {
        return bb.b();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        agentWeb.a(requestCode, resultCode, data);
    }


    protected WebChromeClient chromeClient = new WebChromeClient() {

        // Progress updates are ignored; a subclass can assign a different client to this protected
        // field.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }


    };

    @Override
    public void onResume() {
        // Forwarded before super.onResume; onPause and onDestroyView likewise forward before
        // calling super. Each of these hooks dereferences agentWeb, which exists only after
        // onViewCreated has run.
        agentWeb.c().a();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.c().b();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        agentWeb.c().c();
        super.onDestroyView();
    }

    /**
     * 响应跳转的url地址与回调页面的url地址一致时，调用finish()方法，关闭当前Activity实例
     */
    protected WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching uses exact string equality, so a callback address with an extra query or a
            // different scheme is loaded normally. Returning true stops the WebView from loading
            // the page while the activity finishes.
            if (url.equals(signUrl) || url.equals(modifyBindAccUrl) || url.equals(moneyIoUrl) || url.equals(quickAccountUrl) || url.equals(remitOutBankUrl)) {
                getActivity().finish();
                return true;
            }
            // Returning false lets the WebView load every other address itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    };

    /**
     * These fields are initialized after webViewClient, but the client reads them only when a
     * navigation happens, by which time all five are set.
     */
    private String signUrl = "http://callback.example/page/callbackh5/ASYN_GOLD_SIGN_RSP.html";
    private String modifyBindAccUrl = "http://callback.example/page/callbackh5/ASYN_MODIFY_BIND_ACC_RSP.html";
    private String moneyIoUrl = "http://callback.example/page/callbackh5/ASYN_MONEY_IO_RSP.html";
    private String quickAccountUrl = "http://callback.example/page/callbackh5/ASYN_QUICK_ACCOUNT_RSP.html";
    private String remitOutBankUrl = "http://callback.example/page/callbackh5/ASYN_REMIT_OUT_BANK_RSP.html";

}
