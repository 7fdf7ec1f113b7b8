/*
 * Refreshes the notify fragment when the control listener's onRefresh fires, but only from state 0
 * or state 5.
 */
package com.cyvolio.timealbum.plugins.morefeature;

class NotifyVisibilityListener extends MoreFeatureContronl.ControlListener {

    final NotifyFragment fragment;

    NotifyVisibilityListener(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The fragment moves to state 1 before refresh is called; in any other state the base
        // onRefresh is the only thing that runs.
        if (fragment.state == 5 || fragment.state == 0) {
            fragment.updateState(1);
            fragment.refresh();
        }
    }
}
