package com.cyvolio.timealbum.ui.mine.privatefile;

import android.view.View;

/**
 * The third tool bar item: drops the selected rows from the list.
 */
class ThirdOptionClickListener implements View.OnClickListener {

    final PrivateFileActivity activity;

    ThirdOptionClickListener(PrivateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
    }
}
