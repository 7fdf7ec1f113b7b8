/*
 * Sends a tap to the adapter listener's onGotoAddCinema, which CinemaDetailNavigator maps to the
 * base web page with detail type 1; skipped without a listener.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final CinemaAdapter adapter;
    MoreClickListener(CinemaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onGotoAddCinema();
        }
    }
}
