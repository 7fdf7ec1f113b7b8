/*
 * Forwards a tap on the status bar's close icon to its current tipListener with its current data.
 * Both are read at click time, and taps are ignored while no listener is set.
 */
package com.cyvolio.timealbum.ui.main;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final StatusBarView statusBarView;

    CloseClickListener(StatusBarView statusBarView) {
        this.statusBarView = statusBarView;
    }

    @Override
    public void onClick(View v) {
        if (statusBarView.tipListener != null)
            statusBarView.tipListener.onCloseClicked(statusBarView, statusBarView.data);
    }
}
