/*
 * Switches the fragment's history section, showing or hiding the divider, the clear-history view
 * and the history list together. showHistory hides all three, and showResults makes all three
 * visible.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;

class LocalSearchVisibilityListener implements LocalSearchFragment.SearchHistoryCallback {
    final LocalSearchFragment fragment;

    LocalSearchVisibilityListener(LocalSearchFragment localSearchFragment) {
        this.fragment = localSearchFragment;
    }

    public void showHistory() {
        fragment.dividerView.setVisibility(View.GONE);
        fragment.clearHistoryView.setVisibility(View.GONE);
        fragment.historyListView.setVisibility(View.GONE);
    }

    public void showResults() {
        fragment.dividerView.setVisibility(View.VISIBLE);
        fragment.clearHistoryView.setVisibility(View.VISIBLE);
        fragment.historyListView.setVisibility(View.VISIBLE);
    }
}
