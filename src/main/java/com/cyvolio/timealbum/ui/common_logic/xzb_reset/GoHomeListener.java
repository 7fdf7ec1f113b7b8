/*
 * First button of the reset success dialog: it closes the dialog and launches MainActivity from
 * the host activity.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.MainActivity;

 class GoHomeListener implements DialogInterface.OnClickListener {

    final XzbResetPresenterImpl presenter;

    GoHomeListener(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MainActivity.launchFromContext(presenter.view.getHostActivity());
    }
}
