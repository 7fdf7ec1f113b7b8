/*
 * Sends taps on the personal-center login views either to phone login, when no user is logged in,
 * or through a statistics event to the logout confirmation dialog.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.view.View;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class LoginClickListener implements View.OnClickListener {
    /**
     * Only used to reach the hosting activity; one instance is shared by the logout, username and
     * avatar views.
     */
    final PersonalCenterFragment fragment;

    LoginClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Login state is read on every tap, so the same listener follows login and logout without
        // being replaced.
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            PhoneLoginActivity.launch(fragment.getActivity());
        } else {
            StatHelperConst.xl_userid_1.onEvent();
            PersonalCenterFragment.showLogoutDialog(fragment.getActivity());
        }
    }
}
