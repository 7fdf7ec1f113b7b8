/*
 * Applies the pull-to-refresh listener's rule to list scrolling: a scroll in either direction
 * while abnormalState is 2 calls showAbnormalState(1), and any other state is left alone.
 */
package com.cyvolio.timealbum.plugins.morefeature;

class TransitScrollRefreshListener implements TransitOnScrollListener.ScrollCallback {

    final TransitFragment fragment;

    TransitScrollRefreshListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp() {
        if (fragment.abnormalState == 2) {
            fragment.showAbnormalState(1);
        }
    }

    @Override
    public void onScrollDown() {
        if (fragment.abnormalState == 2) {
            fragment.showAbnormalState(1);
        }
    }
}
