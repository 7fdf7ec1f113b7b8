package com.cyvolio.timealbum.ui.mine.nearby;

import android.view.View;

/**
 * Top bar back button of the nearby settings: closes the page.
 */
class BackClickListener implements View.OnClickListener {

    final NearBySettingActivity activity;

    BackClickListener(NearBySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
