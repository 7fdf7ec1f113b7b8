package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.TransmitListActivity;

/**
 * The tip shown when tasks were added: "立即查看" (the right button) opens the upload list, "我知道了"
 * only closes the tip.
 */
class TipDialogListener implements DialogInterface.OnClickListener {
    final UploadManager manager;

    TipDialogListener(UploadManager uploadManager) {
        this.manager = uploadManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Activity activity = TimeAlbumApplication.getInstance().getTopActivity();
            if (activity != null) {
                TransmitListActivity.launch(activity, TransmitListActivity.TRANSMIT_TYPE_UPLOAD);
            }
        }
        dialog.dismiss();
    }
}
