/*
 * Posted by scheduleRefresh, after the delay, to put the device list into its refreshing state.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

class RefreshRunnable implements Runnable {
    final BackUpDevListFragment fragment;
    RefreshRunnable(BackUpDevListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        this.fragment.deviceListView.setRefreshing(true);
    }
    
}
