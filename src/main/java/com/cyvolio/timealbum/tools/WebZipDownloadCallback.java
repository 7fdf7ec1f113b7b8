/*
 * Download callback for the web zip package. It ignores progress and never reports cancellation.
 * On success it unzips ZipUtil.webZipFile into the application cache path plus
 * ServerConfig.yingbaDirName and passes the given listener on to the unzip.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

final class WebZipDownloadCallback implements HttpUtility.DownloadCallback{
    final ZipUtil.UnzipCallback unzipListener;
    WebZipDownloadCallback(ZipUtil.UnzipCallback unzipListener){
        this.unzipListener = unzipListener;
    }

    @Override
    public void onProgress(DownloadProgress progress) { }

    @Override
    public void onResult(boolean bSuccess, String strResult) {
        XLLog.d(ZipUtil.TAG, "default downloadWebZipFile() bSuccess : " + bSuccess);
        // On failure only the log line above runs, and the unzip listener is never called.
        if (bSuccess) {
            XLLog.i(ZipUtil.TAG, "default downloadWebZipFile() ZipUtil.unzip.......");
            ZipUtil.unzip(ZipUtil.webZipFile, TimeAlbumApplication.cachePath + ServerConfig.yingbaDirName, unzipListener);
        }
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
    
}
