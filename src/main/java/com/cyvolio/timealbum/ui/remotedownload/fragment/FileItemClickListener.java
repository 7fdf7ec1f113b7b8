package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.ui.remotedownload.BtFileBrowseActivity;

import java.io.File;

/**
 * A folder opens in place, remembering the row it was reached from so that going back scrolls to
 * it; a seed file opens in BtFileBrowseActivity.
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FileListFragment fragment;

    FileItemClickListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = (File) parent.getAdapter().getItem(position);
        if (file.isDirectory()) {
            fragment.positionByPath.put(fragment.currentDir.getPath(), position);
            fragment.loadFiles(file.getPath());
            fragment.fileAdapter.notifyDataSetChanged();
            fragment.fileListView.setSelection(0);
            if (fragment.host != null) {
                fragment.host.titleBar.getTitleText().setText(file.getName());
            }
        } else {
            BtFileBrowseActivity.start(fragment.getActivity(), file.getPath());
        }
    }
}
