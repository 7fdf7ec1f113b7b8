/*
 * Stand-in for the payment SDK (com.cyvolio.common.pay), which is not rebuilt here. Nothing can be
 * paid: every call answers, on the main thread, that the payment did not happen. Members are the
 * ones the app calls.
 */
package com.cyvolio.common.pay;

/** The state of a pay contract (automatic renewal). */
public class XLContractResp {
    public int mStatus;
    public String mContractId;
}
