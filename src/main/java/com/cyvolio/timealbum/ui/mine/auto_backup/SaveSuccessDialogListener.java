package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.content.DialogInterface;

/**
 * Button of the save-success dialog: closes it and goes back from the picker.
 */
class SaveSuccessDialogListener implements DialogInterface.OnClickListener {

    final ChoosePartitionFragment fragment;

    SaveSuccessDialogListener(ChoosePartitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onBackClicked();
    }
}
