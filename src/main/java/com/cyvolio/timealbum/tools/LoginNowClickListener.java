/*
 * Dialog button handler that closes the dialog and opens sign-in through
 * LoginActivity.startLoginOnly, using the stored activity.
 */
package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginActivity;

/**
 * Opens sign-in; the sign-in screen closes when done.
 */
final class LoginNowClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity that sign-in is launched from.
     */
    final Activity activity;

    LoginNowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginActivity.startLoginOnly(activity);
    }
}
