/*
 * Switches the activity's view pager to its first page, index 0, when the bound view is clicked.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class MoreFeatureFirstTabClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureFirstTabClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
