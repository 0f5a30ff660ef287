// Plain stand-in for the Weex SDK (no JS engine here): thrown when a module or component cannot be registered. Written from the app's calls.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
