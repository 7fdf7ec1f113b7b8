/*
 * Reacts to pull-down and pull-up on the transit list in the same way: while abnormalState is 2
 * the fragment shows abnormal state 1, and otherwise nothing happens.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;

class TransitRefreshListener implements XzbPullToRefreshListView.RefreshListener {

    final TransitFragment fragment;

    TransitRefreshListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown() {
        // Only value 2 triggers the switch; 2 is the value that TransitSelectModeClickListener
        // assigns.
        if (fragment.abnormalState == 2) {
            fragment.showAbnormalState(1);
        }
    }

    @Override
    public void onPullUp() {
        if (fragment.abnormalState == 2) {
            fragment.showAbnormalState(1);
        }
    }
}
