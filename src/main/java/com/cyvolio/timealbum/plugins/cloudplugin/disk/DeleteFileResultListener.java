/*
 * Receives the device's reply to a single-file delete and hides the progress dialog. It then shows
 * a toast chosen from the first returned file's result code. Success and the not-exist case also
 * post a reload of the recent list, 300 ms later, on the fragment's handler.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class DeleteFileResultListener extends DeviceCallback {
    final DeleteConfirmClickListener owner;

    DeleteFileResultListener(DeleteConfirmClickListener source) {
        this.owner = source;
    }

    @Override
    public boolean onDeleteFileEx(int result, String requestID, int index,
                                  XLFileRtnResult[] files) {
        owner.owner.fragment.activity.hideDialog();
        // A non-zero request result, a null or empty array, or a null first entry all give the
        // failure toast. Only files[0] is read, which matches the single path that was sent.
        if ((result != 0) || (files == null || files.length <= 0 || files[0] == null)) {//请求结果失败
            ToastUtil.getInstance().show(owner.owner.fragment.getString(R.string.cloud_delete_file_fail));
            return true;
        }

        XLFileRtnResult firstFile = files[0];
        // Code 0 gives the success toast plus a reload, 3 the no-authority toast, and 2 the
        // not-exist toast plus a reload. Any other code falls through to the generic failure
        // toast.
        if (firstFile.result == 0) {
            ToastUtil.getInstance().show(owner.owner.fragment.getString(R.string.cloud_delete_file_success));

            //重新加载
            owner.owner.fragment.handler.postDelayed(new ReloadRunnable(this), 300);
        } else if (firstFile.result == 3) {
            ToastUtil.getInstance().show(owner.owner.fragment.getString(R.string.cloud_delete_no_authority));
        } else if (firstFile.result == 2) {
            ToastUtil.getInstance().show(owner.owner.fragment.getString(R.string.cloud_delete_file_not_exist));

            //延迟300ms进行刷新
            owner.owner.fragment.handler.postDelayed(new ReloadAfterDeleteRunnable(this), 300);
        } else {
            ToastUtil.getInstance().show(owner.owner.fragment.getString(R.string.cloud_delete_file_fail));
        }//if-else

        // True is returned on every path, failure included.
        return true;
    }
}
