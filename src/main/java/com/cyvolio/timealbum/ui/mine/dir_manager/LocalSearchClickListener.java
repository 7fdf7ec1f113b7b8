/*
 * Click listener that reads the fragment's search box, trims surrounding whitespace and passes the
 * text, which may be empty, to showSnifferSearch.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;

class LocalSearchClickListener implements View.OnClickListener {
    final LocalSearchFragment fragment;

    LocalSearchClickListener(LocalSearchFragment localSearchFragment) {
        this.fragment = localSearchFragment;
    }

    public void onClick(View v) {
        String searchString = fragment.searchEditText.getText().toString().trim();
        fragment.showSnifferSearch(searchString);
    }
}
