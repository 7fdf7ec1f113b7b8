package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.app.Activity;
import android.view.View;

import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;

/**
 * "Pick from the offline (cloud) list" choice: opens that list in its select-file mode. Without an
 * activity nothing is opened.
 */
class OfflineChoiceListener implements View.OnClickListener {
    final CinemaJSInterface jsInterface;
    final Activity activity;

    OfflineChoiceListener(CinemaJSInterface jsInterface, Activity activity) {
        this.jsInterface = jsInterface;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            MoreFeatureActivity.startWithTarget(activity, true, MoreFeatureActivity.MAIN_TAB_TRANSIT,
                    MoreFeatureActivity.SUB_TAB_XL);
        }
    }
}
