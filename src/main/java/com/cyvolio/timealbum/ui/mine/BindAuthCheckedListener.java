/*
 * Maps a switch's checked state onto the activity's bindAuthMode field: checked stores 0 and
 * unchecked stores 1.
 */
package com.cyvolio.timealbum.ui.mine;

import android.widget.CompoundButton;

class BindAuthCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MineBindAuthSettingActivity activity;

    BindAuthCheckedListener(MineBindAuthSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        activity.bindAuthMode = checked ? 0 : 1;
    }
}
