/*
 * Handles the server reply to a sharing change. A JSON ret of 0 means success; any other result
 * toasts failure and reverts the switch to !shareOn without firing its listener.
 */
package com.cyvolio.timealbum.ui.mine.nearby;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

class ShareSetResultAction implements Action1<String>{
    final ShareSwitchChangeListener parent;
    final boolean shareOn;

    ShareSetResultAction(ShareSwitchChangeListener parent, boolean shareOn) {
        this.parent = parent;
        this.shareOn = shareOn;
    }

    @Override
    public void call(String s) {
        onSetResult(s);
    }

    public void onSetResult(String response) {
        XLLog.d(parent.activity.TAG, "设置共享的返回值："+response);

        // The default of -1 makes unparsable JSON or a missing ret count as failure. For example,
        // {"ret":0} toasts success, while {"ret":2} or plain text toasts failure and reverts the
        // switch.
        int result = -1;
        try {
            result = new JSONObject(response).getInt("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == 0){
            ToastUtil.getInstance().show("设置成功");
        }else{
            ToastUtil.getInstance().show("设置失败");
            parent.activity.nearbySwitch.setCheckedImmediatelyNoEvent(!shareOn);
        }
    }
}
