/*
 * Handles the delayed refresh posted by AnimateListAdapter: on message 1 it notifies the adapter's
 * observers and clears sortPending, so the next final-list application can post a new refresh.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.library.utils.XLLog;

class RefreshHandler extends Handler {

    final AnimateListAdapter adapter;

    RefreshHandler(AnimateListAdapter animateListAdapter) {
        adapter = animateListAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what != 1) {
            return;
        }
        XLLog.g("Duke", "mRefreshHandler notifydatasetchanged");
        adapter.notifyDataSetChanged();
        adapter.sortPending = false;
    }
}
