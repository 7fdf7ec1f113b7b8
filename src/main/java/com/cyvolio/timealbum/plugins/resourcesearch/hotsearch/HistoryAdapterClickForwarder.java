/*
 * Passes a keyword click from the history adapter built in initViews to HotSearchView's
 * itemClickListener, which is read at click time so a later setter still applies.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryAdapter;

class HistoryAdapterClickForwarder implements HistoryAdapter.OnKeywordClickListener {
    final HotSearchView owner;

    HistoryAdapterClickForwarder(HotSearchView view) {
        owner = view;
    }

    public void onKeywordClick(String s)
    {
        owner.itemClickListener.onItemClick(s);
    }
}
