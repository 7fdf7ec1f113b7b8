/*
 * Handles the transit screen's add button. The action depends on the fragment's current tab, and
 * the add statistics event is reported after every click.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.remotedownload.CreateRemoteDownloadActivity;


class TransitAddClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitAddClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Tab 0 opens the remote download screen and tab 2 opens it with fixed source arguments.
        // Tab 1 switches to bottom mode 1, where the file-select listeners act. Any other tab
        // value only reports the event.
        switch (fragment.currentTab) {
            case 0:
                CreateRemoteDownloadActivity.launch(fragment.activity);
                break;
            case 1:
                fragment.setBottomMode(1);
                break;
            case 2:
                CreateRemoteDownloadActivity.launchWithSource(fragment.activity, 1, null, 1);
                break;
        }
        StatHelper.reportEvent(fragment.getString(R.string.stat_platform_delivery_add), null);
    }
}
