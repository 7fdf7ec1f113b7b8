/*
 * Closes the phone login activity it holds on every broadcast delivered to it, without checking
 * the intent's action or extras.
 */
package com.cyvolio.timealbum.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    FinishReceiver(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }

    final PhoneLoginActivity activity;
}
