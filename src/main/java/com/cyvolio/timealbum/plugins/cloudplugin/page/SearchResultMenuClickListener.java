/*
 * Opens the options menu for the file bound to a result row when the row's menu button is tapped;
 * the adapter creates a new one on each bind.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class SearchResultMenuClickListener implements View.OnClickListener {
    final CloudSearchResultAdapter adapter;
    final XLFile file;
    SearchResultMenuClickListener(CloudSearchResultAdapter adapter, XLFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showFileMenu(file);
    }
}
