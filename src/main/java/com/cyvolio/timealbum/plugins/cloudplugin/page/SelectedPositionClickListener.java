/*
 * Logs the selected positions when its button is clicked, then hands the activity's selectedFiles
 * to an EditAction. The log reads selectedPositions, while the action receives selectedFiles.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.Arrays;

class SelectedPositionClickListener implements View.OnClickListener {
    final EditAction selector;
    final DailyRecentFileActivity activity;

    SelectedPositionClickListener(DailyRecentFileActivity dailyRecentFileActivity, EditAction editAction) {
        this.activity = dailyRecentFileActivity;
        this.selector = editAction;
    }

    @Override
    public void onClick(View v) {
        XLLog.d(this.activity.TAG, "选中的位置是：" + Arrays.asList(this.activity.selectedPositions.toArray()));
        this.selector.onAction(this.activity.selectedFiles);
    }
}
