/*
 * Scans photos through MediaScanUtil and stores the resulting map and its key list on the
 * activity. Only when selectType is 1 is the fragment at index 1 told to reload through
 * onDataChanged.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.MediaScanUtil;

class PhotoScanTask implements Runnable {
    final FileSelectActivity activity;

    PhotoScanTask(FileSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.photoFilesByDate = MediaScanUtil.scanPhotoFiles(this.activity.activity);
        // photoDates is derived from the map just stored, so both fields are set before any
        // fragment is notified.
        this.activity.photoDates = MediaScanUtil.getKeys(this.activity.photoFilesByDate);
        if (this.activity.selectType == 1) {
            ((SelectFileBaseFragment) this.activity.fragments.get(this.activity.selectType)).onDataChanged();
        }
    }
}
