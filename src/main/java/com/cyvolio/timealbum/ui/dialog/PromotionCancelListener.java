/*
 * Closes the promotion dialog when its cancel image is tapped.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

class PromotionCancelListener implements View.OnClickListener{
    final PromotionDialog dialog;

    PromotionCancelListener(PromotionDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
