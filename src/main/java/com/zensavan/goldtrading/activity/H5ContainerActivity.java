/*
 * Loads a web page in a GoldTradingWebView and exposes an H5JsBridge to page scripts under the
 * name JSObj. The URL, and whether to show a share icon, come from the launching Intent. When the
 * icon is shown, tapping it builds a ShareEntity from the page title, the bridge's digest and the
 * URL, and passes it to DialogUtils.share.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.ShareEntity;
import com.zensavan.goldtrading.h5web.GoldTradingWebView;
import com.zensavan.goldtrading.h5web.H5JsBridge;
import com.zensavan.goldtrading.utils.ViewUtils;

/**
 * 加载h5页面容器
 */
public class H5ContainerActivity extends BaseActivity{

    // 在Intent内传递 '是否显示分享按钮' 键
    public static final String EXTRA_IS_SHOW_ICON = "H5ContainerActivity_IsShowIcon";

    // 不显示图标
    public static final int NO_ICON = 0;

    private GoldTradingWebView webView;
    private H5JsBridge jsBridge;
    private String url;
    private boolean showShareIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_container);
        init();
    }

    private void init() {
        initWebView();
        loadPage();
    }

    private void initWebView() {
        webView = ViewUtils.findView(this, R.id.webview);
        jsBridge = new H5JsBridge(this);
        // Registered before loadPage runs, so JSObj is available to scripts from the first page
        // load.
        webView.addJavascriptInterface(jsBridge, "JSObj");
    }

    public void share() {
        ShareEntity shareEntity = new ShareEntity();
        // Falls back to fixed placeholder text when the page has no title or the bridge holds no
        // digest.
        shareEntity.setTitle((TextUtils.isEmpty(webView.getTitle()) ? "示例应用" : webView.getTitle()));
        shareEntity.setDigest((TextUtils.isEmpty(jsBridge.digest) ? "示例资讯" : jsBridge.digest));
        shareEntity.setLinkUrl(url);
        shareEntity.setIconUrl(null);
        DialogUtils.share(this, shareEntity);
    }

    private void loadPage() {
        url = getIntent().getStringExtra("url");
        showShareIcon = getIntent().getBooleanExtra(EXTRA_IS_SHOW_ICON, false);
        if (showShareIcon) {
            setRightAction(R.mipmap.icon_share, new ActionClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
        } else {
            setRightAction(NO_ICON, (ActionClickListener) null);
        }
        // A missing url extra loads a blank page instead of passing null to loadUrl; url is kept
        // so that share() links to the page that was loaded.
        if (null == url) {
            url = "about:blank";
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jsBridge = null;
    }
}
