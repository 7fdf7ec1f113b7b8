/*
 * Handles the confirm button of the delete dialog: it closes the dialog first, then asks the
 * view's presenter to delete the item captured when the dialog was built.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final RealVideoView videoView;
    final Object data;

    ConfirmDeleteListener(RealVideoView videoView, Object data) {
        this.videoView = videoView;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        videoView.presenter.deleteItem(data);
    }
}
