/*
 * Up-one-level handler for FileListActivity's file browser: it reloads the fragment's list at the
 * parent of currentDir and updates the title, or finishes the activity when currentDir is already
 * the activity's root path.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.view.View;

class ParentDirClickListener implements View.OnClickListener {
    final FileListActivity activity;

    ParentDirClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = this.activity.fileListFragment.currentDir.getPath();
        // The root check ignores case, so a path that differs only in letter case counts as the
        // root.
        if (this.activity.path.equalsIgnoreCase(name)) {
            this.activity.finish();
            return;
        }
        name = this.activity.fileListFragment.currentDir.getParent();
        this.activity.fileListFragment.loadFiles(name);
        this.activity.fileListFragment.fileAdapter.notifyDataSetChanged();
        this.activity.fileListFragment.scrollToPath(name);
        // Returning to the root shows a storage label chosen by removable instead of a folder
        // name.
        if (this.activity.path.equalsIgnoreCase(name)) {
            if (this.activity.removable) {
                this.activity.titleBar.getTitleText().setText("外部存储卡");
            } else {
                this.activity.titleBar.getTitleText().setText("内部存储卡");
            }
        } else {
            // The name is read from currentDir after loadFiles has run with the parent path.
            this.activity.titleBar.getTitleText().setText(this.activity.fileListFragment.currentDir.getName());
        }
    }
}
