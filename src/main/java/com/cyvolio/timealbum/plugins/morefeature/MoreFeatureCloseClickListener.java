/*
 * Closes the hosting MoreFeatureActivity when the bound view is clicked, by calling
 * Activity.finish on the stored activity.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class MoreFeatureCloseClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureCloseClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
