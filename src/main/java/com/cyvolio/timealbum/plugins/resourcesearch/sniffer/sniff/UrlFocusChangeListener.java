/*
 * Swaps what the keyword field shows as it gains and loses focus. On focus it shows the page URL,
 * fully selected and scrolled to its start. On blur it shows the page title.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.View;

class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final SniffResultActivity activity;

    UrlFocusChangeListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Only a non-empty field is swapped to the URL; an empty field keeps its empty text on
            // focus.
            if (activity.keywordEdit.getText() != null && !activity.keywordEdit.getText().toString().equals("")) {
                activity.keywordEdit.setText(activity.webView.getUrl());
                // Selecting all lets the next typed text replace the URL, and scrollTo(0, 0) shows
                // the start of a long URL.
                activity.keywordEdit.selectAll();
                activity.keywordEdit.scrollTo(0, 0);
            }
        } else {
            activity.keywordEdit.setText(activity.webView.getTitle());
        }
    }
}
