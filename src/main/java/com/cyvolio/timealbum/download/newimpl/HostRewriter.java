/*
 * Rewrites download URLs just before the controller uses them, so that a URL whose host is an IPv4
 * address points at the current device. The rewrite happens only when that device is online and on
 * the LAN, and its IP differs from the one in the URL.
 */
package com.cyvolio.timealbum.download.newimpl;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HostRewriter implements DownloadListener {

    final FileSyncManager syncManager;

    HostRewriter(FileSyncManager manager) {
        super();
        syncManager = manager;
    }

    @Override
    public String convertUrl(String origUrl) {
        Matcher verifier = Pattern.compile("http://(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}):(\\d{2,4})/").matcher(
                origUrl);
        if (verifier.find()) {
            XLDevice currDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            if (currDevice != null && currDevice.isOnline() && currDevice.isLan()) {
                String hostname = verifier.group(1);
                String realIp = currDevice.getIp();
                String realPort = String.valueOf(currDevice.getPort());
                if (!hostname.equals(realIp)) {
                    origUrl = origUrl.substring(0, verifier.start()) + "http://" + realIp + ":" + realPort + "/"
                            + origUrl.substring(verifier.end());
                }
            }
        }
        return origUrl;
    }
}
