/*
 * Main-thread subscriber of the sort stream. On success it replaces the adapter contents with the
 * sorted list, rebuilds the fragment's ImageIndex in the same order and hides the sorting dialog.
 * On error it hides the dialog and shows a failure message.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.IFileOnDev;
import com.cyvolio.timealbum.tools.ActionFactory;

import java.util.List;

import rx.Subscriber;

class SortSubscriber extends Subscriber {
    final DownloadedFilesFragment fragment;

    SortSubscriber(DownloadedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        showSorted((List<DownloadedFilesViewModel>)o);
    }

    @Override
    public void onCompleted() {
        XLLog.g(fragment.TAG, "onLoadAllData ， 排序onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        XLLog.g(fragment.TAG, "onLoadAllData， 排序异常");
        fragment.mActivity.hideDialog();
        fragment.mActivity.showMessage("排序失败");
    }

    public void showSorted(List<DownloadedFilesViewModel> files) {
        XLLog.g(fragment.TAG, "onLoadAllData， 排序成功");
        fragment.mAdapter.clear(); // 先清理原有列表
        fragment.mAdapter.addFiles(files);
        fragment.mAdapter.notifyDataSetChanged();

        // 同步列表的同时，也重建图片查看索引
        List<IFileOnDev> files2 = ActionFactory.newArrayList();
        files2.addAll(files);
        fragment.mImageIndex = new DownloadedFilesFragment.ImageIndex(files2);

        fragment.mActivity.hideDialog();
    }
}
