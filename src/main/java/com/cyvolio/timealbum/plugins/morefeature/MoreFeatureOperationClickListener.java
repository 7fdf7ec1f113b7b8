/*
 * Asks the activity's notify fragment to show its clear dialog on click; notifyFragment is read
 * directly, so it must be set before a click arrives.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class MoreFeatureOperationClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureOperationClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyFragment.showClearDialog();
    }
}
