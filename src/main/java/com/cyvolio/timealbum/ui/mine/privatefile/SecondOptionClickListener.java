/*
 * Forwards a tap on the second tool bar item to the activity's onSecondOptionClick.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import android.view.View;

/**
 * The second tool bar item (set public).
 */
class SecondOptionClickListener implements View.OnClickListener {

    final PrivateFileActivity activity;

    SecondOptionClickListener(PrivateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondOptionClick();
    }
}
