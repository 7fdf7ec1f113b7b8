/*
 * Reloads CinemaView's static web view on any tap, the same action CinemaMessageHandler takes for
 * code 2.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.view.View;

class CinemaViewClickListener implements View.OnClickListener {
    final CinemaView view;

    CinemaViewClickListener(CinemaView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        CinemaView.reloadWebView();
    }
}
