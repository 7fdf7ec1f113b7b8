/*
 * Rewrites a download URL that starts with an IPv4 host and port so that it targets the current
 * device's LAN address instead. A URL is changed only when a current device exists, is online and
 * is LAN-connected; in every other case it passes through unchanged.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.download.newimpl.DownloadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DeviceUrlRewriter implements DownloadListener
{
    final FileDownloadManager manager;

    DeviceUrlRewriter(FileDownloadManager fileDownloadManager)
    {
        this.manager = fileDownloadManager;
    }

    @Override
    public String convertUrl(String url)
    {
        // The port group takes 2 to 4 digits followed by a slash, so a five-digit port such as
        // 10000 does not match, and the URL is returned as is.
        Matcher matcher = Pattern.compile("http://(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}):(\\d{2,4})/").matcher(url);
        String deviceIp;
        if (matcher.find())
        {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if ((device != null) && (device.isOnline()) && (device.isLanConnected()))
            {
                String urlIp = matcher.group(1);
                deviceIp = device.getIp();
                String urlPort = matcher.group(2);
                String devicePort = String.valueOf(device.getPort());
                // Only the IP is compared, so a matching IP keeps the URL even if its port differs
                // from the device port.
                if (urlIp.equals(deviceIp))
                {
                    return url;
                }
                String ipReplacedUrl = url.substring(0, matcher.start(1)) + deviceIp + ":";
                return ipReplacedUrl + devicePort + url.substring(matcher.end(2));
            }
        }
        else
        {
            return url;
        }
        return url;
    }
}
