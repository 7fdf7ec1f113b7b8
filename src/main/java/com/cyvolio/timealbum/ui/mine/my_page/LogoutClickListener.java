/*
 * Confirm action of the logout dialog: it logs out through LoginHelper with true, hides the given
 * logout view, closes the dialog and then finishes the activity that showed it.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.timealbum.ui.account.LoginHelper;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final TextView view;
    final Activity activity;

    LogoutClickListener(TextView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginHelper.getInstance().logout(true);
        view.setVisibility(View.GONE);
        dialog.dismiss();
        activity.finish();

    }
}
