/*
 * Bridges a view click on the dialog's right button to the DialogInterface.OnClickListener kept in
 * that button's tag, calling it with the dialog and which set to 0.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;
import android.view.View;

/**
 * 右边按钮点击事件
 * 
 *
 */
class RightButtonClickListener implements android.view.View.OnClickListener {
    final TextValueDialog dialog;

    RightButtonClickListener(TextValueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((DialogInterface.OnClickListener) dialog.rightButton
                .getTag()).onClick(dialog, 0);
    }
}
