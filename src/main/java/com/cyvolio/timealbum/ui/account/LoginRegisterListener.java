/*
 * Bridges register-SDK callbacks to the app's EventBus. Each callback logs its name with the
 * LoginHelper tag and returns false. Only phone register, phone register-and-login, send-message
 * and get-verify-code results are turned into LoginHelper event objects and posted on the default
 * bus. The login screens subscribe to those events, so this class holds no state of its own and
 * does not decide what to do with a result. Every other callback is logged only.
 */
package com.cyvolio.timealbum.ui.account;

import com.cyvolio.common.register.XLRegisterListener;
import com.cyvolio.library.utils.XLLog;

import de.greenrobot.event.EventBus;

class LoginRegisterListener implements XLRegisterListener {
    LoginRegisterListener(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public boolean onPhoneRegister(int errorCode, String desc, int result, int session, String sessionId) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onPhoneRegister");
        // The five callback arguments are passed unchanged into a LoginParams, the same event type
        // that onPhoneRegAndLogin posts. Subscribers therefore cannot tell the two callbacks apart
        // by event type.
        EventBus.getDefault().post(new LoginHelper.LoginParams(errorCode, desc, result, session, sessionId));
        return false;
    }

    @Override
    public boolean onEmailRegister(int errorCode, String desc, int result, int session, String strSessionID) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onEmailRegister");
        return false;
    }

    @Override
    public boolean onSendMessage(int errorCode, String sessionId, int maxRetryTimes, int intervalSeconds, String description) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onSendMessage");
        // A new SessionEvent is filled from the callback arguments and posted, so each
        // send-message result reaches subscribers as its own object.
        LoginHelper.SessionEvent event = new LoginHelper.SessionEvent();
        event.errorCode = errorCode;
        event.sessionId = sessionId;
        event.userId = maxRetryTimes;
        event.businessType = intervalSeconds;
        event.message = description;
        EventBus.getDefault().post(event);
        return false;
    }

    @Override
    public boolean onCheckNeedVerifyCode(int errorCode, String desc, int result, int session, String strSessionID) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onCheckNeedVerifyCode");
        return false;
    }

    @Override
    public boolean onGetVerifyCode(int errorCode, String desc, int verifyCodeLength, byte[] buffer, String sessionId, String hint, String verifyCodeHint, String extra) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onGetVerifyCode");
        // The captcha image bytes are put into the event as the same array reference, together
        // with the other callback arguments, before the event is posted. Any later change to that
        // array is visible to subscribers.
        LoginHelper.VerifyCodeEvent event = new LoginHelper.VerifyCodeEvent();
        event.errorCode = errorCode;
        event.sessionId = desc;
        event.userId = verifyCodeLength;
        event.verifyImage = buffer;
        event.verifyKey = sessionId;
        event.phoneNumber = hint;
        event.detail = verifyCodeHint;
        event.extra = extra;
        EventBus.getDefault().post(event);
        return false;
    }

    @Override
    public boolean onCheckBind(int errorCode, String desc, int bind, int bindCount) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onCheckBind");
        return false;
    }

    @Override
    public boolean onModifyPassWord(int errorCode, String desc, int userNameType) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onModifyPassWord");
        return false;
    }

    @Override
    public boolean onCheckPassWordStrength(int errorCode, String desc, int userNameType, int strength) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onCheckPassWordStrength");
        return false;
    }

    @Override
    public boolean onPhoneRegAndLogin(int errorCode, String desc, int result, int session, String sessionId) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onPhoneRegAndLogin");
        // Same posting as onPhoneRegister: register-and-login results flow through LoginParams to
        // whoever handles phone registration.
        EventBus.getDefault().post(new LoginHelper.LoginParams(errorCode, desc, result, session, sessionId));
        return false;
    }

    @Override
    public boolean onOldUserNameRegister(int errorCode, String desc, int result, int session, String sessionId) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onOldUserNameRegister");
        return false;
    }

    @Override
    public boolean onMobileVerifyCodeAccept(String code, int result) {
        XLLog.d(LoginHelper.TAG, "XLRegisterListener onMobileVerifyCodeAccept");
        return false;
    }

    final LoginHelper loginHelper;
}
