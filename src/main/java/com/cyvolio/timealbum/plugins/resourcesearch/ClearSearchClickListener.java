/*
 * Clears the search box on click, keeps the keyboard up for new input, and collapses the
 * suggestion list if it is showing.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchFragment searchFragment;

    ClearSearchClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        searchFragment.searchEditText.setText("");
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the box does not
        // shift.
        searchFragment.clearButton.setVisibility(View.INVISIBLE);
        searchFragment.showKeyboard(searchFragment.searchEditText);
        if (searchFragment.associateLayout.getVisibility() == View.VISIBLE) {
            searchFragment.associateLayout.setVisibility(View.GONE);
        }
    }
}
