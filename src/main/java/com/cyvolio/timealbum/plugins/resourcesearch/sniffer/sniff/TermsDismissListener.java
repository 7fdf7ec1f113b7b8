/*
 * Runs when the terms dialog closes. If the terms were not agreed the activity finishes. If they
 * were and the page has finished loading, a sniff of the current URL starts unless that URL is
 * excluded; otherwise baiduSearchMode is set instead.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.content.DialogInterface;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util.UrlHelper;

class TermsDismissListener implements DialogInterface.OnDismissListener {
    final SniffResultActivity activity;

    TermsDismissListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        if(!activity.sharePrefs.isAgreeTerms())
        {
            activity.finish();
        } else
        {
            // Both pageLoadDone and a non-excluded URL are needed to sniff now; an excluded URL or
            // unfinished load falls to baiduSearchMode.
            if(activity.pageLoadDone && !UrlHelper.isSniffExcluded(activity.getCurrentUrl()))
                activity.startSniff(activity.getCurrentUrl());
            else
                activity.baiduSearchMode = true;
        }
    }
}
