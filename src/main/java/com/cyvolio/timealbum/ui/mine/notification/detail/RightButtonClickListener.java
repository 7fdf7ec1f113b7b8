/*
 * Drives the title bar's right button by its current label: an empty label reads all messages, and
 * the edit, select-all and unselect-all labels step through check mode.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.moviebar.R;

class RightButtonClickListener implements View.OnClickListener {
    final NotificationDetailMessageActivity activity;
    RightButtonClickListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // An empty label means the button acts as read-all for this group rather than as a
        // selection control.
        if (TextUtils.isEmpty(activity.titleBarView.getRightButton().getText())){
            activity.readAllMessages();
        } else {
            // Entering edit mode resets the title count to 0, relabels the button as select-all
            // and shows the toolbar.
            if (activity.titleBarView.getRightButton().getText().equals(activity.getString(R.string.mine_notification_action_edit))) {
                activity.adapter.setEditMode(true);
                activity.titleBarView.getTitleText().setText(activity.getString(R.string.mine_notification_check_mode_title, 0));
                activity.titleBarView.getRightButton().setText(R.string.mine_notification_action_select_all);
                activity.toolBarView.setVisibility(View.VISIBLE);
            } else if (activity.titleBarView.getRightButton().getText().equals(activity.getString(R.string.mine_notification_action_select_all))) {
                // Select-all and unselect-all swap labels with each other, so after edit the
                // button toggles between them; a label matching none of the three does nothing.
                activity.adapter.setAllChecked(true);
                activity.titleBarView.getRightButton().setText(R.string.mine_notification_action_unselect_all);
            } else if (activity.titleBarView.getRightButton().getText().equals(activity.getString(R.string.mine_notification_action_unselect_all))) {
                activity.adapter.setAllChecked(false);
                activity.titleBarView.getRightButton().setText(R.string.mine_notification_action_select_all);
            }
        }
    }
}
