/*
 * Turns a segment selection into a tab switch on the activity, skipping the call when that tab is
 * already shown.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import com.cyvolio.library.segment.SegmentedControlView;

/**
 * Segment values are the tab ids as strings.
 */
class SegmentSelectionListener implements SegmentedControlView.OnSelectionChangedListener {
    final CompletedDownloadActivity activity;

    SegmentSelectionListener(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String identifier, String value) {
        // A value that does not parse as an int falls back to ALL_TAB, so a segment value such as
        // "abc" shows the all tab.
        int tab = CompletedDownloadActivity.ALL_TAB;
        try {
            tab = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        if (tab != activity.tabMode) {
            activity.showTab(tab);
        }
    }
}
