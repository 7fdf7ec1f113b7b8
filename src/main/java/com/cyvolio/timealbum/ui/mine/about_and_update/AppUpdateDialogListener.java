/*
 * Handles the app-update dialog's buttons. Confirm hands off to the activity's package-private
 * versionPresenter.updateApp, and cancel only dismisses the dialog it was built with.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.update.SoftUpdateDialog;
import com.cyvolio.timealbum.ui.update.UpdateDialogs;

class AppUpdateDialogListener implements UpdateDialogs.UpdateDialogListener {

    final MineAboutActivityNew activity;
    final SoftUpdateDialog dialog;

    AppUpdateDialogListener(MineAboutActivityNew activity, SoftUpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public String getConfirmText() {
        // The confirm and cancel labels come from string resources, so they follow the device
        // locale.
        return activity.getString(R.string.update_notify_dlg_update_now);
    }

    @Override
    public String getCancelText() {
        return activity.getString(R.string.update_notify_dlg_not_now);
    }

    @Override
    public void onConfirm() {
        activity.versionPresenter.updateApp();
    }

    @Override
    public void onCancel() {
        // The dialog reference passed in is the same SoftUpdateDialog whose listener this is, so
        // cancel closes its own dialog.
        dialog.dismiss();
    }
}
