/*
 * Passes a keyword click from the history adapter built in setHistory to HotSearchView's
 * itemClickListener, which is read when the click happens.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryAdapter;

class HistoryAdapterKeywordForwarder implements HistoryAdapter.OnKeywordClickListener {
    final HotSearchView owner;

    HistoryAdapterKeywordForwarder(HotSearchView view) {
        owner = view;
    }

    @Override
    public void onKeywordClick(String s) {
        owner.itemClickListener.onItemClick(s);
    }
}
