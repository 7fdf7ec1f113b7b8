package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Confirm button of the firmware update dialog: opens the upgrade screen, whose result comes back
 * to MineVersionInfoActivity.onActivityResult.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final VersionUpdateClickListener owner;

    UpdateConfirmListener(VersionUpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, MineUpdateHardwareActivity.class);
        owner.activity.startActivityForResult(intent, MineVersionInfoActivity.REQUEST_CODE_UPDATE);
    }
}
