package com.cyvolio.timealbum.ui.mine.privatefile;

import android.view.View;

/**
 * The first tool bar item (download to phone).
 */
class FirstOptionClickListener implements View.OnClickListener {

    final PrivateFileActivity activity;

    FirstOptionClickListener(PrivateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstOptionClick();
    }
}
