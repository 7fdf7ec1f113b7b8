/*
 * Opens the fragment's action menu for the recent-file item bound to a row's menu button.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;

class FileMenuClickListener implements View.OnClickListener {
    final RecentFilesAdapter adapter;
    final DiskFileItem item;

    FileMenuClickListener(RecentFilesAdapter source, DiskFileItem file) {
        this.adapter = source;
        this.item = file;
    }//FileMenuClickListener

    @Override
    public void onClick(View view) {
        // RecentFilesAdapter creates this listener on every bind, so a recycled row always targets
        // its current item.
        adapter.fragment.showFileMenu(item);
    }//onClick
}
