/*
 * Default bottom-button action installed by TipsDialog.initView. It dismisses the dialog passed to
 * it and stays until setBottomButtonListener receives a non-null listener.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;

class TipsDismissListener implements DialogInterface.OnClickListener {
    final TipsDialog dialog;

    TipsDismissListener(TipsDialog tipsDialog) {
        this.dialog = tipsDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
