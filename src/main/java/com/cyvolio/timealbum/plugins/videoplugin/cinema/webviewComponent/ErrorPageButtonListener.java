package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.view.View;

/**
 * The retry button of CinemaDetailActivity's error page: hides it and loads the page again.
 */
class ErrorPageButtonListener implements View.OnClickListener {
    final CinemaDetailActivity activity;

    ErrorPageButtonListener(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideErrorLayout();
        activity.reloadPage();
    }
}
