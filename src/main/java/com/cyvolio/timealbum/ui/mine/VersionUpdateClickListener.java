/*
 * Shows a confirmation dialog whose text fills the mine_update_msg string with the new version
 * from the activity's devUpdateInfo. The left button is wired to UpdateConfirmListener and the
 * right button to UpdateCancelListener.
 */
package com.cyvolio.timealbum.ui.mine;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

class VersionUpdateClickListener implements android.view.View.OnClickListener {

    final MineVersionInfoActivity activity;

    VersionUpdateClickListener(MineVersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setContent(
                String.format(((MineVersionInfoActivity) activity).getString(R.string.mine_update_msg),
                        activity.devUpdateInfo.getNewVersion()));
        confirmDialog.setLeftButtonListener(new UpdateConfirmListener(this));
        confirmDialog.setRightButtonListener(new UpdateCancelListener(this));
        confirmDialog.show();
    }
}
