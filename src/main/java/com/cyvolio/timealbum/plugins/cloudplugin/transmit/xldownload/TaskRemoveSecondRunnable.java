/*
 * Same effect as TaskRemoveRunnable: when run, asks the manager's downloadManager to remove the
 * single task whose id was captured at construction.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

class TaskRemoveSecondRunnable  implements Runnable {
    final XLDownloadManager manager;
    final long taskId;

    TaskRemoveSecondRunnable(XLDownloadManager manager, long taskId) {
        this.manager = manager;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        this.manager.downloadManager.remove(new long[] {this.taskId});
    }
}
