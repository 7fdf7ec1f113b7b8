/*
 * Handles the result of downloading the web page zip. On success it unpacks the fragment's zipFile
 * using the fragment's unzipCallback. On failure it hides the loading view and shows the error
 * layout. The result string is not read.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.DownloadProgress;
import com.cyvolio.timealbum.tools.HttpUtility;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.ZipUtil;

class CinemaWebZipDownloadListener
    implements HttpUtility.DownloadCallback
{

    CinemaWebZipDownloadListener(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean isCancelled()
    {
        // Always false, so this side never cancels the download.
        return false;
    }

    /**
     * Progress is ignored, so the loading view is the only feedback while downloading.
     */
    @Override
    public void onProgress(DownloadProgress progress)
    {
    }

    @Override
    public void onResult(boolean success, String result)
    {
        XLLog.d(CinemaWebPageFragment.TAG, (new StringBuilder("getWebZipFile onDownloadComplete() bSuccess : ")).append(success).toString());
        if (success)
        {
            XLLog.info(CinemaWebPageFragment.TAG, "onDownloadComplete() ZipUtil.unzip.......");
            // The file at zipFile is unpacked into cachePath + yingbaDirName. Loading is not
            // cleared here, so the spinner stays until unzipCallback reports back.
            ZipUtil.unzip(fragment.zipFile.getAbsolutePath(), (new StringBuilder()).append(TimeAlbumApplication.cachePath).append(ServerConfig.yingbaDirName).toString(), fragment.unzipCallback);
            return;
        } else
        {
            fragment.showLoadingView(false);
            fragment.showErrorLayout();
            return;
        }
    }

    final CinemaWebPageFragment fragment;
}
