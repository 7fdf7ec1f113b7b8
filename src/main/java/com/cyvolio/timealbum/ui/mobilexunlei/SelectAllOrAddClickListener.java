package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.Intent;
import android.view.View;

import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.remotedownload.CreateRemoteDownloadActivity;

/**
 * Toolbar button with two roles. When currentTab is 1 it toggles select-all on the visible list.
 * On any other tab it opens the remote-download creation screen.
 */
class SelectAllOrAddClickListener implements View.OnClickListener {
    final MobileDeviceActivity activity;

    SelectAllOrAddClickListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        int curSelecTab = activity.currentTab;
        if (curSelecTab == 1) {
            int count;
            boolean isAllSelected;//full select switch
            // A currentListIndex of 0 works on downloadingList. Any other value works on
            // completedList.
            if (activity.currentListIndex == 0) {
                count = activity.downloadingList.getAdapter().getCount();
                // If every row already has a selection entry, the click clears all and returns
                // early, so updateSelectState is skipped. An empty list gives 0 == 0 and takes
                // this path.
                if (count == activity.downloadingList.getAdapter().getSelectedStates().size()) {//full unselect
                    activity.downloadingList.getAdapter().clearSelection();
                    activity.downloadingList.getAdapter().notifyDataSetChanged();
                    return;
                }
                //full select
                for (int i = 0; i < count; i++) {
                    // Row position is the key in both the state map and the task map, so each
                    // entry matches getItem(i).
                    activity.downloadingList.getAdapter().getSelectedStates().put(i, true);
                    //selected items
                    activity.downloadingList.getAdapter().getSelectedTasks().put(i, (TaskInfo) activity.downloadingList.getAdapter().getItem(i));
                    //update views
                    activity.downloadingList.getAdapter().setSelectedCount(count);
                    activity.downloadingList.getAdapter().notifyDataSetChanged();
                }
                // After the loop the selected count equals the full row count, e.g. 5 rows gives
                // 5.
                activity.downloadingList.getAdapter().setSelectedCount(count);
                //selected all
                isAllSelected = count == activity.downloadingList.getAdapter().getCount();
            } else {
                count = activity.completedList.getAdapter().getCount();
                if (count == activity.completedList.getAdapter().getSelectedStates().size()) {//full unselect
                    activity.completedList.getAdapter().clearSelection();
                    activity.completedList.getAdapter().notifyDataSetChanged();
                    return;
                }
                //full select
                for (int i = 0; i < count; i++) {
                    activity.completedList.getAdapter().getSelectedStates().put(i, true);
                    activity.completedList.getAdapter().getSelectedTasks().put(i, (TaskInfo) activity.completedList.getAdapter().getItem(i));
                    //update views
                    activity.completedList.getAdapter().setSelectedCount(count);
                    activity.completedList.getAdapter().notifyDataSetChanged();
                }
                activity.completedList.getAdapter().setSelectedCount(count);
                //full selected
                isAllSelected = count == activity.completedList.getAdapter().getCount();
            }
            // Reached only after a select-all. The three trailing flags are always false here.
            activity.updateSelectState(count, isAllSelected, false, false, false);
        } else {
            // The add event is recorded after the activity is started.
            Intent i = new Intent(activity, CreateRemoteDownloadActivity.class);
            activity.startActivity(i);
            StatHelperConst.download_manage_add.onEvent();
        }
    }
}
