/*
 * Merges one page of the recent-file list reply into the activity's files list and refreshes the
 * adapter. A reply while pageIndex is 0 replaces the list, and later pages are appended. count is
 * taken from the reply so PullRefreshListener can decide whether more pages remain.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.net.FileTaskCallback;
import com.cyvolio.timealbum.plugins.cloudplugin.net.response.RecentObtainFileListResponse;
import com.cyvolio.timealbum.plugins.cloudplugin.net.response.TagGroup;
import com.cyvolio.timealbum.plugins.cloudplugin.net.response.TagItem;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class RecentFileListCallback extends FileTaskCallback {
    final DailyRecentFileActivity activity;

    RecentFileListCallback(DailyRecentFileActivity dailyRecentFileActivity) {
        this.activity = dailyRecentFileActivity;
    }

    @Override
    public void onFileListResult(int resultCode, String desc, RecentObtainFileListResponse rsp) {
        // onRefreshComplete() and hiding the dialog run before resultCode is checked, so both also happen on
        // failure.
        this.activity.listView.onRefreshComplete();
        this.activity.baseActivity.hideDialog();
        if (resultCode == 0) {
            // Clearing only at page 0 turns a reload into a replace and a pull-up into an append;
            // pageIndex is read as it stands when the reply arrives.
            if (this.activity.pageIndex == 0) {
                this.activity.files.clear();
            }
            for (TagGroup group : rsp.data.tagGroups) {
                List<TagItem> items = group.tagItems;
                // count is overwritten by each group in turn, so the last group's count is what
                // remains; every item also records the count current at that moment and the
                // activity's date.
                this.activity.count = group.count;
                for (TagItem item : items) {
                    // Every entry is built with item type 2, the type FileItemClickListener opens
                    // on tap.
                    DiskFileItem linkFile = new DiskFileItem(2);
                    linkFile.setDate(this.activity.date);
                    linkFile.setCount(this.activity.count);
                    linkFile.setFilePath(item.tagPath);
                    linkFile.setFileSize(item.tagFileSize);
                    linkFile.setDateTime(item.tagDateTime);
                    linkFile.setTagType(item.tagType.id);
                    this.activity.files.add(linkFile);
                }
            }
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        // On failure files is left untouched, so the previous rows stay on screen.
        ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_obtain_data_fail));
    }
}
