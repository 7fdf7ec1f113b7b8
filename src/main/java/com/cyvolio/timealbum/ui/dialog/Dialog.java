package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

/**
 * Names shared by the app's dialogs.
 */
public final class Dialog {
    private Dialog() {
    }

    /** A dialog button's click, with the dialog and the button pressed. */
    public interface DialogBtnOnClickListener {
        void onDialogBtnClick(android.app.Dialog dialog, View v);
    }
}
