/*
 * Reloads the list after a batch delete removed at least one file; BatchDeleteCallback posts it.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

class ReloadListRunnable implements Runnable {
    final BatchDeleteCallback parent;

    ReloadListRunnable(BatchDeleteCallback batchDeleteCallback) {
        this.parent = batchDeleteCallback;
    }

    @Override
    public void run() {
        this.parent.parent.owner.activity.reload();
    }
}
