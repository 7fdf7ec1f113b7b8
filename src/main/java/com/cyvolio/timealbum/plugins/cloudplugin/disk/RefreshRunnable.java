/*
 * Runnable that, when run, ends the pull-to-refresh state of the directory fragment's list view.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

class RefreshRunnable implements Runnable {
    final DiskDirFragment fragment;

    RefreshRunnable(DiskDirFragment dirFragment) {
        fragment = dirFragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.onRefreshComplete();
    }
}
