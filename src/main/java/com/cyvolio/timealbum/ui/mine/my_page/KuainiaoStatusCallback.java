/*
 * Receives the stages of a kuainiao status query on the settings screen: a querying text at the
 * start, then one text for the outcome.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuaiNiaoDeviceHelper;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuainiaoSettingsAcivity;

/**
 * Turns kuainiao query outcomes into status text on the activity. Successful answers are cached
 * per device through cacheKuainiaoStatus. Null responses and failures are only shown, so the next refresh
 * queries again.
 */
class KuainiaoStatusCallback implements KuainiaoSettingsAcivity.KuainiaoCallback {
    final MyPageSettingsActivity activity;

    KuainiaoStatusCallback(MyPageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryStart() {
        // Shown first so the old text is replaced while the query runs; the cache is not touched
        // yet.
        activity.showKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_querying));
    }

    @Override
    public void onQueryResult(KuainiaoStatusResponse result) {
        // A null response is treated like onQueryFailed: the fail text is shown and nothing is
        // cached.
        if (result == null) {
            activity.showKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_fail));
        } else {
            int errno = result.getErrno();
            // Error codes are delegated to handleKuainiaoErrno, which decides per code whether the
            // text is cached.
            if (!KuaiNiaoDeviceHelper.isSuccess(errno)) {
                activity.handleKuainiaoErrno(errno);
            } else {
                // On success, can_speedup 0 wins over the switch state: not-supported is cached
                // even if is_speed_up is 1; otherwise is_speed_up 0 gives off and any other value
                // gives on.
                if (result.getCan_speedup() == 0) {// 快鸟支持状态，0：不支持、1：支持；
                    activity.cacheKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_success_notsupport));
                    activity.showKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_success_notsupport));
                } else {
                    if (result.getIs_speed_up() == 0) {// 快鸟功能开关状态；
                        activity.cacheKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_success_off));
                        activity.showKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_success_off));
                    } else {
                        activity.cacheKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_success_on));
                        activity.showKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_success_on));
                    }
                }
            }
        }
    }

    @Override
    public void onQueryFailed() {
        activity.showKuainiaoStatus(activity.getString(R.string.kuainiao_cache_status_query_fail));
    }

    /**
     * Nothing is done at finish, so the last text set by a result or failure stays on screen.
     */
    @Override
    public void onQueryFinish() {
    }
}
