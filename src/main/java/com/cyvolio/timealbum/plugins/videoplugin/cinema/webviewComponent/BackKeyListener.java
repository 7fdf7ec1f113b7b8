/*
 * Dialog key listener that turns a released back key into the picture-choice callback's onCancel.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 用户点击返回键时候的监听
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

    final PictureChoiceUtil pictureUtil;
    final PictureChoiceUtil.PictureChoiceCallback callback;

    BackKeyListener(final PictureChoiceUtil pictureUtil, final PictureChoiceUtil.PictureChoiceCallback callback) {
        this.pictureUtil = pictureUtil;
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Checking ACTION_UP makes onCancel fire once per press instead of on both key down and
        // key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            callback.onCancel();
        }
        // Returning false leaves the key unconsumed, so the dialog still runs its own back
        // handling.
        return false;
    }
}
