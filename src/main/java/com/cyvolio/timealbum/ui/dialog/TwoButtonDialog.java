package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A titled confirmation with two buttons that share one listener; it tells them apart by
 * DialogInterface.BUTTON_NEGATIVE (left) and BUTTON_POSITIVE (right).
 */
public class TwoButtonDialog extends ConfirmDialog {

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setDialogContent(String content) {
        setContent(content);
    }

    public void setButtonListener(DialogInterface.OnClickListener listener) {
        setLeftButtonListener(listener);
        setRightButtonListener(listener);
    }
}
