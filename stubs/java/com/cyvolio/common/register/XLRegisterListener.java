/*
 * Stand-in for the account SDK's registration part (com.cyvolio.common.register), which is not
 * rebuilt here: a plain client of the account stand-in server. Members are the ones the app calls.
 */
package com.cyvolio.common.register;

/**
 * Results of the registration calls.
 */
public interface XLRegisterListener {
    boolean onPhoneRegister(int errorCode, String desc, int result, int session, String sessionId);

    boolean onEmailRegister(int errorCode, String desc, int result, int session, String strSessionID);

    boolean onSendMessage(int errorCode, String sessionId, int maxRetryTimes, int intervalSeconds, String description);

    boolean onCheckNeedVerifyCode(int errorCode, String desc, int result, int session, String strSessionID);

    boolean onGetVerifyCode(int errorCode, String desc, int verifyCodeLength, byte[] buffer, String sessionId,
                            String hint, String verifyCodeHint, String extra);

    boolean onCheckBind(int errorCode, String desc, int bind, int bindCount);

    boolean onModifyPassWord(int errorCode, String desc, int userNameType);

    boolean onCheckPassWordStrength(int errorCode, String desc, int userNameType, int strength);

    boolean onPhoneRegAndLogin(int errorCode, String desc, int result, int session, String sessionId);

    boolean onOldUserNameRegister(int errorCode, String desc, int result, int session, String sessionId);

    boolean onMobileVerifyCodeAccept(String code, int result);
}
