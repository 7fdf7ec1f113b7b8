/*
 * Download callback for the web bundle zip that never asks to cancel and ignores progress. On
 * success it unzips CinemaViewNew.zipFile into the application cache path plus
 * ServerConfig.yingbaDirName, passing view.zipTask as the unzip callback. On failure it hides the
 * loading indicator.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.util.Log;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.DownloadProgress;
import com.cyvolio.timealbum.tools.HttpUtility;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.ZipUtil;

class WebZipDownloadCallback implements HttpUtility.DownloadCallback {
    final CinemaViewNew view;

    WebZipDownloadCallback(CinemaViewNew view) {
        this.view = view;
    }

    @Override
    public boolean isCancelled() {
        // Returning false lets every download run to the end.
        return false;
    }

    @Override
    public void onProgress(DownloadProgress progress) {

    }

    @Override
    public void onResult(boolean bSuccess, String filePath) {
        Log.d(this.view.TAG, "downloadWebZipFile() bSuccess : " + bSuccess);
        if (bSuccess) {
            Log.i(this.view.TAG, "downloadWebZipFile() ZipUtil.unzip.......");
            // This unzips view.zipFile rather than the filePath reported here, so the download
            // must have written to that same file; the loading indicator stays visible until the
            // unzip callback hides it.
            ZipUtil.unzip(this.view.zipFile.getAbsolutePath(), TimeAlbumApplication.cachePath + ServerConfig.yingbaDirName, this.view.zipTask);
        } else
            this.view.setLoadingVisible(false);
    }
}
