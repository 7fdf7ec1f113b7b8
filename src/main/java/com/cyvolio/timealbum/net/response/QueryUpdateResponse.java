package com.cyvolio.timealbum.net.response;

/**
 * Reply of the upgrade check: the newest firmware version code, the app's newest version and its download URL, and the ETag of the package.
 */
public class QueryUpdateResponse {
    public String ETag;
    public int hardVerCode;
    public String softVersion;
    public String softUrl;
    public String versionInfo;

    public int getHardVerCode() {
        return hardVerCode;
    }
}
