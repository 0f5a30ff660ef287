// Plain stand-in for the Weex SDK (no JS engine here): the image adapter's quality type (the stand-in loads no images). Written from the app's calls.
package com.taobao.weex.dom;

public enum WXImageQuality {
}
