// Plain stand-in for the AMap location SDK (no outside service here): the app only declares a field of this type. Written from the app's calls.
package com.amap.api.location;

public class AMapLocationClientOption {
}
