// Stand-in for AgentWeb: gives the WebView that AgentWeb created. Written from the app's calls.
package com.just.library;

import android.webkit.WebView;

public interface WebCreator {

    WebView get();
}
