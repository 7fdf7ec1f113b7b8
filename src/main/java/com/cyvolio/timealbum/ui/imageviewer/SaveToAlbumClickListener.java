/*
 * Saves the image shown in the viewer when the user taps save, but only while a current device
 * exists and reports the white-listed feature; otherwise a short toast says no device is
 * connected. For an image, it builds an album path from the file's name and size and stops if that
 * path already exists. Otherwise it writes a loaded thumbnail as a bitmap at quality 95, notifies
 * the gallery and records the file as recently added. Any other file type is handed to the
 * file-sync manager as a one-item list.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentAddFileTask;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

import java.util.ArrayList;
import java.util.List;

class SaveToAlbumClickListener implements View.OnClickListener {

    final ImageViewerActivity activity;

    SaveToAlbumClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        XZBDeviceManager mgr = XZBDeviceManager.getInstance();
        XLDevice dev = mgr.getCurrentDevice();
        if (dev != null && dev.isWhiteListedFeature()) {
            XLFile file = activity.imageCollection.getFile(
                    activity.viewPager.getCurrentItem());
            if (file instanceof XLImage) {
                // Name plus size form the album path, so a second tap on the same image finds the
                // saved file and shows a message instead of writing again.
                String filename = FileUtil.getAlbumImagePath(
                        file.getFileName(),
                        file.getFileSize());
                if (FileUtil.fileExists(filename)) {
                    activity.showMessage("图片已经存在相册中了，无需再次保存");
                } else {
                    // Tries thumbnail level 1 first and falls back to level 0 when that is not
                    // loaded; the save is refused only if both are null.
                    Bitmap bmp = activity.loadThumbnail(
                            file, 1);
                    if (null == bmp) {
                        bmp = activity.loadThumbnail(
                                file, 0);
                    }
                    XLLog.log("aaaa", "curItemIndex=" + activity.viewPager.getCurrentItem());
                    if (null == bmp) {
                        if (activity.isImageLoading()) {
                            activity.showMessage("图片加载中请稍后...");
                        } else {
                            activity.showMessage("图片加载失败，无法保存到相册");
                        }
                    } else {
                        XLLog.log("ImageViewerActivity",
                                "Save Image filePath is " + filename);
                        int ret = FileUtil.saveBitmap(bmp, filename, 95);
                        // A return of 0 counts as success; any other value shows the failure
                        // message and skips the statistic, gallery and recent-file steps.
                        if (0 == ret) {
                            StatHelperConst.buffer_statistic_2.onEvent();

                            activity.showMessage("已保存到系统相册");

                            FileUtil.notifyGallery(
                                    (Context) activity, filename);
                            RecentAddFileTask.addFile(
                                    null, null, file.getFilePath(), file.getFileSize(),
                                    2,
                                    new AddToRecentCallback(this));
                        } else {
                            activity.showMessage("图片保存到相册失败");
                        }
                    }
                }
            } else {
                List<XLFile> filesToSave = new ArrayList<>();
                filesToSave.add(file);
                // The statistic event fires only when addFiles returns true.
                if (FileSyncManager.getInstance().addFiles(filesToSave)) {
                    StatHelperConst.buffer_statistic_2.onEvent();
                }
            }

        } else {
            Toast.makeText(activity,
                    R.string.no_connect_device,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
