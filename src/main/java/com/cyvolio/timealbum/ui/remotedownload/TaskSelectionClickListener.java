/*
 * Click handler that toggles one row's checked state in BtTaskBrowseActivity.SubFileAdapter,
 * keeping checkedStates, the view's selected state and selectedCount in step. The row index comes
 * from the view tag, which must be an Integer inside the bounds of checkedStates.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.view.View;

class TaskSelectionClickListener implements View.OnClickListener {
    final BtTaskBrowseActivity.SubFileAdapter state;

    TaskSelectionClickListener(BtTaskBrowseActivity.SubFileAdapter state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        Integer pos = (Integer) v.getTag();
        // Example: tapping unchecked row 2 sets checkedStates[2] true and raises selectedCount by
        // one; tapping it again reverts both.
        if (this.state.checkedStates[pos.intValue()]) {
            this.state.checkedStates[pos.intValue()] = false;
            v.setSelected(false);
            BtTaskBrowseActivity.SubFileAdapter subFileAdapter = this.state;
            subFileAdapter.selectedCount--;
            return;
        }
        this.state.checkedStates[pos.intValue()] = true;
        v.setSelected(true);
        this.state.selectedCount++;
    }
}
