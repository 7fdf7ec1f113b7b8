/*
 * Handles taps in the all-files browser. A directory opens: level rises by one and the directory
 * becomes currentDir before loadDirectory. A file toggles its position in selectedPositions and
 * triggers refreshSelection.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFileAllFragment fragment;

    FileItemClickListener(SelectFileAllFragment selectFileAllFragment) {
        this.fragment = selectFileAllFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = (File) this.fragment.currentFiles.get(position);
        if (file.isDirectory()) {
            // level must change before loading, since FileListAdapter draws level 0 rows as disks
            // with space usage and deeper rows as folders and files.
            this.fragment.level++;
            this.fragment.currentDir = file;
            this.fragment.loadDirectory();
        } else {
            if (this.fragment.selectedPositions.contains(Integer.valueOf(position))) {
                this.fragment.selectedPositions.remove(Integer.valueOf(position));
            } else {
                this.fragment.selectedPositions.add(Integer.valueOf(position));
            }
            this.fragment.refreshSelection();
        }
    }
}
