/*
 * Opens a movie's web page when its card is tapped, by starting CinemaWebPageActivity with the
 * stored URL.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.widget;

import android.app.Activity;
import android.view.View;

import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;

class MovieItemClickListener implements View.OnClickListener {

    final MovieScrollView mOwner;
    final String mUrl;

    MovieItemClickListener(MovieScrollView owner, String url) {
        mOwner = owner;
        mUrl = url;
    }

    @Override
    public void onClick(View v) {
        Activity activity = null;
        // The page is launched only when the owning view's context is an Activity; with any other
        // context the click does nothing.
        if (mOwner.mContext instanceof Activity) {
            activity = (Activity) mOwner.mContext;
        }
        if (activity != null) {
            CinemaWebPageActivity.start(activity,
                    mUrl, "", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
        }
    }
}
