package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

/**
 * Runs after a login, logout or login-state change: the task lists are loaded again from the table.
 */
class UserChangeRunnable implements Runnable {
    final UploadManager manager;

    UserChangeRunnable(UploadManager uploadManager) {
        this.manager = uploadManager;
    }

    @Override
    public void run() {
        manager.init();
    }
}
