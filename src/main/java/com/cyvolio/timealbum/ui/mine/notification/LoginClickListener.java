/*
 * Click handler that opens the phone login screen with PhoneLoginActivity.launch, passing the
 * notification activity it was built with as the starting context.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class LoginClickListener implements View.OnClickListener {
    final NotificationMessageActivity activity;

    LoginClickListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhoneLoginActivity.launch(this.activity);
    }
}
