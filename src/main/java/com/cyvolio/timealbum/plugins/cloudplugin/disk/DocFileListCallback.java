/*
 * Receives one page of the document listing, merges it into the fragment's shared files list and
 * tells the adapter to redraw. Page 0 replaces the list and later pages append to it. The count
 * from the reply is kept in retryCount for DocRefreshListener's paging check.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.tools.ToastUtil;

class DocFileListCallback extends DeviceCallback {

    final DocFragment fragment;

    DocFileListCallback(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onObtainFileList(int errorCode, String errorDesc, int type, XLFile[] fileList, int startIndex,
            int count, int endIndex, int total) {
        // onRefreshComplete() runs and the waiting dialog closes on success and failure alike.
        fragment.listView.onRefreshComplete();
        fragment.activity.hideDialog();
        if (errorCode == 0) {
            // DocRefreshListener compares (pageIndex + 1) * 50 with this value to decide whether
            // another page exists.
            fragment.retryCount = count;

            XLLog.d(fragment.TAG, fileList.length + "/" + count);

            // On the first page the list is rebuilt. If the reply has files, a placeholder
            // AlbumFile built with -1L is put first.
            if (fragment.pageIndex == 0) {
                fragment.files.clear();
                if (fileList.length > 0) {
                    fragment.files.add(new AlbumFile(fragment.device, -1L));
                }
            }

            for (XLFile file : fileList) {
                fragment.files.add(file);
            }

            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_obtain_data_fail));
        }
        return true;
    }

}
