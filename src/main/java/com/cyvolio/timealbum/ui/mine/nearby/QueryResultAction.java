/*
 * Success handler for the nearby-settings query: it parses the JSON reply into XL9UserInfo with
 * the shared Gson and sets the switch to that object's nearby-share flag.
 */
package com.cyvolio.timealbum.ui.mine.nearby;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.observable.XL9UserInfo;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Action1;

class QueryResultAction implements Action1<String>{
    final NearBySettingActivity activity;

    QueryResultAction(NearBySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String s) {
        onQueryResult(s);
    }

    public void onQueryResult(String response) {
        XLLog.d(activity.TAG, "查询共享设置的返回值："+response);
        XL9UserInfo user = JsonManager.getInstance().getGson().fromJson(response, XL9UserInfo.class);
        // The NoEvent variant keeps the stored value from firing the switch's change listener.
        activity.nearbySwitch.setCheckedImmediatelyNoEvent(user.isNearbyShareOn());
    }
}
