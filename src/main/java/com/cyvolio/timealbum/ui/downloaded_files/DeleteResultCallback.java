/*
 * Handles the device's reply to a delete request. It records a stat event and matches each
 * per-file result back to the view models that were submitted. It then reports success,
 * unauthorized or failure to the view and passes the deleted items to the view's appendFiles,
 * which drops them from the adapter and ends edit mode. The deleted paths also go to a
 * DeleteThread, which updates the quick-access directories off the calling thread.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.content.Context;
import android.util.Log;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

class DeleteResultCallback extends DeviceCallback {
    final DownloadedFilePresenterImpl presenter;
    final List files;
    final Context context;

    DeleteResultCallback(DownloadedFilePresenterImpl presenter, List files, Context context) {
        this.presenter = presenter;
        this.files = files;
        this.context = context;
    }

    @Override
    public boolean onDeleteSeriesFile(int resultCode, XLFileRtnResult[] results) {
        boolean isAuth = false;
        Log.i("xiaoming","删除result==="+resultCode);
        // Codes 0 and 1 accept the request as a whole, but single files can still fail, so every
        // entry in results is checked.
        if (resultCode == 0 || resultCode == 1) {
            StatHelperConst.downloaded_delete_success.onEvent();
            //删除成功
            //需要删除的文件，部分删除可能成功，有结果展示
            //过滤结果
            List<DownloadedFilesViewModel> successList = ActionFactory.newArrayList();
           List<String> deletePaths = ActionFactory.newArrayList();
            for (XLFileRtnResult delResult : results) {
                // A per-file result of 3 only sets a flag; that flag chooses the unauthorized
                // message, and only when nothing was deleted at all.
                if (delResult.result == 3) {
                    isAuth = true;
                } else if (delResult.result == 0 || delResult.result == 2) { // 删除成功
                    deletePaths.add(delResult.path);
                    // findByPath looks the path up among the submitted items; a successful path
                    // with no match stops processing with NoSuchElementException.
                    DownloadedFilesViewModel relatedFile = presenter.findByPath(files, delResult.path);
                    XLLog.d("DownloadedFilePresenterImpl", "delResult.path: " + delResult.path);
                    XLLog.d("DownloadedFilePresenterImpl", "relatedFile: " + relatedFile);
                    XLLog.d("DownloadedFilePresenterImpl", "----------");
                    if (relatedFile != null) {
                        successList.add(relatedFile);
                    } else {
                        throw new NoSuchElementException("删除成功的文件竟然在原来的数据里找不到源数据");
                    }
                }
            }

            XLLog.d("DownloadedFilePresenterImpl", "successList: " + successList);
            // Example: with three files and results 0, 3 and 2, successList holds two items, the
            // success message shows and a DeleteThread gets both paths. With results 3 and 3 the
            // list stays empty and the unauthorized message is shown.
            if (successList.size() > 0) {
                presenter.view.showMessage(context.getString(R.string.timeline_delete_success));
				 new DeleteThread(this,deletePaths).start();
            } else {
                if (isAuth) {
                    presenter.view.showMessage(context.getString(R.string.timeline_delete_some_unAuthorized));
                } else {
                    presenter.view.showMessage(context.getString(R.string.timeline_delete_fail));
                }
            }
            presenter.view.hideDialog();
            // With an empty successList, appendFiles leaves the list and edit mode unchanged, so a
            // fully failed delete keeps the selection.
            presenter.view.appendFiles(successList);
        } else {
            StatHelperConst.downloaded_delete_fail.onEvent();
            presenter.view.hideDialog();
            presenter.view.showMessage(context.getString(R.string.timeline_delete_fail));
            // An empty list keeps the current rows and edit mode as they are.
            presenter.view.appendFiles(Collections.emptyList());
        }
        return true;
    }
}
