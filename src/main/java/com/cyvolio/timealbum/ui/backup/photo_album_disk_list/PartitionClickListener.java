/*
 * Turns a tap on a partition row into the host's onPartitionSelected call, passing that row's
 * hardware version and file description.
 */
package com.cyvolio.timealbum.ui.backup.photo_album_disk_list;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;

class PartitionClickListener implements AdapterView.OnItemClickListener{
    final PartitionListFragment fragment;

    PartitionClickListener(PartitionListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked list position is used directly as the adapter index.
        RemoteDevice partition = fragment.adapter.getPartition(position);
        fragment.listener.onPartitionSelected(partition.getHardwareVersion(), partition.getFileDesc());
    }
}
