/*
 * Handles codes that UrlUtil classifies as web pages by opening them with an ACTION_VIEW intent
 * and finishing the scan screen. Other codes return false so the next handler can try them.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.Intent;
import android.net.Uri;

import com.cyvolio.timealbum.tools.UrlUtil;

public class UrlScanHandler extends ScanResultHandler {

    @Override
    public boolean handleResult(String scanCode, ScanQRCodeActivity activity) {
        boolean handled = false;
        if(UrlUtil.getTextType(scanCode) == UrlUtil.TextType.URL_WEB_PAGE){
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(scanCode));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
            handled = true;
        }
        return handled;
    }
}
