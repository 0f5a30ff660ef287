// Plain stand-in for the Weex SDK (no JS engine here): base of the app's modules; the instance that owns the module is set when it is created. Written from the app's calls.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public WXModule() {
    }
}
