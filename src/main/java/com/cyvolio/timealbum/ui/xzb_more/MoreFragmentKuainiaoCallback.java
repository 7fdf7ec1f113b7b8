/*
 * Receives Kuainiao status query events for MoreFragment and turns each into a status string on
 * the fragment. Answers it can rely on are cached per device through saveKuainiaoStatus; failures
 * are shown only, so the next refresh queries again.
 */
package com.cyvolio.timealbum.ui.xzb_more;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuaiNiaoDeviceHelper;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuainiaoSettingsAcivity;

class MoreFragmentKuainiaoCallback implements KuainiaoSettingsAcivity.KuainiaoCallback {
    final MoreFragment fragment;

    MoreFragmentKuainiaoCallback(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryStart() {
        fragment.showKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_querying));
    }

    /**
     * A null response shows the failure text without caching. For a success errno, a can_speedup
     * of 0 means the not-supported text; otherwise an is_speed_up of 0 means off, and anything
     * else means on. Each of these is both cached and shown. A non-success errno goes to
     * showKuainiaoQueryError.
     */
    @Override
    public void onQueryResult(KuainiaoStatusResponse kuainiaoStatusResponse) {
        if (kuainiaoStatusResponse == null) {
            fragment.showKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_fail));
            return;
        }

        int result = kuainiaoStatusResponse.getErrno();
        if (KuaiNiaoDeviceHelper.isSuccess(result)) {
            if (0 == kuainiaoStatusResponse.getCan_speedup()) {
                fragment.saveKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_success_notsupport));
                fragment.showKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_success_notsupport));
            } else if (0 == kuainiaoStatusResponse.getIs_speed_up()) {
                fragment.saveKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_success_off));
                fragment.showKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_success_off));
            } else {
                fragment.saveKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_success_on));
                fragment.showKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_success_on));
            }
        } else {
            fragment.showKuainiaoQueryError(result);
        }
    }

    /**
     * A transport-level failure is shown but never cached, so the next resume issues a new query.
     */
    @Override
    public void onQueryFailed() {
        fragment.showKuainiaoStatus(fragment.getString(R.string.kuainiao_cache_status_query_fail));
    }

    @Override
    public void onQueryFinish() {
    }

}
