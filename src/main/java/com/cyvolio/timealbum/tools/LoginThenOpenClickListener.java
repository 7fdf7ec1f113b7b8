/*
 * Dialog button handler that closes the dialog and passes the stored activity and target class to
 * LoginActivity.startWithNextActivity.
 */
package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginActivity;

/**
 * Opens sign-in, then the target activity once signed in.
 */
final class LoginThenOpenClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    /**
     * Activity class handed to sign-in, to be opened once the user has signed in.
     */
    final Class<?> target;

    LoginThenOpenClickListener(Activity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginActivity.startWithNextActivity(activity, target);
    }
}
