/*
 * Sends a tap on the join button to the adapter listener's onNoCinemaClick, which
 * CinemaDetailNavigator maps to the join page; without a listener the tap does nothing.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.view.View;

class JoinButtonListener implements View.OnClickListener {
    final CinemaAdapter adapter;
    JoinButtonListener(CinemaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onNoCinemaClick();
        }
    }
}
