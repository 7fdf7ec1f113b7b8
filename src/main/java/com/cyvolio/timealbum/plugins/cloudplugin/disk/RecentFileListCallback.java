/*
 * Rebuilds the fragment's recent-file list from a file-list response. Each tag group becomes a
 * date header, then its file rows, then a "more" row when the group counts more than six files;
 * after that the adapter is notified. On a non-zero result code it shows only a failure toast and
 * leaves the previous list in place.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.net.FileTaskCallback;
import com.cyvolio.timealbum.plugins.cloudplugin.net.response.RecentObtainFileListResponse;
import com.cyvolio.timealbum.plugins.cloudplugin.net.response.TagGroup;
import com.cyvolio.timealbum.plugins.cloudplugin.net.response.TagItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DateFormatUtils;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

//数据请求回调
class RecentFileListCallback extends FileTaskCallback {
    final RecentFragment fragment;

    RecentFileListCallback(RecentFragment source) {
        this.fragment = source;
    }//RecentFileListCallback

    @Override
    public void onFileListResult(int resultCode, String errMsg, RecentObtainFileListResponse response) {
        // The pull-to-refresh spinner and the progress dialog are ended first, so they close
        // whether the request succeeded or failed.
        fragment.listView.onRefreshComplete();
        fragment.activity.hideDialog();

        if (resultCode == 0) {
            // Clearing before the loop stops repeated loads from appending duplicate groups.
            fragment.recentFiles.clear();//每次加载都要清空原始数据

            long curTime = System.currentTimeMillis();
            // Today's date is formatted the same way as each group's firstTag, so a plain string
            // comparison finds today's group.
            String curDate = DateFormatUtils.formatDateCompact(curTime);
            for (TagGroup group : response.data.tagGroups) {
                List<TagItem> items = group.tagItems;
                String date = DateFormatUtils.formatDateCompact(group.firstTag);
                int totalCnt = group.count;

                //日期类型
                DiskFileItem dateItem = new DiskFileItem(1, date);
                if (curDate.equals(date)) {//是否今日时间
                    // Type 0 makes the adapter draw the fixed "today" header instead of the day
                    // and month labels.
                    dateItem.setItemType(0);
                }
                fragment.recentFiles.add(dateItem);

                for (TagItem item : items) {
                    DiskFileItem fileItem = new DiskFileItem(2);

                    fileItem.setDate(date);
                    fileItem.setCount(totalCnt);
                    fileItem.setFilePath(item.tagPath);
                    fileItem.setFileSize(item.tagFileSize);
                    fileItem.setDateTime(item.tagDateTime);
                    fileItem.setTagType(item.tagType.id);

                    fragment.recentFiles.add(fileItem);
                }

                //超出了最大展示数据，需要加载更多
                if (totalCnt > 6) {
                    // For example, a group with count 9 yields a header, its file rows, and then a
                    // type 3 row holding the date and 9. A group with count 6 gets no "more" row.
                    DiskFileItem moreItem = new DiskFileItem(3, date, totalCnt);
                    fragment.recentFiles.add(moreItem);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_obtain_data_fail));
        }
    }
}
