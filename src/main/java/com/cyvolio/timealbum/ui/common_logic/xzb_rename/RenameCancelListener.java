/*
 * Each cancel calls hideDialog through the presenter's view field, so that field must be set
 * before the name dialog can be cancelled.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_rename;

import android.content.DialogInterface;

/**
 * A cancelled name dialog leaves no progress showing.
 */
class RenameCancelListener implements DialogInterface.OnCancelListener {
    final XzbRenamePresenterImpl presenter;

    RenameCancelListener(XzbRenamePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.view.hideDialog();
    }
}
