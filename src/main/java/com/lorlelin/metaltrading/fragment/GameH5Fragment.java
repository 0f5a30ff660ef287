/*
 * Hosts a web page inside an AgentWeb view, loading the URL passed in the arguments with caching
 * disabled, a JavaScript bridge exposed as JSObj and the app version appended to the user agent.
 * An error layout is shown if the device is offline when the view is created and hidden once a
 * page finishes loading while online. A local broadcast about a user change sets a flag, and on
 * the next resume, if the user is logged in, the page's toLoginCallback function is called. While
 * resumed, the fragment is registered with EventBus so that network events reload the page.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.NetworkInfoBean;
import com.lorlelin.metaltrading.h5web.JsBridge;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.just.library.AgentWeb;
import com.just.library.PermissionInterceptor;

import de.greenrobot.event.EventBus;

public class GameH5Fragment extends Fragment {
    private String url;
    public AgentWeb agentWeb;
    private JsBridge jsInterface;
    private LinearLayout errorLayout;
    /**
     * Returns false for every URL, permission set and action.
     */
    protected PermissionInterceptor permissionInterceptor =
            new PermissionInterceptor() {
                @Override
                public boolean intercept(String url, String[] permissions, String action) {
                    return false;
                }
            };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This only hides the error layout; it is shown only by the offline check in
            // onViewCreated.
            if (NetworkUtils.isNetworkConnected(getContext())) {
                errorLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Set to 1 by the receiver below, then read and reset to 0 in onResume.
     */
    private int userChangedFlag = 0;
    private BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
                userChangedFlag = 1;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = (LinearLayout) view.findViewById(R.id.neterror_layout);
        // LocalBroadcastManager only delivers broadcasts sent inside this process; the receiver is
        // unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userChangeReceiver,
                new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE"));
        // Arguments must be present and carry "url".
        url = getArguments().getString("url");
        agentWeb = AgentWeb.with(GameH5Fragment.this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setIndicatorColorWithHeight(getResources().getColor(R.color.color_1), 0)
                .setPermissionInterceptor(permissionInterceptor)
                .setWebViewClient(webViewClient)

                .setSecurityType(AgentWeb.SecurityType.strict)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(url);

        // Together with LOAD_NO_CACHE below, this makes each page load fetch from the network.
        agentWeb.getWebCreator().get().clearCache(true);
        agentWeb.getWebCreator().get().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = agentWeb.getWebCreator().get().getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置在任何情况下都不使用缓存。
        String userAgent = webSettings.getUserAgentString();
        // Appends a "tradingapp/<version name>" token to the default agent, so pages can tell they
        // run inside the app.
        String agent = "tradingapp/" + AppUtil.getVersionName(getContext());
        webSettings.setUserAgentString(userAgent + " " + agent);
        jsInterface = new JsBridge(getContext());
        // Page scripts reach the bridge as JSObj, which requires JavaScript to be enabled above.
        agentWeb.getWebCreator().get().addJavascriptInterface(jsInterface, "JSObj");//为js注入对象
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // The web view resumes before the fragment's own resume work.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Registered here and unregistered in onPause, so network events arrive only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        if (userChangedFlag == 1 && GoldApplication.getInstance().isLoggedIn()) {
            agentWeb.getWebCreator().get().loadUrl("javascript:toLoginCallback()");
        }
        // The flag is cleared even when not logged in, so an earlier change does not trigger the
        // callback on a later resume.
        userChangedFlag = 0;
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each NetworkInfoBean posted; any exception from
     * reload is swallowed.
     */
    public void onEventMainThread(NetworkInfoBean network) {
        try {
            agentWeb.getWebCreator().get().reload();
        }catch (Exception ignored){}
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the receiver is unregistered and the view is released.
        agentWeb.getWebLifeCycle().onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userChangeReceiver);
        super.onDestroyView();
    }
}
