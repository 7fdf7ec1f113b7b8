/*
 * Keeps the clear button of the search box in step with its text. Only `afterTextChanged` acts;
 * the other two callbacks do nothing.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the search box only while it holds text.
 */
class LocalSearchTextWatcher implements TextWatcher {

    final LocalSearchFragment fragment;

    LocalSearchTextWatcher(LocalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // `TextUtils.isEmpty` treats null and length 0 alike, so deleting the last character hides
        // the button.
        fragment.clearSearchButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
