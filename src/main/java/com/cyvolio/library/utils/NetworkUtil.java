/*
 * Reads the phone's network state from the connectivity and Wi-Fi services. Most queries go
 * through activeInfo, which yields null for a null context or a missing service, so those queries
 * answer false or NETWORK_NONE rather than throwing. getNetworkType maps the active connected
 * network to one of the four NETWORK_ constants, and getLocalIpAddress turns the Wi-Fi address
 * into dotted text.
 */
package com.cyvolio.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.SocketException;

/**
 * The phone's network state.
 */
public final class NetworkUtil {
    /**
     * Values returned by getNetworkType; NETWORK_OTHER covers any connected type that is neither
     * Wi-Fi nor mobile.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // Needs the network to be both available and connected, whereas isNetworkConnected below
        // checks connected only.
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** True when the active network is a mobile (cellular) one. */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** 0 none, 1 WiFi, 2 mobile, 3 other. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is present but not connected counts as none, so a type is reported only
        // for a live connection.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    /** Whether mobile data is switched on, read from the connectivity service. */
    public static boolean isMobileNetEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            // The method is looked up by name at run time; if it is absent or its call fails, the
            // catch falls back to whether the mobile network is connected right now, which can be
            // false even while mobile data is on.
            java.lang.reflect.Method method = cm.getClass().getMethod("getMobileDataEnabled");
            return (Boolean) method.invoke(cm);
        } catch (Exception e) {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return info != null && info.isConnected();
        }
    }

    /** The first non-loopback IPv4 address of this phone, or null. */
    /**
     * The phone's Wi-Fi address, dotted, or null while Wi-Fi has none.
     */
    public static String getLocalIpAddress(Context context) throws SocketException {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // An address of 0 is treated as no address, whether Wi-Fi has none or the service or its
        // connection info is missing.
        int ip = info == null ? 0 : info.getIpAddress();
        if (ip == 0) {
            return null;
        }
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }
}
