/*
 * Passes search outcomes to the fragment. A message outcome closes the activity's progress dialog
 * and shows the text. Results close the dialog and go to onSearchResult, even when the activity is
 * null; only the dialog step is skipped then.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFileSearchCategory;

class LocalSearchCallback implements LocalSearchFragment.SearchCallback {
    final LocalSearchFragment fragment;

    LocalSearchCallback(LocalSearchFragment localSearchFragment) {
        this.fragment = localSearchFragment;
    }

    public void onSearchKeyword(String keyword) {
        if (fragment.activity != null) {
            fragment.activity.hideDialog();
            fragment.activity.showMessage(keyword);
        }
    }

    public void onSearchResults(XLFileSearchCategory[] results) {
        if (fragment.activity != null) {
            fragment.activity.hideDialog();
        }
        fragment.onSearchResult(results);
    }
}
