/*
 * Defers a uri update: when run, it hands the task id and uri captured at construction to the
 * manager's updateUri on whatever thread runs it.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

class TaskStartRunnable implements Runnable {
    final XLDownloadManager manager;
    final long taskId;
    final String uri;

    TaskStartRunnable(XLDownloadManager manager, long taskId, String uri) {
        this.manager = manager;
        this.taskId = taskId;
        this.uri = uri;
    }

    @Override
    public void run() {
        this.manager.updateUri(this.taskId, this.uri);
    }
}
