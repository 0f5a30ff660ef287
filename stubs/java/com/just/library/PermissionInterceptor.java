// Stand-in for AgentWeb: lets the app veto a permission a page asks for. Written from the app's calls.
package com.just.library;

public interface PermissionInterceptor {

    /** Return true to refuse the permissions the page at url asks for (action names the feature). */
    boolean intercept(String url, String[] permissions, String action);
}
