/*
 * Runnable that calls the manager's init again whenever a handler runs it.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

class RetryTask
        implements Runnable
{
    final FileDownloadManager manager;

    RetryTask(FileDownloadManager fileDownloadManager)
    {
        this.manager = fileDownloadManager;
    }

    public void run()
    {
        this.manager.init();
    }
}
