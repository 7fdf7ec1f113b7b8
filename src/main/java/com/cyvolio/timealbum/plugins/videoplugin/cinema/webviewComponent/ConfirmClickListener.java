/*
 * Click listener that passes a click to the picture-choice callback as onCancel, the same call
 * BackKeyListener makes for the back key.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PictureChoiceUtil pictureUtil;
    final PictureChoiceUtil.PictureChoiceCallback callback;

    ConfirmClickListener(final PictureChoiceUtil pictureUtil, final PictureChoiceUtil.PictureChoiceCallback callback) {
        this.pictureUtil = pictureUtil;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel();
    }
}
