/*
 * View click listener that finishes the owning VideoFileViewActivity, whichever view was clicked.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    private final VideoFileViewActivity activity;

    FinishOnClickListener(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
