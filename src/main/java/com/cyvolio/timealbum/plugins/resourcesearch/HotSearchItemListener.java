/*
 * When the hot-search view asks for a different set of keys, hides the search box's keyboard first
 * and then has the fragment change the hot search keys.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.HotSearchView;

class HotSearchItemListener implements HotSearchView.ChangeKeyListener {
    final SearchFragment searchFragment;

    HotSearchItemListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onChangeKey() {
        searchFragment.hideKeyboard(searchFragment.searchEditText);
        searchFragment.changeHotSearchKeys();
    }
}
