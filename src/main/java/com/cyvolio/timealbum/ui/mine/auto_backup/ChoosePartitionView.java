/*
 * Callbacks the partition presenter uses to report load results, save results and messages back to
 * the partition chooser screen.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

import java.util.List;

public interface ChoosePartitionView {
    void showMessage(String message);
    void onSaveResult(boolean success);
    void onPartitionsLoaded(boolean success,List<XLUSBInfoResponse.Partition> partitions);
}
