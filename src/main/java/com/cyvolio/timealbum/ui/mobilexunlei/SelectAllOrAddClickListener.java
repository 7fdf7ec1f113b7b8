/*
 * Handles one button whose action depends on the activity's current tab. On tab 1 it toggles
 * select-all on the task list that belongs to the mode. A click clears every selection when the
 * checked map already has one entry per row, and otherwise marks every row and records its
 * TaskInfo by index. On any other tab it opens CreateRemoteDownloadActivity and logs a stat event.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.Intent;
import android.view.View;

import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.remotedownload.CreateRemoteDownloadActivity;

class SelectAllOrAddClickListener implements View.OnClickListener {
    final MobileDeviceActivity activity;

    SelectAllOrAddClickListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        int curSelecTab = activity.currentTab;
        // Tab 1 is the only value that selects; every other tab value takes the add branch.
        if (curSelecTab == 1) {
            int count;
            boolean isAllSelected;//full select switch
            // The downloading tab works on the downloading list. Any other tab works on the
            // completed list.
            if (activity.currentTab == MobileDeviceActivity.MODE_DOWNLOADING) {
                count = activity.downloadTaskListFragment.getAdapter().getCount();
                // Equal sizes trigger the clear path. With 5 rows, 5 checked entries clear and 3
                // select all. An empty list gives 0 == 0, so it clears and returns without calling
                // setSelectionState.
                if (count == activity.downloadTaskListFragment.getAdapter().getCheckedStates().size()) {//full unselect
                    activity.downloadTaskListFragment.getAdapter().clearSelection();
                    activity.downloadTaskListFragment.getAdapter().notifyDataSetChanged();
                    return;
                }
                //full select
                for (int i = 0; i < count; i++) {
                    // The checked state and the selected TaskInfo both use the row index as key,
                    // so the two maps stay aligned.
                    activity.downloadTaskListFragment.getAdapter().getCheckedStates().put(i, true);
                    //selected items
                    activity.downloadTaskListFragment.getAdapter().getSelectedTaskMap().put(i, (TaskInfo) activity.downloadTaskListFragment.getAdapter().getItem(i));
                    //update views
                    activity.downloadTaskListFragment.getAdapter().setSelectedCount(count);
                    activity.downloadTaskListFragment.getAdapter().notifyDataSetChanged();
                }
                activity.downloadTaskListFragment.getAdapter().setSelectedCount(count);
                //selected all
                isAllSelected = count == activity.downloadTaskListFragment.getAdapter().getCount();
            } else {
                // The completed list mirrors the downloading branch, but through getTaskAdapter().
                count = activity.completedTaskListFragment.getTaskAdapter().getCount();
                if (count == activity.completedTaskListFragment.getTaskAdapter().getCheckedStates().size()) {//full unselect
                    activity.completedTaskListFragment.getTaskAdapter().clearSelection();
                    activity.completedTaskListFragment.getTaskAdapter().notifyDataSetChanged();
                    return;
                }
                //full select
                for (int i = 0; i < count; i++) {
                    activity.completedTaskListFragment.getTaskAdapter().getCheckedStates().put(i, true);
                    activity.completedTaskListFragment.getTaskAdapter().getSelectedTaskMap().put(i, (TaskInfo) activity.completedTaskListFragment.getTaskAdapter().getItem(i));
                    //update views
                    activity.completedTaskListFragment.getTaskAdapter().setSelectedCount(count);
                    activity.completedTaskListFragment.getTaskAdapter().notifyDataSetChanged();
                }
                activity.completedTaskListFragment.getTaskAdapter().setSelectedCount(count);
                //full selected
                isAllSelected = count == activity.completedTaskListFragment.getTaskAdapter().getCount();
            }
            // Only the select-all path gets here, because both clear paths return early, so the
            // activity's selection state is never updated on clear.
            activity.setSelectionState(count, false, false, false, isAllSelected);
        } else {
            Intent i = new Intent(activity, CreateRemoteDownloadActivity.class);
            activity.startActivity(i);
            // The stat event fires after the activity start is requested.
            StatHelperConst.download_manage_add.onEvent();
        }
    }
}
