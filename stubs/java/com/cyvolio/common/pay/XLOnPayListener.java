/*
 * Stand-in for the payment SDK (com.cyvolio.common.pay), which is not rebuilt here. Nothing can be
 * paid: every call answers, on the main thread, that the payment did not happen. Members are the
 * ones the app calls.
 */
package com.cyvolio.common.pay;

/**
 * Results of the payment calls; resultCode 0 would be success.
 */
public interface XLOnPayListener {
    void onWxPay(int resultCode, String resultMsg, Object payData, int backWhatData);

    void onAliPay(int resultCode, String resultMsg, Object payData, int backWhatData);

    void onNbPay(int resultCode, String resultMsg, Object payData, int backWhatData);

    void onContractOperate(int resultCode, String resultMsg, Object data, int backWhatData, XLContractResp contractResp);

    void onGetPrice(int resultCode, String resultMsg, Object data, int backWhatData, String jsonString);

    void onBaiDuPay(int resultCode, String resultMsg, Object data, int backWhatData);
}
