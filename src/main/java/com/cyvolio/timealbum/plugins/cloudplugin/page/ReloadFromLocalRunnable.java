/*
 * Calls requestPage() rather than reload() on the activity; DeleteFileCallback posts it when the
 * file to delete was reported as not existing.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

class ReloadFromLocalRunnable implements Runnable {
    final DeleteFileCallback parent;

    ReloadFromLocalRunnable(DeleteFileCallback deleteFileCallback) {
        this.parent = deleteFileCallback;
    }

    @Override
    public void run() {
        this.parent.parent.parent.activity.requestPage();
    }
}
