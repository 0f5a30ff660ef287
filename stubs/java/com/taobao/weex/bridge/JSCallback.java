// Plain stand-in for the Weex SDK (no JS engine here): a module passes its result back to the page through this. Written from the app's calls.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);
}
