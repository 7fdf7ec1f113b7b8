package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

/**
 * The confirm button closes the dialog, then passes the click on to the caller's listener, if any.
 */
class PromotionConfirmClickListener implements View.OnClickListener {
    final PromotionDialog dialog;
    final View.OnClickListener listener;

    PromotionConfirmClickListener(PromotionDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
