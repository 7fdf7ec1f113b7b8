/*
 * Runs a scheduled refresh: it first sets the manager's refreshScheduled flag back to false, then
 * reloads the task list through loadTasks(true).
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

class RetryRunnable implements Runnable {
    final XLDownloadManager manager;

    RetryRunnable(XLDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.refreshScheduled = false;
        this.manager.loadTasks(true);
    }
}
