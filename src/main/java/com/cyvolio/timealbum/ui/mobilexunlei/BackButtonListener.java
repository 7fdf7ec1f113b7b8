/*
 * Handles the title bar's left button: in edit mode it only leaves editing, otherwise it runs the
 * activity's back handling.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.view.View;

class BackButtonListener implements View.OnClickListener{
    final MobileDeviceActivity activity;

    BackButtonListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode == MobileDeviceActivity.MODE_EDITING) {
            activity.exitEditMode();
        } else {
            activity.onBackPressed();
        }
    }
}
