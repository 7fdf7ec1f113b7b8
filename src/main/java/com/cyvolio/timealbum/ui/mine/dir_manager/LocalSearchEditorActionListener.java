/*
 * Handles the keyboard action of the search box: it hides the keyboard, then shows an
 * empty-keyword message when the trimmed text is empty or starts a search from the input.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class LocalSearchEditorActionListener implements TextView.OnEditorActionListener {
    final LocalSearchFragment fragment;

    LocalSearchEditorActionListener(LocalSearchFragment localSearchFragment) {
        this.fragment = localSearchFragment;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only action id 0 is handled; any other action returns false at once and leaves the
        // keyboard open.
        if (actionId != 0) {
            return false;
        }
        fragment.toggleKeyboard(false);
        if (TextUtils.isEmpty(fragment.searchEditText.getText().toString().trim())) {
            fragment.activity.showMessage("关键字不能为空");
        } else {
            fragment.searchFromInput();
        }
        // Returning false even after handling the action leaves the event unconsumed, so default
        // editor handling still runs.
        return false;
    }
}
