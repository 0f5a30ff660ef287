// Stand-in for AgentWeb: settings applied to the WebView when it is created. Written from the app's calls.
package com.just.library;

import android.webkit.WebView;

public interface AgentWebSettings {

    /** Applies these settings to webView. */
    AgentWebSettings toSetting(WebView webView);
}
