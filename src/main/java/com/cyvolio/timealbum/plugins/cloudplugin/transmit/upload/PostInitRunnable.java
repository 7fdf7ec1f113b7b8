package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

/**
 * Runs a while after init: the tasks loaded from the table that wait start uploading.
 */
class PostInitRunnable implements Runnable {
    final UploadManager manager;

    PostInitRunnable(UploadManager uploadManager) {
        this.manager = uploadManager;
    }

    @Override
    public void run() {
        manager.startWaitingTasks();
    }
}
