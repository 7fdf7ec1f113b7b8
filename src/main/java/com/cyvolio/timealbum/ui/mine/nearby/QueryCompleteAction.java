/*
 * Completion callback of the nearby-settings query; it dismisses the loading dialog opened in
 * initViews.
 */
package com.cyvolio.timealbum.ui.mine.nearby;

import rx.functions.Action0;

class QueryCompleteAction implements Action0{
    final NearBySettingActivity activity;

    QueryCompleteAction(NearBySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.hideDialog();
    }
}
