/*
 * Handles a tap on a TipsDialog bottom button. It reads the DialogInterface listener from the
 * tapped view's own tag and calls it with the dialog and which 0.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class TipsButtonListener implements View.OnClickListener {
    final TipsDialog dialog;

    TipsButtonListener(TipsDialog tipsDialog) {
        this.dialog = tipsDialog;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) view.getTag();
        onClickListener.onClick(this.dialog, 0);
    }
}
