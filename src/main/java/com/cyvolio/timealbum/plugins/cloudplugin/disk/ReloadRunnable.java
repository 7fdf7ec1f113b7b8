/*
 * Posted 300 ms after a delete reply with result code 0, it reloads the recent list via the owner
 * chain back to the fragment.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

class ReloadRunnable implements Runnable {
    final DeleteFileResultListener owner;

    ReloadRunnable(DeleteFileResultListener source) {
        this.owner = source;
    }

    @Override
    public void run() {
        owner.owner.owner.fragment.loadRecentFiles();
    }
}
