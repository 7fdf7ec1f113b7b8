/*
 * Closes the hot-sites screen when the back button is tapped, by finishing the activity given at
 * construction.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AllHotSitesActivity activity;
    FinishClickListener(AllHotSitesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
