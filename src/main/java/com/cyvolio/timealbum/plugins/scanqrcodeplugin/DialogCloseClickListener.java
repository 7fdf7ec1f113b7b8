/*
 * View click listener that dismisses the TextValueDialog it wraps; TextValueDialog attaches it to
 * its root layout.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.view.View;

class DialogCloseClickListener implements android.view.View.OnClickListener {
    final TextValueDialog dialog;

    DialogCloseClickListener(TextValueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
