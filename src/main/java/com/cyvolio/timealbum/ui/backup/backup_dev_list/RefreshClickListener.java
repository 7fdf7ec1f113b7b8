/*
 * Puts the device list into its refreshing state when the title is tapped, the same call a
 * scheduled refresh makes.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BackUpDevListFragment fragment;
    RefreshClickListener(BackUpDevListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.deviceListView.setRefreshing(true);
    }
}
