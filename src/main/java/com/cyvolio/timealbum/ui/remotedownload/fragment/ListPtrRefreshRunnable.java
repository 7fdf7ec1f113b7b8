/*
 * Starts the list fragment's pull-to-refresh without a user gesture; onResume posts it after 100
 * ms.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

class ListPtrRefreshRunnable
    implements Runnable
{

    final RemoteDownloadTaskListFragment fragment;

    @Override
    public void run()
    {
        fragment.ptrFrame.autoRefresh();
    }

    ListPtrRefreshRunnable(RemoteDownloadTaskListFragment fragment)
    {
        this.fragment = fragment;
    }
}
