/*
 * Reports the end of an unzip to the fragment. Either way the loading view is hidden; on failure
 * the error layout is shown, and on success targetPath is loaded only when openAfterUnzip was set.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ZipUtil;

class CinemaUnzipListener
    implements ZipUtil.UnzipCallback
{

    CinemaUnzipListener(CinemaWebPageFragment fragment, boolean openAfterUnzip, String targetPath)
    {
        this.fragment = fragment;
        this.openAfterUnzip = openAfterUnzip;
        this.targetPath = targetPath;
    }

    @Override
    public void onFailure()
    {
        XLLog.d(CinemaWebPageFragment.TAG, "onUnzipFailed()........");
        fragment.showLoadingView(false);
        fragment.showErrorLayout();
    }

    @Override
    public void onSuccess()
    {
        XLLog.d(CinemaWebPageFragment.TAG, "onUnzipComplete()........");
        fragment.showLoadingView(false);
        // With openAfterUnzip false, the fragment keeps its current page after unpacking.
        if (openAfterUnzip)
        {
            fragment.loadThisUrl(targetPath);
        }
    }

    final CinemaWebPageFragment fragment;
    final boolean openAfterUnzip;
    final String targetPath;
}
