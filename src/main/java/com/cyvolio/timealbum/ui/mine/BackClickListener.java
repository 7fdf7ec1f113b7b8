package com.cyvolio.timealbum.ui.mine;

import android.view.View;

/**
 * Top bar back button of the version info screen: closes it.
 */
class BackClickListener implements View.OnClickListener {

    final MineVersionInfoActivity activity;

    BackClickListener(MineVersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
