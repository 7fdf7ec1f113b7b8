/*
 * Starts a search with the keyword at the clicked position and closes the search popup.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;
import android.widget.AdapterView;

/** 搜索搜索栏的点击事件 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
        final FileManagerActivity activity;
        final String[] paths;

        SearchItemClickListener(FileManagerActivity activity, String[] paths) {
            this.activity = activity;
            this.paths = paths;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position indexes paths directly, so the array must list entries in the same order as
            // the popup's adapter.
            activity.startSearch(paths[position]);
            activity.searchPopup.dismiss();
        }
}
