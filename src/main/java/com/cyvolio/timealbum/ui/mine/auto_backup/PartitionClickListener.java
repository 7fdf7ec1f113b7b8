/*
 * Radio-button click handler for the partition list: moves the adapter's selection to the clicked
 * row and reports the new pick.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

class PartitionClickListener implements View.OnClickListener {
    final BackupChoosePartitionAdapter adapter;

    PartitionClickListener(BackupChoosePartitionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RadioButton button = (RadioButton) v;
        // Relies on the button's tag holding the row position as an Integer.
        Integer position = (Integer) button.getTag();
        XLUSBInfoResponse.Partition partition = (XLUSBInfoResponse.Partition) adapter.getItem(position);
        // Clicking the already selected root does nothing, so the listener fires only on a real
        // change; notifyDataSetChanged redraws the checked states.
        if (!TextUtils.equals(partition.root, adapter.selectedRoot)) {
            adapter.selectedRoot = partition.root;
            if (adapter.selectListener != null) {
                adapter.selectListener.onPartitionPicked(partition);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
