// Plain stand-in for the Weex SDK (no JS engine here): image quality levels passed to the image adapter. Written from the app's calls.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL,
    LOW,
    NORMAL,
    HIGH,
    AUTO
}
