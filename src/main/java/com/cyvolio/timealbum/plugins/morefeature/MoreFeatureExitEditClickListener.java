/*
 * Leaves edit mode on click by calling the activity's exitEditMode. It reports no statistics event
 * and sets no mode.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class MoreFeatureExitEditClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureExitEditClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitEditMode();
    }
}
