/*
 * Stand-in for the payment SDK (com.cyvolio.common.pay), which is not rebuilt here. Nothing can be
 * paid: every call answers, on the main thread, that the payment did not happen. Members are the
 * ones the app calls.
 */
package com.cyvolio.common.pay.param;

/** A WeChat Pay order. */
public class XLWxPayParam extends XLPayParam {
    public String mAppId;
}
