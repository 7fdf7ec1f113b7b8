/*
 * Handles a click on a date title row's checkbox: it clears or fills that date group's selection
 * set in fragment.selectedIndices, then calls updateSelection so the change is shown.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.MediaGroupItem;

import java.util.List;

class VideoDateCheckClickListener implements View.OnClickListener {
    final VideoGridAdapter adapter;
    final MediaGroupItem   item;
    final boolean          isDate;
    final List             fileList;

    VideoDateCheckClickListener(VideoGridAdapter adapter, MediaGroupItem item, boolean isDate, List fileList) {
        this.adapter = adapter;
        this.item = item;
        this.isDate = isDate;
        this.fileList = fileList;
    };

    @Override
    public void onClick(View v) {

        XLLog.d(adapter.fragment.TAG, "点击日期:" + item.getDate() + "(序号:" + item.getGroupIndex() + ",选择状态:" + isDate + ")");
        // isDate was computed at bind time as "every file selected", so the click inverts the
        // state the row showed.
        if (isDate) {
            // 设置为全不选
            adapter.fragment.selectedIndices.get(item.getGroupIndex()).clear();
        } else {
            // 获取日期下所有文件，设置为全选
            for (int i = 0; i < fileList.size(); i++) {
                // Adds 0 through fileList.size() - 1, the same row * 4 + slot numbering the photo
                // rows use; the Set ignores indices already present.
                adapter.fragment.selectedIndices.get(item.getGroupIndex()).add(i);
            }
        }
        adapter.fragment.updateSelection();
    }
}
