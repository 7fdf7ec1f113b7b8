/*
 * Closes the delete confirmation dialog when its cancel button is pressed, leaving the item and
 * the view untouched.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final RealVideoView videoView;

    CancelDeleteListener(RealVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
