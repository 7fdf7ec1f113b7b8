/*
 * On click, opens the system camera to take a photo into a new temp file, storing that file's path
 * on the shared PictureChoiceUtil so the code that handles the result can read it.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.cyvolio.library.utils.XLLog;

import java.io.File;

class CameraCaptureClickListener implements View.OnClickListener {

    final PictureChoiceUtil pictureUtil;
    final Activity activity;

    CameraCaptureClickListener(final PictureChoiceUtil pictureUtil, final Activity activity) {
        this.pictureUtil = pictureUtil;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        XLLog.c(PictureChoiceUtil.TAG, "PIC_FROM_CAMERA acceptType....");
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = pictureUtil.createPicTempFile();
        // An empty path marks that no temp file was made; EXTRA_OUTPUT is then left unset and the
        // camera returns its result without a target file.
        pictureUtil.mPicTempFilePath = (vFile != null) ? vFile.getAbsolutePath() : "";
        XLLog.d(pictureUtil.TAG, "PIC_FROM_CAMERA mPicTempFilePath : " + pictureUtil.mPicTempFilePath);
        if (vFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(vFile));
        }
        // Request code 10 lets the activity's result handler tell this capture apart from its
        // other requests.
        activity.startActivityForResult(intent, 10);
    }
}
