/*
 * Opens the per-file menu for the item bound to a row's menu icon; RecentFileAdapter creates one
 * of these each time it binds a row outside select mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;

class FileMenuClickListener implements View.OnClickListener {
    final DiskFileItem item;
    final RecentFileAdapter adapter;

    FileMenuClickListener(RecentFileAdapter recentFileAdapter, DiskFileItem diskFileItem) {
        this.adapter = recentFileAdapter;
        this.item = diskFileItem;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.showFileMenu(this.item);
    }
}
