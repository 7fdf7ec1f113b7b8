package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.view.View;

/**
 * The item goes to the listener's onRecomCinemaClick. With no
 * listener set, a click does nothing.
 */
class RecomItemClickListener implements View.OnClickListener {
    final CinemaAdapter adapter;
    final CinemaBarGroup.RecomCinemaItem item;

    RecomItemClickListener(CinemaAdapter adapter, CinemaBarGroup.RecomCinemaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onRecomCinemaClick(item);
        }
    }
}
