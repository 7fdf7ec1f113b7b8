package com.cyvolio.timealbum.tools;

import android.content.DialogInterface;

/**
 * Forgets the bind-admin dialog once it is gone, so that its activity is not held.
 */
final class BindAdminDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (DialogUtil.bindAdminDialog == dialog) {
            DialogUtil.bindAdminDialog = null;
        }
    }
}
