/*
 * Reacts to taps in the remote directory list by opening the tapped entry one level deeper.
 * Partition entries (type 11, built by UsbInfoCallback) and folder entries (type 12, built by
 * QueryDirCallback) are queried with a depth change of 1, and file entries are ignored.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;

class DirItemClickListener implements AdapterView.OnItemClickListener {

    final SelectRemoteDirActivity activity;

    DirItemClickListener(SelectRemoteDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RemoteFileItem item = activity.entries.get(position);
        // The partition name is kept so that QueryDirCallback and the select button can show and
        // return it while depth is 1.
        if (item.getType() == 11) {
            activity.selectedDirName = item.getName();
        }
        if (item.getType() == 11 || item.getType() == 12) {
            activity.queryDir(item.getPath(), 1);
        }
    }

}
