/*
 * Click handler that logs the download_newtask_page_3 event, posts a sticky SearchMode(1) on the
 * default EventBus, then opens MainActivity on the resource search plugin. Posting the event as
 * sticky before the launch lets a subscriber that registers later still receive it.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.view.View;

import com.cyvolio.timealbum.plugins.resourcesearch.SearchMode;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.MainActivity;

import de.greenrobot.event.EventBus;

class ResourceSearchClickListener implements View.OnClickListener {
    final CreateRemoteDownloadActivity activity;

    ResourceSearchClickListener(CreateRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatHelperConst.download_newtask_page_3.onEvent();
        EventBus.getDefault().postSticky(new SearchMode(1));
        MainActivity.launchWithPluginId(this.activity, "ResourcesearchPlugin");
    }
}
