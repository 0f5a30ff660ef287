/*
 * Finds the device's IPv4 and MAC addresses as text. The IP lookup tries Wi-Fi first and then
 * scans the network interfaces, catching every exception; the MAC lookup scans the interfaces only
 * and lets SocketException through.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * The device's IP and MAC addresses, sent with API requests (ip_address, mac_address).
 */
public class NetworkAddressUtils {

    /**
     * The Wi-Fi IPv4 address when Wi-Fi has one, otherwise the first non-loopback IPv4 address
     * of any interface, otherwise "".
     */
    public static String getIpAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.isWifiEnabled()) {
                WifiInfo info = wifi.getConnectionInfo();
                // A missing connection info is treated like address 0, which means Wi-Fi has no
                // address, so the interface scan runs instead.
                int ip = info == null ? 0 : info.getIpAddress();
                if (ip != 0) {
                    // The int holds the first octet in its low byte. 0x0101A8C0, for example,
                    // gives 0xC0=192, 0xA8=168, 1 and 1, which is 192.168.1.1.
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, the catch below takes
            // it, and "" is returned.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The hardware address of wlan0 (or of the first interface that has one) as
     * "aa:bb:cc:dd:ee:ff", or "" when none can be read.
     */
    public static String getMacAddress() throws SocketException {
        String found = "";
        java.util.Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
        if (e == null) {
            return found;
        }
        for (NetworkInterface ni : Collections.list(e)) {
            byte[] mac = ni.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // For a byte, %02x prints the unsigned value, so -85 becomes "ab" and 5 becomes
                // "05".
                sb.append(String.format("%02x", b));
            }
            // wlan0 wins wherever it appears in the list. Otherwise the first interface with a
            // hardware address is kept.
            if ("wlan0".equalsIgnoreCase(ni.getName())) {
                return sb.toString();
            }
            if (found.isEmpty()) {
                found = sb.toString();
            }
        }
        return found;
    }
}
