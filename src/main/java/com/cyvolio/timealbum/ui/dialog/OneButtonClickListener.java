/*
 * Routes a click on the one-button dialog's bottom button to the DialogInterface.OnClickListener
 * stored in that view's tag, with which set to 0.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class OneButtonClickListener implements View.OnClickListener{
    final OneButtonDialog dialog;

    OneButtonClickListener(OneButtonDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((DialogInterface.OnClickListener)v.getTag()).onClick(dialog, 0);
    }
}
