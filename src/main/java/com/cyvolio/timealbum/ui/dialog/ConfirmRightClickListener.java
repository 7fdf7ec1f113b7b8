package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The right button hands the click to the listener kept in its tag, as the positive button.
 */
class ConfirmRightClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmRightClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Object listener = v.getTag();
        if (listener instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) listener).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
