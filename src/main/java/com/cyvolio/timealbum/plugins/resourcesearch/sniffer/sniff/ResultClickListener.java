/*
 * Any click on the view it is attached to calls the activity's goBackward, whichever view was
 * clicked.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.view.View;

class ResultClickListener implements View.OnClickListener {
    final SniffResultActivity activity;

    ResultClickListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.goBackward();
    }
}
