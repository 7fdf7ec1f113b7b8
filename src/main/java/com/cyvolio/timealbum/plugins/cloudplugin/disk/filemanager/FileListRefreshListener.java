/*
 * Handles pull-to-refresh on the file list. Outside edit mode it reloads the directory. In edit
 * mode it skips the reload, which would replace fileItems under the index-based selection, and
 * only stops the refresh indicator after 300 ms through DelayedRefreshTask.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

class FileListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    
    final FileManagerFragment fragment;

    FileListRefreshListener(FileManagerFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.fragment.editMode) {
            this.fragment.listView.postDelayed(new DelayedRefreshTask(this), 300);
        } else {
            this.fragment.loadFiles();
        }
    }
}
