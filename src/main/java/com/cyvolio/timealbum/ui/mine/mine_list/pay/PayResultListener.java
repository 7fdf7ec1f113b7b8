/*
 * Receives results from the payment SDK and republishes them as events on the default EventBus, so
 * screens can react without holding this listener. WeChat and Alipay outcomes become TaggedResult
 * events carrying the code, payload, message and request tag. Price queries become ExtendedResult
 * events whose data is parsed from JSON. The net-bank, Baidu and contract callbacks post nothing.
 */
package com.cyvolio.timealbum.ui.mine.mine_list.pay;

import android.util.Log;

import com.cyvolio.common.pay.XLContractResp;
import com.cyvolio.common.pay.XLOnPayListener;
import com.cyvolio.timealbum.event.ExtendedResult;
import com.cyvolio.timealbum.event.TaggedResult;
import com.cyvolio.timealbum.tools.JsonManager;

import de.greenrobot.event.EventBus;

/**
 * Forwards payment SDK callbacks through EventBus.getDefault().post as result objects. The type given to the
 * constructor decides which class onGetPrice parses the price JSON into.
 */
public class PayResultListener implements XLOnPayListener {

    /**
     * Set at construction and never changed; onGetPrice compares it with
     * PayMemberFragment.TYPE_OPEN and TYPE_RENEW to pick the price class.
     */
    private int payType;
    private PayMemberActivity payActivity;


    public PayResultListener(int type) {
        payType = type;
    }


    @Override
    public void onWxPay(int resultCode, String resultMsg, Object payData, int backWhatData) {
        // The text built here is only written to the log; the event posted below carries the raw
        // values and is posted whether resultCode is 0 or not.
        StringBuffer sb = new StringBuffer();
        sb.append("微信支付结果：").append(resultCode).append("\n");
        if (resultCode == 0) {
            sb.append("支付成功").append("\n");
        } else {
            sb.append("支付失败").append("\n");
        }
        sb.append("信息：").append(resultMsg);
        Log.i("liaoguang", "onWxPay==" + sb.toString());
        TaggedResult weResult = new TaggedResult(resultCode, payData, resultMsg, backWhatData);
        EventBus.getDefault().post(weResult);

    }

    @Override
    public void onAliPay(int resultCode, String resultMsg, Object payData, int backWhatData) {
        StringBuffer sb = new StringBuffer();
        sb.append("支付宝支付结果：").append(resultCode).append("\n");
        if (resultCode == 0) {
            sb.append("支付成功").append("\n");
        } else {
            sb.append("支付失败").append("\n");
        }
        sb.append("信息：").append(resultMsg);
        TaggedResult weResult = new TaggedResult(resultCode, payData, resultMsg, backWhatData);
        EventBus.getDefault().post(weResult);
        Log.i("liaoguang", "onAliPay==" + sb.toString());
    }

    @Override
    public void onNbPay(int resultCode, String resultMsg, Object payData, int backWhatData) {
        StringBuffer sb = new StringBuffer();
        sb.append("网银支付结果：").append(resultCode).append("\n");
        if (resultCode == 0) {
            sb.append("支付成功").append("\n");
        } else {
            sb.append("支付失败").append("\n");
        }
        sb.append("信息：").append(resultMsg);
    }

    @Override
    public void onContractOperate(int resultCode, String resultMsg, Object data, int backWhatData, XLContractResp contractResp) {

    }

    @Override
    public void onGetPrice(int resultCode, String resultMsg, Object data, int backWhatData, String jsonString) {
        try {
            // Data starts null and is filled only when resultCode is 0 and jsonString is non-null,
            // so subscribers must handle a null data field on failure.
            ExtendedResult getJsonResult = new ExtendedResult(resultCode, null, data, resultMsg, backWhatData);
            if (resultCode == 0) {
                if(jsonString != null) {
                    // TYPE_OPEN or TYPE_RENEW parse into OpenAndRenewalPrice; any other type
                    // value, including ones this class does not know, falls through to
                    // UpgradePrice.
                    if (payType == PayMemberFragment.TYPE_OPEN || payType == PayMemberFragment.TYPE_RENEW) {
                        getJsonResult.data = JsonManager.getInstance().getGson().fromJson(jsonString, OpenAndRenewalPrice.class);
                    } else {
                        getJsonResult.data = JsonManager.getInstance().getGson().fromJson(jsonString, UpgradePrice.class);
                    }
                }
            }
            Log.i("liaoguang", "jsonString==" + jsonString);
            EventBus.getDefault().post(getJsonResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaiDuPay(int resultCode, String resultMsg, Object data, int backWhatData) {
        StringBuffer sb = new StringBuffer();
        sb.append("百度支付结果：").append(resultCode).append("\n");
        if (resultCode == 0) {
            sb.append("支付成功").append("\n");
        } else {
            sb.append("支付失败").append("\n");
        }
        sb.append("信息：").append(resultMsg);
    }
}
