package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

/**
 * UploadManager's heartbeat: refreshes the running tasks (speed, results, free slots) once a second
 * for as long as the manager lives.
 */
class RefreshRunnable implements Runnable {
    final UploadManager manager;

    RefreshRunnable(UploadManager uploadManager) {
        this.manager = uploadManager;
    }

    @Override
    public void run() {
        manager.refreshTasks();
        manager.mainHandler.postDelayed(this, 1000);
    }
}
