/*
 * Action that only hides the activity's loading dialog, reaching the activity through its
 * ShareSwitchChangeListener parent.
 */
package com.cyvolio.timealbum.ui.mine.nearby;

import rx.functions.Action0;

class RetryQueryAction implements Action0{
    final ShareSwitchChangeListener parent;

    RetryQueryAction(ShareSwitchChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void call() {
        parent.activity.hideDialog();
    }
}
