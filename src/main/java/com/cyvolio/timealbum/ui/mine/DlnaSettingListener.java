/*
 * Receives DLNA setting callbacks and acts only on a mode selection made on page 0. Mode 0 or 1 is
 * stored in the activity's dlnaStatus and passed to updateDlnaStatus. Other pages and other modes
 * are ignored, and so are the page and text callbacks.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.timealbum.ui.mine.dlna.DlnaSettingActivity;

class DlnaSettingListener implements DlnaSettingActivity.DlnaSettingCallback {

    final MineSettingActivity activity;

    DlnaSettingListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page, int total) {
    }

    @Override
    public void onPageSwitched(int from, int to) {
    }

    @Override
    public void onDlnaTextChanged(String text) {
    }

    @Override
    public void onDlnaModeSelected(int page, int mode) {
        if (page == 0) {
            if (mode == 0) {
                activity.dlnaStatus = 0;
                activity.updateDlnaStatus(activity.dlnaStatus);
            } else if (mode == 1) {
                activity.dlnaStatus = 1;
                activity.updateDlnaStatus(activity.dlnaStatus);
            }
        }
    }
}
