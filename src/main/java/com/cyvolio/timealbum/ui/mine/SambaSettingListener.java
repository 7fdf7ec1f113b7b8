/*
 * Receives Samba setting callbacks and acts only on a mode selection made on page 0. Mode 0 or 1
 * is stored in the activity's sambaStatus and passed to updateSambaStatus. Other pages and other
 * modes are ignored, and so are the text and page callbacks.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.timealbum.ui.mine.samba.SambaActivity;

class SambaSettingListener implements SambaActivity.SambaSettingCallback {

    final MineSettingActivity activity;

    SambaSettingListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSambaTextChanged(String text) {
    }

    @Override
    public void onSambaPageChanged(int page, int total) {
    }

    @Override
    public void onSambaPageSwitched(int from, int to) {
    }

    @Override
    public void onSambaModeSelected(int page, int mode) {
        if (page == 0) {
            if (mode == 0) {
                activity.sambaStatus = 0;
                activity.updateSambaStatus(activity.sambaStatus);
            } else if (mode == 1) {
                activity.sambaStatus = 1;
                activity.updateSambaStatus(activity.sambaStatus);
            }
        }
    }
}
