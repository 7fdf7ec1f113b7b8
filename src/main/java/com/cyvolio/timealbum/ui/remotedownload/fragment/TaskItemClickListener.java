package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadTaskDetailActivity;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;

/**
 * A tap on a task row: in edit mode it toggles the row's check box, otherwise it opens the task's
 * detail page. Positions are read through the list's own adapter, which counts any header row.
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteDownloadTaskListFragment listFragment;
    final RemoteDownloadCompletedTaskListFragment completedFragment;

    TaskItemClickListener(RemoteDownloadTaskListFragment fragment) {
        this.listFragment = fragment;
        this.completedFragment = null;
    }

    TaskItemClickListener(RemoteDownloadCompletedTaskListFragment fragment) {
        this.listFragment = null;
        this.completedFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RemoteDownloadView host = listFragment != null ? listFragment.listener : completedFragment.hostCallback;
        Activity activity = listFragment != null ? listFragment.getActivity() : completedFragment.getActivity();
        if (host == null || activity == null) {
            return;
        }
        if (host.isEditMode()) {
            CheckBox selectCheckBox = (CheckBox) view.findViewById(R.id.select_checkbox);
            if (selectCheckBox != null) {
                selectCheckBox.toggle();
            }
            return;
        }
        // The downloading list checks login and device first; it shows the dialog itself.
        if (listFragment != null && !listFragment.checkLoginAndDevice()) {
            return;
        }
        TaskInfo info = (TaskInfo) parent.getAdapter().getItem(position);
        // Tasks only cached on the phone (states 99 and 100) have no detail page.
        if (info == null || info.getState() == 99 || info.getState() == 100) {
            return;
        }
        RemoteDownloadTaskDetailActivity.start(activity, info);
    }
}
