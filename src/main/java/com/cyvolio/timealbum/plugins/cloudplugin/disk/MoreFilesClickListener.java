/*
 * Opens the daily recent-file page for a "more files" row, passing the row's date and its group's
 * total file count.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.page.DailyRecentFileActivity;

class MoreFilesClickListener implements View.OnClickListener {
    final RecentFilesAdapter adapter;
    final DiskFileItem item;

    MoreFilesClickListener(RecentFilesAdapter source, DiskFileItem file) {
        this.adapter = source;
        this.item = file;
    }

    @Override
    public void onClick(View view) {
        //跳转每日文件页面
        DailyRecentFileActivity.start(adapter.fragment.activity, item.getDate(), item.getCount());
    }//onClick
}
