/*
 * Periodic poll for the list fragment: queries the task list under its own tag and stores the
 * cookie, but skips while an operation is pending.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class ListRefreshRunnable
    implements Runnable
{

    final RemoteDownloadTaskListFragment fragment;

    @Override
    public void run()
    {
        if (!fragment.pendingOperation)
            fragment.requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskListFragment_period");
    }

    ListRefreshRunnable(RemoteDownloadTaskListFragment fragment)
    {
        this.fragment = fragment;
    }
}
