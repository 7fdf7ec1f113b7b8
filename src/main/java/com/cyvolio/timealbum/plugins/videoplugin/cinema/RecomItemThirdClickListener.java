package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.view.View;

/**
 * Same as RecomItemClickListener: hands its item to the listener's onRecomCinemaClick,
 * and is a no-op without a listener.
 */
class RecomItemThirdClickListener implements View.OnClickListener {
    final CinemaAdapter adapter;
    final CinemaBarGroup.RecomCinemaItem item;

    RecomItemThirdClickListener(CinemaAdapter adapter, CinemaBarGroup.RecomCinemaItem item) {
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
