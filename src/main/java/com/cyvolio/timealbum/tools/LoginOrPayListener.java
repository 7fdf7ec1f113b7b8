package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginActivity;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;

/**
 * The upgrade dialog's right button: the member payment page for a signed-in user, else sign-in,
 * as the button text said when the dialog was built.
 */
final class LoginOrPayListener implements DialogInterface.OnClickListener {
    final boolean isLogin;
    final Activity activity;

    LoginOrPayListener(boolean isLogin, Activity activity) {
        this.isLogin = isLogin;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (isLogin) {
            PayMemberActivity.start(activity, "upgrade_dialog");
        } else {
            LoginActivity.startLoginOnly(activity);
        }
    }
}
