/*
 * A retry tap calls the CinemaViewNew adapterListener's onGotoMoreCinema, which opens or downloads
 * the search page; adapterListener must be non-null, or the tap throws NullPointerException.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CinemaViewNew view;

    RetryClickListener(CinemaViewNew view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.adapterListener.onGotoMoreCinema();
    }
}
