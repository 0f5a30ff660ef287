// Plain stand-in for the Weex SDK (no JS engine here): image loading options passed to the image adapter. Written from the app's calls.
package com.taobao.weex.common;

public class WXImageStrategy {

    public boolean isClipping;
    public boolean isSharpen;
    public String placeHolder;

    public WXImageStrategy() {
    }
}
