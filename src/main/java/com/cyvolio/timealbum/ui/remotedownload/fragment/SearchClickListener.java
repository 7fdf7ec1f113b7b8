/*
 * Switches to the resource search plugin through MainActivity.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

import com.cyvolio.timealbum.plugins.resourcesearch.SearchMode;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.MainActivity;

import de.greenrobot.event.EventBus;

/**
 * Opens the resource search page in search mode 1.
 */
class SearchClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    SearchClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatHelperConst.download_newtask_page_3.onEvent();
        // A sticky post is kept on the bus, so the search page can still receive it after it is
        // created.
        EventBus.getDefault().postSticky(new SearchMode(1));
        MainActivity.launchWithPluginId(fragment.getActivity(), "ResourcesearchPlugin");
    }
}
