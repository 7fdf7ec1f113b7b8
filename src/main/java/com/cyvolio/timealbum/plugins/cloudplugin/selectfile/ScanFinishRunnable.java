package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * Runs when a video scan finishes. Data is reloaded before the check, so the toast reflects this
 * scan. A null list and an empty list both count as no videos.
 */
class ScanFinishRunnable implements Runnable {
    final SelectFileVideoFragment mUIHolder;

    ScanFinishRunnable(SelectFileVideoFragment holder) {
        this.mUIHolder = holder;
    }

    @Override
    public void run() {
        // The fragment may detach (the screen closes) before this runs; loadVideos needs its activity.
        if (mUIHolder.getActivity() == null) {
            mUIHolder.activity.hideDialog();
            return;
        }
        mUIHolder.loadVideos();
        mUIHolder.activity.hideDialog();
        if (mUIHolder.dirNames == null || mUIHolder.dirNames.size() == 0) {
            ToastUtil.getInstance().show2(mUIHolder.getString(R.string.cloud_scan_none_video));
        }
    }
}
