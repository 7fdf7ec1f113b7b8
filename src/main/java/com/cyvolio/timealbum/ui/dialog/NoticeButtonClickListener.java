/*
 * Routes a click on the notice dialog's bottom button to the DialogInterface.OnClickListener
 * stored in that view's tag, with which set to 0.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class NoticeButtonClickListener implements View.OnClickListener{
    final NoticeDialog dialog;

    NoticeButtonClickListener(NoticeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((DialogInterface.OnClickListener)v.getTag()).onClick(dialog, 0);
    }
}
