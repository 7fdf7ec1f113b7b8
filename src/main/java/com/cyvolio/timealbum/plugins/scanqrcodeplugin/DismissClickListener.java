/*
 * Default button action for TextValueDialog. It dismisses the DialogInterface it is called with,
 * and the button bridges pass the TextValueDialog itself.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

/**
 * 啥也不干，关闭
 *
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final TextValueDialog dialog;

    DismissClickListener(TextValueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
