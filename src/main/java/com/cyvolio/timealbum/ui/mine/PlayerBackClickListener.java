package com.cyvolio.timealbum.ui.mine;

import android.view.View;

/**
 * Top bar back button of the default player screen: closes it.
 */
class PlayerBackClickListener implements View.OnClickListener {

    final SetingDefaultMediaPlayerActivity activity;

    PlayerBackClickListener(SetingDefaultMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
