/*
 * Opens the phone login screen when its view is clicked, launching it with the detail activity as
 * context.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.view.View;

import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;

class LoginClickListener implements View.OnClickListener {
    final NotificationDetailMessageActivity activity;
    LoginClickListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        PhoneLoginActivity.launch(activity);
    }
}
