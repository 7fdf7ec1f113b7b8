package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on CinemaDetailActivity's picture-source dialog gives the page no picture; the dialog then
 * closes as usual.
 */
class PicDialogKeyListener implements DialogInterface.OnKeyListener {
    final CinemaDetailActivity activity;

    PicDialogKeyListener(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.uploadNullResult();
        }
        return false;
    }
}
