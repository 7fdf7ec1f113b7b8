/*
 * Handles a tap on a hot-search keyword by recording it and then searching for it. It wraps the
 * keyword in a HistoryItem, adds that item to the fragment's hot-search view and saves it through
 * SearchHistoryManager with the fragment's activity. It then calls SearchFragment.search.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.HotSearchView;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.SearchHistoryManager;

class KeywordClickListener implements HotSearchView.ItemClickListener {
    final SearchFragment searchFragment;

    KeywordClickListener(SearchFragment fragment) {
        this.searchFragment = fragment;
    }

    @Override
    public void onItemClick(String keyword) {
        HistoryItem item = new HistoryItem();
        item.setKeyWord(keyword);
        this.searchFragment.hotSearchView.addHistory(item);
        SearchHistoryManager.addHistoryItem(this.searchFragment.activity, item);
        this.searchFragment.search(keyword);
    }
}
