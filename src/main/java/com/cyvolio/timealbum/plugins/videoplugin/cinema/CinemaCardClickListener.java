/*
 * Sends a tap on a joined-cinema card to the adapter listener's onAddedCinemaClick.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.text.TextUtils;
import android.view.View;

class CinemaCardClickListener implements View.OnClickListener {
    final CinemaAdapter adapter;
    final CinemaBarItem item;

    CinemaCardClickListener(CinemaAdapter adapter, CinemaBarItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The tap is dropped when the movie title is null or empty, or when there is no listener;
        // the title is read at click time, so a later setMovieTitle changes the outcome.
        if (!TextUtils.isEmpty(item.getMovieTitle()) && adapter.listener != null) {
            adapter.listener.onAddedCinemaClick(item);
        }
    }
}
