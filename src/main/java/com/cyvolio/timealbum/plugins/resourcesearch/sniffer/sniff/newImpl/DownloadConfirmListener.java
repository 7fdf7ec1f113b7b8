/*
 * Confirm-button handler that queues the given task items for the logged-in user with
 * CachedDownloadTaskManager. It then marks every URL key of those items as downloaded in the
 * activity's adapter and redraws the list.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final SniffActivity activity;
    final String taskName;
    /**
     * Each element is cast to a Map whose keys are added as downloaded URLs; the values are not
     * read here.
     */
    final ArrayList taskItems;

    DownloadConfirmListener(SniffActivity activity, String taskName, ArrayList taskItems) {
        this.activity = activity;
        this.taskName = taskName;
        this.taskItems = taskItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CachedDownloadTaskManager.getInstance().addTasks(LoginHelper.getInstance().getUserInfo().getUserId(), this.taskName, this.taskItems);
        dialog.dismiss();

        for (int index = 0; index < taskItems.size(); ++index) {
            Iterator iterator = ((Map) taskItems.get(index)).entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();
                ((List) activity.resourceAdapter.downloadedUrls).add(pair.getKey());
            }
        }

        // Redraw so the rows of the newly queued URLs render disabled.
        activity.resourceAdapter.notifyDataSetChanged();
    }

}
