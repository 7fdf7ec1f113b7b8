/*
 * Click handler for an edit-mode button: it logs the selected positions and passes the activity's
 * selectedVideos list to the given EditAction. The positions are used only for the log, so the
 * action works on whatever selectedVideos holds at click time.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.Arrays;

class SelectedVideoClickListener implements View.OnClickListener {
    final CloudSeriesVideosActivity activity;
    final EditAction callback;

    SelectedVideoClickListener(CloudSeriesVideosActivity activity, EditAction callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        XLLog.d(activity.TAG, "选中的位置是：" + Arrays.asList(activity.selectedPositions.toArray()));
        callback.onAction(activity.selectedVideos);
    }
}
