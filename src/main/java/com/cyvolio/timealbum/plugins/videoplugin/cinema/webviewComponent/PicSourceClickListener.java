package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture-source dialog of CinemaDetailActivity: item 0 starts the camera (request 10) writing
 * into the temp file, item 1 the phone's pictures (request 11); the cancel button gives the page
 * no picture.
 */
class PicSourceClickListener implements DialogInterface.OnClickListener {
    final CinemaDetailActivity activity;

    PicSourceClickListener(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            File tmpFile = activity.getPicTempFile();
            activity.mPicTempFilePath = tmpFile.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
            activity.startActivityForResult(intent, 10);
        } else if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, null), 11);
        } else {
            activity.uploadNullResult();
        }
    }
}
