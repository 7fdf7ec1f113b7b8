/*
 * Adds on-screen feedback to login results on the phone login screen, on top of the base
 * listener's handling. A failure hides the progress dialog and shows a tip that ends with the
 * numeric code. A success swaps the progress dialog's text to a message that device information is
 * being fetched.
 */
package com.cyvolio.timealbum.ui.account;

import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.library.utils.XLLog;

class PhoneLoginCallback extends LoginStateListener {
    PhoneLoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(int errorCode, XLUserInfo info, Object result) {
        // The base onLogin runs first, before any dialog or tip changes.
        super.onLogin(errorCode, info, result);
        if (errorCode != 0) {
            activity.hideDialog();
        }

        XLLog.d(PhoneLoginActivity.TAG, "errorcode = " + errorCode);
        // Code 0 keeps a dialog up, while every non-zero code has already hidden it above, so each
        // tip is shown with no progress dialog behind it.
        switch (errorCode) {

            case 0:
                activity.showDialog("正在获取设备信息...", true);
                break;
            case 6001:
                activity.showTip("您已取消支付宝登录(code:" + errorCode + ")");
                break;
            // These codes get tips for specific third-party login failures. Code 16781308 and
            // every unlisted code show the same generic login-error tip.
            case 16781299:
            case 16781306:
                activity.showTip("小米登录异常(code:" + errorCode + ")");
                break;
            case 16781305:
                activity.showTip("没有安装微信(code:" + errorCode + ")");
                break;
            case 16781307:
                activity.showTip("微信登录异常(code:" + errorCode + ")");
                break;
            case 16781308:
                activity.showTip("登录异常(code:" + errorCode + ")");
                break;
            default:
                activity.showTip("登录异常(code:" + errorCode + ")");
                break;
        }
    }

    final PhoneLoginActivity activity;
}
