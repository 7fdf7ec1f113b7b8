/*
 * Starts edit mode on a long press of a real video when not already editing, and seeds the
 * selection at that position. Long presses on series entries, or during edit mode, do nothing.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CloudSeriesVideosActivity activity;

    GridItemLongClickListener(CloudSeriesVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!this.activity.editMode && activity.videos.get(position) instanceof XLRealVideo) {
            this.activity.enterEditModeAt(position);
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
