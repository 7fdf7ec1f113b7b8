/*
 * Sends a tap on a joined cinema to the adapter listener's onAddedCinemaUpdate, which
 * CinemaDetailNavigator maps to the bar detail page; without a listener the tap does nothing.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.view.View;

class CinemaItemClickListener implements View.OnClickListener {
    final CinemaAdapter adapter;
    final CinemaBarItem item;
    CinemaItemClickListener(CinemaAdapter adapter, CinemaBarItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAddedCinemaUpdate(item);
        }
    }
}
