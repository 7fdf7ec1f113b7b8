package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.view.View;

import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;

/**
 * "Pick from the box's download list" choice: opens the remote download list in its select-file
 * mode; the picked task comes back to the page as a WebViewEvent of type 2.
 */
class DownloadListChoiceListener implements View.OnClickListener {
    final CinemaJSInterface jsInterface;

    DownloadListChoiceListener(CinemaJSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onClick(View v) {
        MoreFeatureActivity.startWithTarget(CinemaJSInterface.mContext, true, MoreFeatureActivity.MAIN_TAB_TRANSIT,
                MoreFeatureActivity.SUB_TAB_REMOTE);
    }
}
