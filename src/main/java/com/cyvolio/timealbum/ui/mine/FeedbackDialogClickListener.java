/*
 * Any button of the feedback dialog dismisses the activity's feedbackDialog and then finishes the
 * activity; which button was pressed is ignored.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

class FeedbackDialogClickListener implements DialogInterface.OnClickListener {

    final MineFeedbackActivity activity;

    FeedbackDialogClickListener(MineFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.feedbackDialog.dismiss();
        activity.finish();
    }
}
