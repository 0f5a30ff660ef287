// Stand-in for AgentWeb: passes the host's lifecycle to the WebView. Written from the app's calls.
package com.just.library;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
