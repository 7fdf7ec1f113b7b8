/*
 * Turns a scanned QR code string into a ScanResult. Only strings that begin with the configured
 * gateway URL have their query parameters read, and an id parameter fills in the device id.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.UrlUtil;

import java.util.HashMap;

public class QRCodeUrlParser {

    public static ScanResult parseScanUrl(String url) {
        ScanResult result = new ScanResult();
        // Null, empty or non-gateway strings skip parsing and return the defaults: mode
        // TYPE_DEVICE, state 1, scanType -1, deviceId null.
        if (url != null && !url.isEmpty() && url.startsWith(ServerConfig.gatewayUrl)) {
            HashMap<String, String> params = UrlUtil.parseQueryParams(url);

            // A gateway URL without an id parameter also keeps scanType at -1, so callers can test
            // scanType to tell a usable device scan from any other code.
            if (params.containsKey("id")) {
                result.deviceId = params.get("id");
                result.scanType = 0;
            }
        }

        return result;
    }

    public static class ScanResult {
        public static final int TYPE_DEVICE = 1;

        public int mode = TYPE_DEVICE;
        public int state = 1;
        public int scanType = -1;//链接含id时为0
        public String deviceId;
    }
}
