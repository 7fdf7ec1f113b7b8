package com.cyvolio.thundersniffer.context;

/**
 * The app's identity, sent as the user agent of the sniffer's own page requests.
 */
public class ClientInfo {
    public int versionCode;
    public String version;
    public String productId;
    public String channelId;

    public String toUserAgent() {
        return "Mozilla/5.0 (Linux; Android) Sniffer/" + version + " (" + versionCode + "; " + productId + "; " + channelId + ")";
    }
}
