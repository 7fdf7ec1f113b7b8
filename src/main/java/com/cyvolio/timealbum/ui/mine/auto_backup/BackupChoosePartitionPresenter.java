package com.cyvolio.timealbum.ui.mine.auto_backup;

/**
 * Loads the box's USB partitions and saves the chosen one as a backup target.
 */
public interface BackupChoosePartitionPresenter {

    void loadPartitions();

    /**
     * Stores root under the key dirPrefix ("mpdir" or "sddir") on the current device.
     */
    void savePartition(String dirPrefix, String root);

    void destroy();
}
