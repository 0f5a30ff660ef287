/*
 * Hosts a Weex page: it creates a WXSDKInstance, works out from the launch intent which bundle to
 * show, and renders it from a local template file when one exists, or else by URL. The instance is
 * the one piece of shared state; lifecycle callbacks forward to it, and reloadWeex replaces it and
 * repeats the same resolution and render. Once the SDK reports its root view, that view replaces
 * the activity's layout.
 */
package com.lorlelin.metaltrading.weex;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.net.ApiConfig;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.TextFileUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WeexEntryActivity extends BaseActivity implements IWXRenderListener {

    private static final String TAG = "WeexEntryActivity";

    private FrameLayout rootView;
    private WXSDKInstance wxInstance;

    /**
     * Evaluated once when the class is initialized, so GoldApplication.getInstance() must already
     * return the application by the time this activity class is first loaded.
     */
    private static String TEMPLATE_DIR = GoldApplication.getInstance().getFilesDir().getAbsolutePath() + "/weex_templates/agentment/";

    private String bundleBaseUrl = "file://" + TEMPLATE_DIR + "dist/";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_entry);
        init();
    }

    private void init() {
        setupWeex();
    }

    private void setupWeex() {
        initBaseViews();
        rootView = (FrameLayout) findViewById(R.id.weex_root_view);
        wxInstance = new WXSDKInstance(this);
        wxInstance.registerRenderListener(this);
        renderBundle();
    }

    /**
     * Resolves a remote path from the intent, then prefers a local copy under bundleBaseUrl; it
     * returns without rendering when the intent names no page.
     */
    private void renderBundle() {
        String path = "";
        String fileName = getIntent().getStringExtra("js_file_name");
        // A full path is cut to what follows the marker, e.g. "x/agentment/dist/home.js" becomes
        // "home.js"; a bare name passes through unchanged.
        if (fileName != null && fileName.contains("/agentment/dist/")) {
            fileName = fileName.substring(fileName.indexOf("/agentment/dist/") + "/agentment/dist/".length());
        }
        if (!TextUtils.isEmpty(fileName)) {
            path = ApiConfig.buildAgentmentUrl(fileName);
        } else {
            // Used only when there is no js_file_name extra; a URI already under bundleBaseUrl is
            // reduced to its relative part, and any other URI contributes its path.
            Uri uri = getIntent().getData();
            if (uri != null) {
                if (uri.toString().startsWith(bundleBaseUrl)) {
                    path = ApiConfig.buildAgentmentUrl(uri.toString().substring(bundleBaseUrl.length()));
                } else {
                    path = ApiConfig.buildAgentmentUrl(uri.getPath());
                }
            }
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Cuts off the server prefix by its length, so path must start with that prefix; the rest
        // is the page's relative name, re-rooted under bundleBaseUrl.
        String localPagePath = path.substring(com.lorlelin.metaltrading.net.ServerSettings.url("https://mobi.app.example/10040080/agentment/dist/").length());
        localPagePath = bundleBaseUrl + localPagePath;
        // With no template at that local path, the remote path is kept and the page loads over the
        // network.
        if (!new File(Uri.parse(localPagePath).getPath()).exists()) {
            // http
            localPagePath = path;
        }

        if (TextUtils.isEmpty(localPagePath)) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        // set bundle base path. All sub-bundle loaded by js use this.
        options.put("bundleUrl", bundleBaseUrl);
        // 页面需要的一些必须参数，方便在页面中通过weex.config获取
        String uid = AppUtil.getTerminalUid();
        String accessToken = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
        options.put("terminal_uid", uid);
        // Replaced by an empty string so the page always gets an access_token key, even when
        // getAccessToken returns null.
        options.put("access_token", accessToken != null ? accessToken : "");
        options.put("op_company_id", "100000");
        options.put("client_id", GoldApplication.getInstance().loadUserProfile().getUid());
        options.put("client_Identity", GoldApplication.getInstance().loadUserProfile().getIdentify());
        options.put("url", localPagePath);
        options.put("ajaxPrefix", ApiConfig.API_URL_10040080);
        if (Constants.getMidServerType() != null) {
            options.put("appEnv", Constants.getMidServerType().getShortHand());
        }
        final String pageName;
        // The page name falls back to the app name when the title is empty.
        if (TextUtils.isEmpty(getPageTitle())) {
            pageName = getString(R.string.app_name);
        } else {
            pageName = getPageTitle().toString();
        }
        Uri uri = Uri.parse(localPagePath);
        // A file URI is read into text and rendered directly; anything else goes to renderByUrl.
        if (null!=uri && TextUtils.equals(uri.getScheme(), "file")) {
            wxInstance.render(pageName, TextFileUtils.readText(TextFileUtils.getUriPath(uri), this), options, null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            wxInstance.renderByUrl(pageName, localPagePath, options, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Swaps the layout inflated in onCreate for the SDK's root view.
        setContentView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {
        DebugLog.debug("weexentryActivity", "wxsdk render success");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {
        DebugLog.debug("weexentryActivity","wxsdk refresh success");
    }

    @Override
    public void onException(WXSDKInstance wxSDKInstance, String errCode, String msg) {
        // Render errors are only logged; the user sees no message.
        DebugLog.debug("weexentryActivity", "errorcode :" + errCode +"msg:" + msg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (wxInstance != null) {
            wxInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wxInstance != null) {
            wxInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
    }

    /**
     * Destroys the old instance before creating and registering a new one, then renders again from
     * the same intent; WxEventModule.backAndRefresh calls this.
     */
    public void reloadWeex() {
        if (wxInstance != null) {
            wxInstance.destroy();
            wxInstance = null;
        }
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        wxInstance = new WXSDKInstance(this);
        wxInstance.registerRenderListener(this);
        renderBundle();
    }
}
