package com.lorlelin.metaltrading.net;

/**
 * Where the app's servers are. Every host, URL and IP the code names is read through here, where
 * the code reads the constant; the default is always the code's own value. A setting replaces the
 * scheme and host:port of a default and keeps its path, query and fragment:
 * <ul>
 * <li>{@code metaltrading.server}, e.g. {@code http://127.0.0.1:18080}: http and https URLs (the
 * main API, the older Retrofit API, uploads, H5 pages and files)</li>
 * <li>{@code metaltrading.mqtt}, e.g. {@code tcp://127.0.0.1:18830}: the MQTT brokers</li>
 * <li>{@code metaltrading.ws}, e.g. {@code ws://127.0.0.1:18090}: the websocket quote feed</li>
 * </ul>
 * Each is read from a Java system property (tests, Robolectric). Unset or empty means the default.
 */
public final class ServerSettings {

    public static final String SERVER = "metaltrading.server";
    public static final String MQTT = "metaltrading.mqtt";
    public static final String WS = "metaltrading.ws";

    private ServerSettings() {
    }

    /** The URL dflt, with its scheme and host:port replaced by the setting for its scheme. */
    public static String url(String dflt) {
        int schemeEnd = dflt == null ? -1 : dflt.indexOf("://");
        if (schemeEnd < 0) {
            return dflt;
        }
        String scheme = dflt.substring(0, schemeEnd);
        String base = get(scheme.startsWith("ws") ? WS : scheme.startsWith("http") ? SERVER : MQTT);
        if (base == null) {
            return dflt;
        }
        int pathStart = schemeEnd + 3;
        while (pathStart < dflt.length() && "/?#".indexOf(dflt.charAt(pathStart)) < 0) {
            pathStart++;
        }
        return base + dflt.substring(pathStart);
    }

    /** The host (or host:port) dflt of the main server, replaced by the server setting's. */
    public static String host(String dflt) {
        return hostOf(get(SERVER), dflt);
    }

    /** The host:port dflt of an MQTT broker, replaced by the MQTT setting's. */
    public static String mqttHost(String dflt) {
        return hostOf(get(MQTT), dflt);
    }

    private static String hostOf(String base, String dflt) {
        return base == null ? dflt : base.substring(base.indexOf("://") + 3);
    }

    private static String get(String key) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }
}
