/*
 * Logs the user out and closes the dialog when the logout dialog's right button is pressed.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginHelper;

final class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginHelper.getInstance().logout(true);
        dialog.dismiss();
    }
}
