package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.library.segment.SegmentedControlView;

/**
 * Switches the tab to the segment picked; the segment value is the tab name.
 */
class SegmentSelectionListener implements SegmentedControlView.OnSelectionChangedListener {
    final DownloadedActivity activity;

    SegmentSelectionListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String identifier, String value) {
        activity.switchToTab(value);
    }
}
