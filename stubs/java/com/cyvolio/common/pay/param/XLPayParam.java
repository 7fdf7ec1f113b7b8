/*
 * Stand-in for the payment SDK (com.cyvolio.common.pay), which is not rebuilt here. Nothing can be
 * paid: every call answers, on the main thread, that the payment did not happen. Members are the
 * ones the app calls.
 */
package com.cyvolio.common.pay.param;

/** What an order is for: the service type, months, order type and the user. */
public class XLPayParam {
    public int mVasType;
    public int mMonth;
    /** 0 open or renew, 1 upgrade. */
    public int mOrderType;
    public int mUserId;
    public String mSource;
    public String mReferFrom;
}
