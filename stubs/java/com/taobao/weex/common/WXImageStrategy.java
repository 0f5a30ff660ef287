// Plain stand-in for the Weex SDK (no JS engine here): the image adapter's options type (the stand-in loads no images). Written from the app's calls.
package com.taobao.weex.common;

public class WXImageStrategy {
}
