/*
 * Reloads the recent-file list when posted by DeleteFileCallback after a successful single-file
 * delete, reaching the activity through three parent links.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

class ReloadAfterDeleteRunnable implements Runnable {
    final DeleteFileCallback parent;

    ReloadAfterDeleteRunnable(DeleteFileCallback deleteFileCallback) {
        this.parent = deleteFileCallback;
    }

    @Override
    public void run() {
        this.parent.parent.parent.activity.reload();
    }
}
