/*
 * Handles the keyboard action of the keyword field. 3 is EditorInfo.IME_ACTION_SEARCH. On search
 * it records CLICK_SEARCH as the last navigation action and flags the current page's cache as
 * loading if a sniff is in progress. It then searches the typed keyword, or shows a toast when the
 * field is empty.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SniffResultActivity activity;

    SearchEditorActionListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        if (i == 3) {
            activity.lastNavAction = SniffResultActivity.NavAction.CLICK_SEARCH;
            String keyword;
            // getOrCreateCache makes an entry for the current URL if none exists, so the flag is
            // always set on some cache.
            if (activity.sniffer.isSniffing()) {
                (activity.sniffStatusManager.getOrCreateCache(activity.getCurrentUrl())).loading = true;
            }
            keyword = activity.getKeyWordText();
            if (!TextUtils.isEmpty(keyword))
                activity.searchKeyWord(keyword);
            else
                Toast.makeText(activity, R.string.search_input_empty_toast, Toast.LENGTH_SHORT).show();
        }
        // True only for the search action, so other actions keep their default handling.
        return i == 3;
    }
}
