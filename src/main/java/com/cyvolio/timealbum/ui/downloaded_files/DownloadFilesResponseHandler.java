/*
 * Rx action that turns the device's downloaded-file listing into view models bound to the
 * presenter's device and hands them to the view. A non-zero rtn shows the error code and an empty
 * listing shows the empty view. Every branch hides the loading dialog.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDownloadFilesResponse;
import com.cyvolio.timealbum.tools.ActionFactory;

import java.util.List;

import rx.functions.Action1;

class DownloadFilesResponseHandler implements Action1 {
    final DownloadedFilePresenterImpl presenter;

    DownloadFilesResponseHandler(DownloadedFilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // DevGetDownloadFilesResponse.
        handleResponse((DevGetDownloadFilesResponse) o);
    }

    public void handleResponse(DevGetDownloadFilesResponse response) {
        // A non-zero rtn shows the code, closes the loading dialog and returns.
        if (response.getRtn() != 0) {
            presenter.view.showMessage("加载错误:" + response.getRtn());
            presenter.view.hideDialog();
            return;
        } else if (response.getFilelist().size() == 0) {
            // 显示空的视图
            presenter.view.showEmptyView();
        } else {
            List<DownloadedFilesViewModel> files = ActionFactory.newArrayList();
            for (XLDownloadFile xlf : response.getFilelist()) {
                // Each model keeps the entry's path, size, type and time unchanged; ordering is
                // left to the fragment, which sorts every list it receives in showFiles.
                DownloadedFilesViewModel fm = new DownloadedFilesViewModel(
                        presenter.device, xlf.getPath(), xlf.getSize(),
                        xlf.getType(), xlf.getTime());
                files.add(fm);
            }
            // 通知显示列表
            presenter.view.showFiles(files);
        }
        presenter.view.hideDialog();
    }
}
