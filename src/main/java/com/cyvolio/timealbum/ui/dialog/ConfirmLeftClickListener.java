package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The left button hands the click to the listener kept in its tag, as the negative button, then
 * closes the dialog (a listener that does nothing, as the plain 取消 ones, still closes it).
 */
class ConfirmLeftClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmLeftClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Object listener = v.getTag();
        if (listener instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) listener).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
