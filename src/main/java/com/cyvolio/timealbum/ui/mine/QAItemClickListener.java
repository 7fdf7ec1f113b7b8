/*
 * Handles taps in the help list. Every tap records a stat. Positions 0 to 6 open the matching
 * helpUrls entry with that item's title, position 7 shows the call dialog, and later positions do
 * nothing more.
 */
package com.cyvolio.timealbum.ui.mine;

import android.view.View;
import android.widget.AdapterView;

class QAItemClickListener implements AdapterView.OnItemClickListener {

    final QAAndFeedbackActivity activity;

    QAItemClickListener(QAAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.recordHelpPageStat(position);
        if (position < 7) {
            activity.openWebPage(activity.helpUrls[position],
                    activity.helpItems.get(position).title);
            return;
        }
        if (position == 7) {
            ((QAAndFeedbackActivity) activity).showCallDialog();
            return;
        }
    }
}
