/*
 * Passes a keyword click from the history adapter built in addHistory to HotSearchView's
 * itemClickListener, which is read when the click happens.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryAdapter;

class HistoryAdapterItemForwarder implements HistoryAdapter.OnKeywordClickListener {
    final HotSearchView owner;

    HistoryAdapterItemForwarder(HotSearchView view) {
        owner = view;
    }

    public void onKeywordClick(String s) {
        owner.itemClickListener.onItemClick(s);
    }
}
