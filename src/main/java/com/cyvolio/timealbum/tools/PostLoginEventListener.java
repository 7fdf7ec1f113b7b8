package com.cyvolio.timealbum.tools;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

/**
 * Declining to become the box's admin goes on with the signed-in state as it is: the sign-in
 * event is posted again for the parts that wait for it.
 */
final class PostLoginEventListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.getDefault().post(new LoginHelper.LoginSuccessEvent());
    }
}
