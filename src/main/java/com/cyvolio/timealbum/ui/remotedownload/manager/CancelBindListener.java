package com.cyvolio.timealbum.ui.remotedownload.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * "取消" on the bind-failure dialog: closes it and changes nothing.
 */
class CancelBindListener implements OnClickListener {
    final RemoteDownloadManger manager;

    CancelBindListener(RemoteDownloadManger manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
