/*
 * Presents a device's downloaded files. It loads the list from the device on an io thread behind a
 * cancellable loading dialog, hands selected files to the application's file sync manager, and
 * deletes selected files after a confirmation dialog. Load results go back through handler classes
 * that hold this presenter. Deleting takes two steps: confirmDelete shows the dialog, and its
 * confirm listener leads on to deleteFiles. Both caching and deleting check the device currently
 * selected in the device manager.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLOtherFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.wrapper.PathWrapper;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadedFilePresenterImpl implements DownloadedFilePresenter {
    private static final String TAG = "DownloadedFilePresenterImpl";
    XLDevice device;
    DownloadedFilesView<DownloadedFilesViewModel> view;

    public DownloadedFilePresenterImpl(XLDevice device, DownloadedFilesView<DownloadedFilesViewModel> view) {
        this.device = device;
        this.view = view;
    }

    private int offset = 0;

    @Override
    public void loadDownloadList() {

        // Responses and errors are delivered on the main thread. The returned subscription is
        // handed to the loading dialog's cancel listener.
        Subscription subscription = device.getDownloadFiles(0, 10000, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadFilesResponseHandler(this), new LoadErrorHandler(this));


        //加载下载列表添加取消监听
        view.showDialog("正在加载下载列表", true).setOnCancelListener(new LoadCancelListener(this, subscription));
    }

    /**
     * 将下载完成的文件加入缓存列表
     */
    @Override
    public boolean addToCache(List<DownloadedFilesViewModel> selectedFiles) {

        // The statistics event fires on every call, before any check, even when nothing ends up
        // cached.
        StatHelperConst.buffer_statistic_6.onEvent();

        List<XLFile> xlFiles = ActionFactory.newList();
        // A single directory anywhere in the selection rejects the whole request. Nothing is
        // handed on and false is returned, even for files already converted.
        for (DownloadedFilesViewModel file : selectedFiles) {
            if (file.isDir()) {
                view.showMessage("暂不支持缓存文件夹到手机");
                return false;
            } else
                xlFiles.add(toXlFile(device, file));
        }
        // Conversion uses the presenter's own device, but the check below uses the device
        // currently selected in the device manager.
        XLDevice currentDev = XZBDeviceManager.getInstance().getCurrentDevice();

        // Only a present device with the whitelisted feature accepts the files. Returning true
        // means they were handed to the sync manager.
        if (currentDev != null && currentDev.isWhiteListedFeature()) {
            TimeAlbumApplication.fileSyncManager.addFiles(xlFiles);
        } else {
            view.showMessage(TimeAlbumApplication.getAppContext().getString(R.string.no_connect_device));
            return false;
        }

        return true;
    }

    @Override
    public void confirmDelete(Activity activity, List<DownloadedFilesViewModel> selectedFiles) {
        // Logged-out users get a message and no dialog.
        if (LoginHelper.getInstance().getUserInfo().isLoggedOut()) {
            view.showMessage("您尚未登录，不能进行该操作");
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitle("温馨提示");
        dialog.setContent("是否删除选中的文件");

        dialog.setLeftButtonText("不删除");
        dialog.setLeftButtonListener(new DeleteCancelListener(this));

        dialog.setRightButtonText("立即删除");
        // The confirm listener carries the activity and the selection for the deletion that
        // follows.
        dialog.setRightButtonListener(new DeleteConfirmListener(this, activity, selectedFiles));

        dialog.show();
    }


    /**
     * Requires a current device without the special flag; otherwise a message is shown and nothing
     * is sent. The callback is given this presenter, the selection and the context.
     */
    void deleteFiles(Context context, List<DownloadedFilesViewModel> selectedFiles) {
        XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
        if (dev == null || dev.hasSpecialFlag()) {
            view.showMessage("当前手机未连接设备");
            return;
        }

        view.showDialog("正在删除文件", true);
        dev.deleteDownloadFiles(pathsOf(selectedFiles), new DeleteResultCallback(this, selectedFiles, context));
    }

    /**
     * A linear, case-insensitive match on the device path that returns the first hit or null. For
     * example, "/A/b.mp4" matches a model at "/a/B.MP4".
     */
    DownloadedFilesViewModel findByPath(List<DownloadedFilesViewModel> downloadedFiles, String path) {
        for (DownloadedFilesViewModel file : downloadedFiles) {
            if (file.getPathOnDev().equalsIgnoreCase(path))
                return file;
        }
        return null;

    }

    /**
     * Paths keep the list's order, one per file.
     */
    private String[] pathsOf(List<DownloadedFilesViewModel> files) {
        String[] paths = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            paths[i] = files.get(i).getPathOnDev();
        }
        return paths;
    }

    /**
     * File type code 2 becomes an XLVideo and code 5 an XLImageWithoutId. Any other code becomes
     * an XLOtherFile, which also gets its local path and name set. Directories are rejected only
     * in that last branch, and addToCache already turns them away before calling. Every result
     * gets the device path and the file size.
     */
    private XLFile toXlFile(XLDevice dev, DownloadedFilesViewModel m) {

        // 按文件类型转换为对应的XLFile
        String fileName = new PathWrapper(dev, m).getFileName();
        int filetype = FileTypeHelper.getFileType(fileName);
        XLFile xlf = null;

        if (filetype == 2) {
            xlf = new XLVideo(dev, 0L);
        } else if (filetype == 5) {
            xlf = new XLImageWithoutId(dev, 0L);
        } else {
            if (m.isDir()) {
                throw new IllegalArgumentException("viewmodelToXlFile(), view model can note be dir type");
            }
            XLOtherFile otherFile = new XLOtherFile(dev, 0L);
            xlf = otherFile;
            otherFile.setLocalPath(m.getPathOnDev());
            otherFile.setFileName(fileName);
        }
        xlf.setFilePath(m.getPathOnDev());
        xlf.setFileSize(m.getFileSize());
        return xlf;
    }

}
