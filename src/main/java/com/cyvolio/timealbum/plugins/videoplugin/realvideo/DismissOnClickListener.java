/*
 * Dialog button listener that only closes the dialog, whichever button was pressed, and leaves the
 * activity and its data untouched.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    private final VideoFileViewActivity activity;

    DismissOnClickListener(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
