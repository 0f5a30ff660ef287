// Plain stand-in for the Weex SDK (no JS engine here): render() lays the page it is given (name, address and bundle text) out as plain Android views and reports onViewCreated, then onRenderSuccess, to the IWXRenderListener on the UI thread; renderByUrl reads file: pages and shows others by address (nothing is downloaded). Written from the app's calls.
package com.taobao.weex;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class WXSDKInstance {

    private final Context context;
    private IWXRenderListener renderListener;
    private View rootView;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Unlike the Weex SDK, which runs the template as a JavaScript bundle and hands jsonInitData
     * to it, this stub shows the template text itself in a TextView and ignores jsonInitData and
     * the render strategy.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        Object url = options != null ? options.get("url") : null;
        renderPage(pageName, url != null ? url.toString() : null, template);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        String template = null;
        Uri uri = url != null ? Uri.parse(url) : null;
        // Only file: addresses or ones with no scheme are read here; the Weex SDK downloads http
        // bundles, while this stub shows such an address with no page body.
        if (uri != null && ("file".equals(uri.getScheme()) || uri.getScheme() == null)) {
            try {
                template = readFile(uri.getPath());
            } catch (IOException e) {
                reportException("wx_file_error", "cannot read " + url + ": " + e.getMessage());
                return;
            }
        }
        renderPage(pageName, url, template);
    }

    private void renderPage(final String pageName, final String url, final String template) {
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (template == null && (url == null || url.isEmpty())) {
                    reportNow("wx_render_error", "no page to render");
                    return;
                }
                rootView = buildPageView(pageName, url, template);
                if (renderListener != null) {
                    renderListener.onViewCreated(WXSDKInstance.this, rootView);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    renderListener.onRenderSuccess(WXSDKInstance.this, dm.widthPixels, dm.heightPixels);
                }
            }
        }, 0);
    }

    private View buildPageView(String pageName, String url, String template) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        page.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(pageName);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        page.addView(title);

        if (url != null && !url.isEmpty()) {
            TextView address = new TextView(context);
            address.setText(url);
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            page.addView(address);
        }
        if (template != null) {
            TextView body = new TextView(context);
            body.setText(template);
            body.setPadding(0, pad, 0, 0);
            page.addView(body);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(page);
        return scroll;
    }

    private void reportException(final String code, final String msg) {
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    reportNow(code, msg);
                }
            }
        }, 0);
    }

    private void reportNow(String code, String msg) {
        if (renderListener != null) {
            renderListener.onException(this, code, msg);
        }
    }

    private static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Nothing runs in the background between renders, so the activity's state changes nothing. */
    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        destroyed = true;
        rootView = null;
        renderListener = null;
    }
}
