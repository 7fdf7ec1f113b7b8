/*
 * Turns a long press on a row into entering select mode with that row, and ignores long presses
 * while already selecting.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.widget.AdapterView;

class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DailyRecentFileActivity activity;

    FileItemLongClickListener(DailyRecentFileActivity dailyRecentFileActivity) {
        this.activity = dailyRecentFileActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list has one header row before the file items
        int index = position - 1;
        if (!this.activity.selectMode) {
            this.activity.enterSelectMode(index);
        }
        // Returning true consumes the long press, so the list does not also deliver a regular
        // click for it.
        return true;
    }
}
