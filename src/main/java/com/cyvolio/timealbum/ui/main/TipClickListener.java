/*
 * Forwards a tap anywhere on the status bar to its current tipListener, passing the status bar and
 * its current data; nothing happens while no listener is set.
 */
package com.cyvolio.timealbum.ui.main;

import android.view.View;

class TipClickListener implements View.OnClickListener {

    final StatusBarView statusBarView;

    TipClickListener(StatusBarView statusBarView) {
        this.statusBarView = statusBarView;
    }

    @Override
    public void onClick(View v) {
        if (statusBarView.tipListener != null)
            statusBarView.tipListener.onTipClicked(statusBarView, statusBarView.data);
    }
}
