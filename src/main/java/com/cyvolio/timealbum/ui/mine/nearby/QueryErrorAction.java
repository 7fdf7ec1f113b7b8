package com.cyvolio.timealbum.ui.mine.nearby;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ToastUtil;

import rx.functions.Action1;

/**
 * The share setting could not be read: the dialog goes away and the switch keeps its state.
 */
class QueryErrorAction implements Action1<Throwable> {

    final NearBySettingActivity activity;

    QueryErrorAction(NearBySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(activity.TAG, "查询共享设置失败：" + throwable);
        activity.hideDialog();
        ToastUtil.getInstance().show("获取用户信息失败");
    }
}
