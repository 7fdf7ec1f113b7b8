/*
 * Closes the whole screen on click by finishing the fragment's host activity.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.view.View;

class SearchFragmentCloseListener implements View.OnClickListener {
    final SearchFragment searchFragment;

    SearchFragmentCloseListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        searchFragment.activity.finish();
    }
}
