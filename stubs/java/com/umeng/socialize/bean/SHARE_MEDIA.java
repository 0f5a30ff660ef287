// Plain stand-in for the Umeng share SDK's platform list (no outside service here): the platforms the app shares to. Written from the app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
