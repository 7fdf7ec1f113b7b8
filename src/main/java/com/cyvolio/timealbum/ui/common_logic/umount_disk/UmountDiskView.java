package com.cyvolio.timealbum.ui.common_logic.umount_disk;

import android.app.Activity;

import com.cyvolio.timealbum.application.ProgressCallback;

/**
 * The screen that safely removes the box's disk.
 */
public interface UmountDiskView extends ProgressCallback {
    Activity getHostActivity();

    void onUmountDiskSuccess();
}
