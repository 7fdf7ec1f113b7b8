/*
 * Passes the sniffer config's AppInfo values straight through; the product id is its app key and
 * the channel id its channel.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util;

import com.cyvolio.sniffer.config.AppInfo;

/**
 * The app's identity as the sniffer reports it.
 */
public class SnifferAppInfo {

    public static int getVersionCode() {
        return AppInfo.getVersionCode();
    }

    public static String getVersionName() {
        return AppInfo.getVersionName();
    }

    public static String getProductId() {
        return AppInfo.getAppKey();
    }

    public static String getChannelId() {
        return AppInfo.getChannel();
    }
}
