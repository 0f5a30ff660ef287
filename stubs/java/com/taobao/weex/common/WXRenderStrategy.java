// Plain stand-in for the Weex SDK (no JS engine here): how a page is rendered; the stand-in always renders asynchronously. Written from the app's calls.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
