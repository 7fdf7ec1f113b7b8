/*
 * Handles the keyboard's search action. A non-blank trimmed query is added to the on-screen
 * history and the saved history, searched, counted in statistics, and then the keyboard is hidden.
 * A blank query shows a message instead, and other editor actions pass through untouched.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.SearchHistoryManager;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment searchFragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming makes input of only spaces count as empty: "  " becomes "" and takes the
            // else branch.
            String txt = searchFragment.searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(txt)) {
                HistoryItem item = new HistoryItem();
                item.setKeyWord(txt);
                searchFragment.hotSearchView.addHistory(item);
                SearchHistoryManager.addHistoryItem(searchFragment.activity, item);
                searchFragment.search(txt);
                StatHelperConst.search_count_2.onEvent();
                //隐藏虚拟键盘
                searchFragment.hideKeyboard(searchFragment.searchEditText);
                // True tells the text view the action was consumed.
                return true;
            } else {
                searchFragment.activity.showMessage("搜索关键字不能为空");
                //隐藏虚拟键盘
                searchFragment.hideKeyboard(searchFragment.searchEditText);
            }
        }
        // Blank queries and other action ids return false, leaving the action to the default
        // handling.
        return false;
    }
}
