package com.cyvolio.timealbum.ui.xzb_more;

import android.content.DialogInterface;

/**
 * Negative button of the offline-space upsell dialog: it only closes the dialog.
 */
class LixianSpaceCancelListener implements DialogInterface.OnClickListener {

    final MoreFragment fragment;

    LixianSpaceCancelListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
