/*
 * Poll step for the detail fragment: queries the remote task list and keeps the returned cookie,
 * unless operationPending is set or the task's state is 11.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

class DetailRefreshRunnable
    implements Runnable
{

    final RemoteDownloadTaskDetailFragment fragment;

    @Override
    public void run()
    {
        if (!fragment.operationPending && fragment.task.getState() != 11)
            fragment.requestCookie = RemoteDownloadManger.getInstance().queryTaskList("RemoteDownloadTaskDetailFragment");
    }

    DetailRefreshRunnable(RemoteDownloadTaskDetailFragment fragment)
    {
        this.fragment = fragment;
    }
}
