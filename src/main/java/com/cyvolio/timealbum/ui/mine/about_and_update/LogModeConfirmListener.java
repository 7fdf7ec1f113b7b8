package com.cyvolio.timealbum.ui.mine.about_and_update;

import android.content.DialogInterface;

/**
 * "是" button of the log mode dialog: turns log mode on.
 */
class LogModeConfirmListener implements DialogInterface.OnClickListener {

    final MineAboutActivityNew activity;

    LogModeConfirmListener(MineAboutActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.aboutPresenter.enableLogMode();
    }
}
