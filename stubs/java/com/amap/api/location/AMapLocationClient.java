// Plain stand-in for the AMap location SDK (no outside service here): the app only declares a field of this type and never starts locating. Written from the app's calls.
package com.amap.api.location;

public class AMapLocationClient {
}
