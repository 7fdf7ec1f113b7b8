package com.cyvolio.timealbum.tools;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginActivity;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;

/**
 * Sign-in (when the account needs it) or the membership payment page, instead of setting a
 * non-member account as admin.
 */
final class LoginOrOpenVipListener implements DialogInterface.OnClickListener {
    final AdminSetupClickListener setup;
    final boolean needLogin;

    LoginOrOpenVipListener(AdminSetupClickListener setup, boolean needLogin) {
        this.setup = setup;
        this.needLogin = needLogin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (needLogin) {
            LoginActivity.startLoginOnly(setup.activity);
        } else {
            PayMemberActivity.start(setup.activity, "set_admin");
        }
    }
}
