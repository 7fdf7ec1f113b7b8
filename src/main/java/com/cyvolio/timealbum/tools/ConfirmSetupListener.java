/*
 * On click, dismisses the dialog, shows a progress message and asks the remote download manager to
 * bind the device, using the url, name and save path held by the admin setup listener and the
 * "manual" mode.
 */
package com.cyvolio.timealbum.tools;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

/**
 * Sets the account as admin although it has no membership.
 */
final class ConfirmSetupListener implements DialogInterface.OnClickListener {
    final AdminSetupClickListener setup;

    ConfirmSetupListener(AdminSetupClickListener setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        setup.activity.showDialog("正在设置管理员...", false);
        RemoteDownloadManger.getInstance().bindRemoteDevice(setup.url, setup.name, setup.savePath, "manual");
    }
}
