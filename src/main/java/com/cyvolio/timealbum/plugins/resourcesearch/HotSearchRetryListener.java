/*
 * When the hot-search view asks to clear history, hides the search box's keyboard first and then
 * has the fragment clear the search history.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.HotSearchView;

class HotSearchRetryListener implements HotSearchView.ClearHistoryListener {
    final SearchFragment searchFragment;

    HotSearchRetryListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClearHistory() {
        searchFragment.hideKeyboard(searchFragment.searchEditText);
        searchFragment.clearHistory();
    }
}
