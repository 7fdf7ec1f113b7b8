/*
 * A dialog button handler that closes the dialog and opens MineBindAuthSettingActivity from the
 * context it was built with.
 */
package com.cyvolio.timealbum.tools;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.mine.MineBindAuthSettingActivity;

/**
 * Shows the users bound to the box.
 */
final class ViewNewUserClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final XLDevice device;

    ViewNewUserClickListener(Context context, XLDevice device) {
        this.context = context;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, then the screen is started from the context given at
        // construction.
        dialog.dismiss();
        MineBindAuthSettingActivity.start(context);
    }
}
