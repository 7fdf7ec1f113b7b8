/*
 * Makes a tap on the more-features dialog's root view run its exit animation, including the close
 * button's rotation.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

class MoreFeatureRootClickListener implements View.OnClickListener{
    final MoreFeatureDialog dialog;

    MoreFeatureRootClickListener(MoreFeatureDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.animateOut(dialog.closeButton);
    }
}
