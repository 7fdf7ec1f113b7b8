/*
 * Removes one download task when run, by passing its captured id to the manager's downloadManager
 * inside a single-element array.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

class TaskRemoveRunnable implements Runnable {
    final XLDownloadManager manager;
    final long taskId;

    TaskRemoveRunnable(XLDownloadManager manager, long taskId) {
        this.manager = manager;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        this.manager.downloadManager.remove(new long[] {this.taskId});
    }
}
