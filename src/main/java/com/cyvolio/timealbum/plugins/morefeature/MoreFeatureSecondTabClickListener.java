/*
 * Switches the activity's view pager to its second page, index 1, when the bound view is clicked.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

class MoreFeatureSecondTabClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureSecondTabClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}
