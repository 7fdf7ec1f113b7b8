/*
 * Default action for the notice button. The onClick parameter shadows the field, so it dismisses
 * whichever dialog is passed in.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;

class NoticeDismissListener implements DialogInterface.OnClickListener{
    final NoticeDialog dialog;

    NoticeDismissListener(NoticeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
