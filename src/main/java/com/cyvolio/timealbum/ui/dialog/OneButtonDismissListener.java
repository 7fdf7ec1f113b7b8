/*
 * Default action for the one-button dialog. The onClick parameter shadows the field, so it
 * dismisses whichever dialog the click passes in.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;

class OneButtonDismissListener implements DialogInterface.OnClickListener{
    final OneButtonDialog dialog;

    OneButtonDismissListener(OneButtonDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
