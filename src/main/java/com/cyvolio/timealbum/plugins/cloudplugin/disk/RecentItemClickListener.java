/*
 * Opens a tapped recent-list row. Only file rows (type 2) react: the row's path and size are
 * wrapped in an AlbumFile on the current device, and the image, video, document or generic opener
 * is chosen by the file-type code of its name. Header rows and "more" rows are ignored.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentFragment fragment;

    RecentItemClickListener(RecentFragment source) {
        this.fragment = source;
    }//RecentItemClickListener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is reduced by one before indexing recentFiles, so list position 1
        // reads entry 0 and position 5 reads entry 4.
        DiskFileItem item = (DiskFileItem) fragment.recentFiles.get(position - 1);
        XLLog.d(fragment.TAG, item.toString());
        //只处理文件类型的点击事件
        if (item.getItemType() == 2) {
            XLDevice curDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            XLFile fileItem = new AlbumFile(curDevice, item.getFilePath(), item.getFileSize());
            // The name checked here comes from the AlbumFile built from the stored path.
            int fileType = FileTypeHelper.getFileType(fileItem.getFileName());

            // Codes 5 and 2 are the same codes the adapter's loadThumbnail uses for image and
            // video rows; every unmatched code takes the generic opener.
            switch (fileType) {
                case 5://图片
                    RemoteFilePreviewUtil.openImage(fragment.activity, fileItem);
                    break;
                case 2://视频
                    RemoteFilePreviewUtil.openVideo(fragment.activity, fileItem);
                    break;
                case 4://文档
                    RemoteFilePreviewUtil.openDocument(fragment.activity, fileItem);
                    break;
                default:
                    RemoteFilePreviewUtil.openOtherFile(fragment.activity, fileItem);
                    break;
            }//switch
        }//if
    }//onItemClick
}
