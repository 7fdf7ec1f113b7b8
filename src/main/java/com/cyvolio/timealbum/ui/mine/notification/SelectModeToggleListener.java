/*
 * Handler for the right title-bar button whose action depends on the button's current text. Empty
 * text sends a read-all request, while the edit, select-all and unselect-all labels step the list
 * through edit mode and selection.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.moviebar.R;

class SelectModeToggleListener implements View.OnClickListener {
    final NotificationMessageActivity activity;

    SelectModeToggleListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The empty check comes first because the comparisons below match against string
        // resources. Text that matches none of them does nothing.
        if (TextUtils.isEmpty(this.activity.titleBarView.getRightButton().getText())) {
            activity.presenter.readAllNotifications();
        } else if (activity.titleBarView.getRightButton().getText().equals(activity.getString(R.string.mine_notification_action_edit))) {
            activity.adapter.setEditMode(true);
            // Entering edit mode starts the title's selected count at 0 and shows the toolbar. The
            // button then offers select all.
            activity.titleBarView.getTitleText().setText(activity.getString(R.string.mine_notification_check_mode_title, 0));
            activity.titleBarView.getRightButton().setText(R.string.mine_notification_action_select_all);
            activity.toolBarView.setVisibility(View.VISIBLE);
        } else if (activity.titleBarView.getRightButton().getText().equals(this.activity.getString(R.string.mine_notification_action_select_all))) {
            // Select all and unselect all each swap the label to the other one, so repeated taps
            // toggle between the two.
            activity.adapter.selectAll(true);
            activity.titleBarView.getRightButton().setText(R.string.mine_notification_action_unselect_all);
        } else if (activity.titleBarView.getRightButton().getText().equals(this.activity.getString(R.string.mine_notification_action_unselect_all))) {
            activity.adapter.selectAll(false);
            activity.titleBarView.getRightButton().setText(R.string.mine_notification_action_select_all);
        }
    }
}
