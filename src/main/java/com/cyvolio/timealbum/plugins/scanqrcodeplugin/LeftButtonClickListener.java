/*
 * Bridges a view click on the dialog's left button to the DialogInterface.OnClickListener that
 * setLeftClickListener stored in that button's tag, calling it with the dialog and which set to 0.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;
import android.view.View;

class LeftButtonClickListener implements android.view.View.OnClickListener {
    final TextValueDialog dialog;

    LeftButtonClickListener(TextValueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((DialogInterface.OnClickListener) dialog.leftButton
                .getTag()).onClick(dialog, 0);
    }
}
