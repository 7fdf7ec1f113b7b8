/*
 * Confirms creation of download tasks from a list of maps. First it registers them with
 * CachedDownloadTaskManager under the current user's ID and dismisses the dialog. Then it adds
 * every map key to the video adapter's pendingUrls and redraws the list, so the rows show as
 * pending.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CreateTasksClickListener implements DialogInterface.OnClickListener {
    final SniffResultActivity activity;
    final String downloadUrl;
    final ArrayList resources;

    CreateTasksClickListener(SniffResultActivity activity, String url, ArrayList resources) {
        this.activity = activity;
        downloadUrl = url;
        this.resources = resources;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The user ID is read at click time, so tasks go to whoever is logged in when the button
        // is pressed.
        CachedDownloadTaskManager.getInstance().addTasks(LoginHelper.getInstance().getUserInfo().getUserId(), downloadUrl, resources);
        dialog.dismiss();
        // Keys are appended through the List interface with no duplicate check, so a key that
        // appears in two maps is added twice.
        for (int j = 0; j < resources.size(); j++) {
            Iterator iterator = ((Map) resources.get(j)).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ((List) activity.videoAdapter.pendingUrls).add(entry.getKey());
            }
        }
        activity.videoAdapter.notifyDataSetChanged();
    }
}
