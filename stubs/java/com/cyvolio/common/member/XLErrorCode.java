/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member;

/**
 * Result codes of the account calls and their texts.
 */
public final class XLErrorCode {
    public static final int SUCCESS = 0;
    public static final int ACCOUNT_INVALID = 2;
    public static final int PASSWORD_ERROR = 3;
    public static final int SESSION_INVALID = 4;
    public static final int VERIFY_CODE_ERROR = 6;
    public static final int NOT_LOGGED_IN = 7;
    public static final int NOT_SUPPORTED = 8;
    public static final int NETWORK_ERROR = 100;
    public static final int SERVER_ERROR = 101;
    public static final int PARAM_ERROR = 102;

    private XLErrorCode() {
    }

    public static String getErrorDesc(int errorCode) {
        switch (errorCode) {
            case SUCCESS:
                return "成功";
            case ACCOUNT_INVALID:
                return "账号不存在";
            case PASSWORD_ERROR:
                return "密码错误";
            case SESSION_INVALID:
                return "登录已失效，请重新登录";
            case VERIFY_CODE_ERROR:
                return "验证码错误";
            case NOT_LOGGED_IN:
                return "尚未登录";
            case NOT_SUPPORTED:
                return "暂不支持此登录方式";
            case NETWORK_ERROR:
                return "网络异常，请检查网络";
            case SERVER_ERROR:
                return "服务器异常，请稍后再试";
            case PARAM_ERROR:
                return "参数错误";
            default:
                return "未知错误(" + errorCode + ")";
        }
    }
}
