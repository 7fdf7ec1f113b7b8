/*
 * Drives the resend countdown on the phone login screen's verify-code button. A message with what
 * 1 carries the seconds left in arg1; each such message disables the button, shows the count, and
 * queues the next message one second later through the activity's handler.
 */
package com.cyvolio.timealbum.ui.account;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

class CodeCountdownHandler extends Handler {
    CodeCountdownHandler(PhoneLoginActivity phoneLoginActivity) {
        this.phoneLoginActivity = phoneLoginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (msg.arg1 > 0) {
                phoneLoginActivity.getVerifyCodeButton.setEnabled(false);
                phoneLoginActivity.getVerifyCodeButton.setText(String.format(Locale.getDefault(), "%d秒后重新获取", msg.arg1));
                // A fresh Message is built because msg is recycled after handleMessage returns, so
                // it cannot be sent again.
                Message message = new Message();
                message.what = 1;
                message.arg1 = msg.arg1 - 1;
                phoneLoginActivity.handler.sendMessageDelayed(message, 1000L);
            } else {
                // Once arg1 reaches 0, clearing verifyCodeSent and re-enabling the button lets a
                // new code be requested. For example, starting at 3 shows 3, 2, 1, then lands here
                // about 3 seconds later.
                phoneLoginActivity.verifyCodeSent = false;
                phoneLoginActivity.getVerifyCodeButton.setEnabled(true);
                phoneLoginActivity.getVerifyCodeButton.setText("获取验证码");
            }
        }
        super.handleMessage(msg);
    }

    final PhoneLoginActivity phoneLoginActivity;
}
