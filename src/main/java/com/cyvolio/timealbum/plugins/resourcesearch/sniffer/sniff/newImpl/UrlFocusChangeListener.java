/*
 * Switches the URL field between the page title and the full URL as the field gains or loses
 * focus.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.view.View;

class UrlFocusChangeListener implements View.OnFocusChangeListener {

    final SniffActivity activity;

    UrlFocusChangeListener(SniffActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // An empty field is left untouched; otherwise the full URL is shown, selected for easy
            // replacing and scrolled to its start.
            if (activity.urlEditText.getText() != null && !activity.urlEditText.getText().toString().equals("")) {
                activity.urlEditText.setText(activity.webView.getUrl());

                activity.urlEditText.selectAll();
                activity.urlEditText.scrollTo(0, 0);
            }
        } else {
            activity.urlEditText.setText(activity.webView.getTitle());
            // message 10001 is handled by the activity's handler
            activity.handler.sendEmptyMessageDelayed(10001, 500);
        }
    }
}
