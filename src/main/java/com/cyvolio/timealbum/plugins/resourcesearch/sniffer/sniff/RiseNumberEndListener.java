/*
 * When the RiseNumberTextView reports that its rising count has ended, the listener calls
 * finishRise on that same view. The stored activity is not read here.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.RiseNumberTextView;

class RiseNumberEndListener implements RiseNumberTextView.OnRiseEndListener {
    final SniffResultActivity activity;
    final RiseNumberTextView view;

    RiseNumberEndListener(SniffResultActivity activity, RiseNumberTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onRiseEnd()
    {
        view.finishRise();
    }
}
