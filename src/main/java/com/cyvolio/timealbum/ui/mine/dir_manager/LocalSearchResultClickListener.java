/*
 * Opens a tapped search result according to its kind. A video opens from its download path as a
 * disk search result, a directory shows results for its path and name, and an image opens the
 * image viewer. Any other file type shows a short toast saying search only supports images and
 * videos.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirectory;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;

class LocalSearchResultClickListener implements AdapterView.OnItemClickListener {
    final LocalSearchFragment fragment;

    LocalSearchResultClickListener(LocalSearchFragment localSearchFragment) {
        this.fragment = localSearchFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XLFile xlFile = (XLFile) fragment.resultAdapter.getItem(position);
        // A null item, which getItem returns when the adapter has no list, is ignored.
        if (xlFile != null) {
            if (xlFile instanceof XLVideo) {
                String videoPath = ((XLVideo) xlFile).getDownloadPath(0);
                OperateResourceUtil.openResource(fragment.getActivity(), videoPath, OperateResourceUtil.OpenResourceSource.disk_search_result);
            } else if (xlFile instanceof XLDirectory) {
                fragment.showResultFor(xlFile.getFilePath(), xlFile.getFileName());
            } else if (xlFile instanceof XLImage) {
                // Images pass the list position rather than the file, so the viewer relies on the
                // adapter's order.
                fragment.openImageViewer(position);
            } else {
                Toast.makeText(fragment.getActivity(), "搜索模块只支持图片、视频消费", 0).show();
            }
        }
    }
}
