package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.localdevicesearch.LocalDeviceSearchActivity;

/**
 * Opens the search for boxes on the local network, to bind one.
 */
final class BindDeviceClickListener implements DialogInterface.OnClickListener {
    final Context context;

    BindDeviceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LocalDeviceSearchActivity.start(context);
    }
}
