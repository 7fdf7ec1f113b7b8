package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.content.DialogInterface;

/**
 * Button of the save-fail dialog: closes it and stays on the picker so another try can be made.
 */
class SaveFailDialogListener implements DialogInterface.OnClickListener {

    final ChoosePartitionFragment fragment;

    SaveFailDialogListener(ChoosePartitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
