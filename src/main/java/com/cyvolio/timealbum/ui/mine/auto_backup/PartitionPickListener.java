/*
 * Records the partition the user picked on the fragment and enables its save button, so a later
 * onSaveClicked writes that partition and onSaveResult reports it.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

class PartitionPickListener implements BackupChoosePartitionAdapter.PartitionSelectListener {
    final ChoosePartitionFragment fragment;

    PartitionPickListener(ChoosePartitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPartitionPicked(XLUSBInfoResponse.Partition partition) {
        if (!fragment.saveButton.isEnabled()) {
            fragment.saveButton.setEnabled(true);
        }
        fragment.selectedPartition = partition;
    }
}
