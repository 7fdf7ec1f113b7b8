/*
 * Runnable that calls the manager's startWaitingTasks, so queued tasks can be started from a
 * handler post.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

class SyncTask
        implements Runnable
{
    final FileDownloadManager manager;

    SyncTask(FileDownloadManager fileDownloadManager)
    {
        this.manager = fileDownloadManager;
    }

    public void run()
    {
        this.manager.startWaitingTasks();
    }
}
