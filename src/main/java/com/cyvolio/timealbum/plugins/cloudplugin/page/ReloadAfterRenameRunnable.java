/*
 * Reloads the recent-file list after a successful rename, when posted by RenameCallback through
 * the activity handler.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

class ReloadAfterRenameRunnable implements Runnable {
    final RenameCallback parent;

    ReloadAfterRenameRunnable(RenameCallback renameCallback) {
        this.parent = renameCallback;
    }

    @Override
    public void run() {
        this.parent.parent.activity.reload();
    }
}
