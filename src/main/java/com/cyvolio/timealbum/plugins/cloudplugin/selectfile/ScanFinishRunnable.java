/*
 * Runs once a video scan ends: if the fragment still has an activity it reloads videos, hides the
 * progress dialog on either path, and shows a toast when the loaded dirNames is null or empty.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class ScanFinishRunnable implements Runnable {
    final SelectFileVideoFragment fragment;

    ScanFinishRunnable(SelectFileVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may detach (the screen closes) before this runs; loadVideos needs its activity.
        if (fragment.getActivity() == null) {
            fragment.activity.hideDialog();
            return;
        }
        fragment.loadVideos();
        fragment.activity.hideDialog();
        // Checked after loadVideos, so it reflects the fresh load.
        if (fragment.dirNames == null || fragment.dirNames.size() == 0) {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_scan_none_video));
        }
    }
}
