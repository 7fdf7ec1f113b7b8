/*
 * Posted 300 ms after a delete reply with result code 2, it reloads the recent list through the
 * chain of owners back to the fragment.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

class ReloadAfterDeleteRunnable implements Runnable {
    final DeleteFileResultListener owner;

    ReloadAfterDeleteRunnable(DeleteFileResultListener source) {
        this.owner = source;
    }

    @Override
    public void run() {
        owner.owner.owner.fragment.loadRecentFiles();
    }
}
