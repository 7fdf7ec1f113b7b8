/*
 * Opens the storage picker, BtFileFromExternalStorageActivity, from the fragment's activity.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.remotedownload.BtFileFromExternalStorageActivity;

/**
 * "BT种子" entry: picks a seed file from the phone's storage.
 */
class CreateClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BtFileFromExternalStorageActivity.start(fragment.getActivity());
        // The statistics event is recorded after the picker has been asked to start.
        StatHelperConst.download_newtask_page_1.onEvent();
    }
}
