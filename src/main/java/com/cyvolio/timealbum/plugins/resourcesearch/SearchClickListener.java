package com.cyvolio.timealbum.plugins.resourcesearch;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchFragment searchFragment;

    SearchClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        // A click here only hides the keyboard. It does not start a search.
        searchFragment.hideKeyboard(searchFragment.searchEditText);
    }
}
