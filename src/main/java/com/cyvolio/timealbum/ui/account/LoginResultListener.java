package com.cyvolio.timealbum.ui.account;

import android.graphics.BitmapFactory;
import android.view.View;

import com.cyvolio.common.member.XLErrorCode;
import com.cyvolio.common.member.XLUserInfo;

/**
 * Brings the account login screen up to date with the SDK: success moves on, a failure unlocks
 * the form and shows why, and a new captcha image is shown with its token kept for the next try.
 */
class LoginResultListener extends LoginStateListener {
    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(int errorCode, XLUserInfo userInfo, Object userData) {
        activity.errorCode = errorCode;
        if (errorCode == 0) {
            activity.updateLoginState(false, true, false);
            activity.onLoginSuccess();
        } else {
            activity.updateLoginState(false, false, true);
            activity.showErrorText(XLErrorCode.getErrorDesc(errorCode));
        }
    }

    @Override
    public void onVerifyCodeUpdated(int errorCode, String verifyImageId, int type, byte[] codeData, Object userData, int platform) {
        if (errorCode != 0 || codeData == null) {
            return;
        }
        activity.verifyToken = verifyImageId;
        activity.captchaBitmap = BitmapFactory.decodeByteArray(codeData, 0, codeData.length);
        activity.verifyCodeImage.setImageBitmap(activity.captchaBitmap);
        activity.verifyCodeLayout.setVisibility(View.VISIBLE);
    }
}
