/*
 * Scans videos through MediaScanUtil and stores the resulting map and its key list on the
 * activity. Only when selectType is 0 does the fragment at index 0 get onRefresh.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.MediaScanUtil;

class VideoScanTask implements Runnable {
    final FileSelectActivity activity;

    VideoScanTask(FileSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.videoFilesByDir = MediaScanUtil.scanVideoFiles(this.activity.activity);
        // videoDirs is derived from the map just stored, so both fields are set before the
        // fragment is refreshed.
        this.activity.videoDirs = MediaScanUtil.getKeys(this.activity.videoFilesByDir);
        if (this.activity.selectType == 0) {
            ((SelectFileBaseFragment) this.activity.fragments.get(this.activity.selectType)).onRefresh();
        }
    }
}
