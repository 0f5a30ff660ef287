package com.lorlelin.metaltrading.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * WebViewClient of the app's web pages. Web links open inside the view, unless a white list of
 * hosts is set and the link's host is not on it; such links, and links of other schemes (apps,
 * mail), go to whatever app handles them. A title view, when set, shows each loaded page's title.
 */
public class GoldTradingWebViewClient extends WebViewClient {

    private String[] whites;
    private TextView titleView;

    /**
     * Hosts allowed to load in the view; a host matches itself and its subdomains. Null or empty
     * allows every host.
     */
    public void setWhites(String[] whites) {
        this.whites = whites;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && isAllowed(uri.getHost())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing handles the link: stay on the page
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (titleView != null && !TextUtils.isEmpty(view.getTitle())) {
            titleView.setText(view.getTitle());
        }
    }

    private boolean isAllowed(String host) {
        if (whites == null || whites.length == 0) {
            return true;
        }
        if (host == null) {
            return false;
        }
        for (String white : whites) {
            if (TextUtils.isEmpty(white)) {
                continue;
            }
            if (host.equalsIgnoreCase(white) || host.toLowerCase().endsWith("." + white.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
