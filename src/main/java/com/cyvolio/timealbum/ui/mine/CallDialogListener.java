package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Right button of the call dialog: opens the dialer with the service number shown in the dialog.
 */
class CallDialogListener implements DialogInterface.OnClickListener {

    final QAAndFeedbackActivity activity;

    CallDialogListener(QAAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
