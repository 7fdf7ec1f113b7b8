/*
 * Supplies the delete entry of the edit-mode bottom bar. It provides the icon and label resources
 * and, on activation, logs the selection size. It then passes the selected items and the host
 * activity to the fragment's presenter through confirmDelete.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.List;

class DeleteButtonAction implements EditAction<DownloadedFilesViewModel> {

    final DownloadedFilesFragment fragment;

    DeleteButtonAction(DownloadedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIconRes() {
        return R.drawable.btn_delete_selector;
    }

    @Override
    public int getTextRes() {
        return R.string.delete;
    }

    @Override
    public void onAction(List<DownloadedFilesViewModel> deleteMix) {
        XLLog.d(fragment.TAG, "deleteButton:" + deleteMix.size());
        // Nothing is removed here and edit mode stays open; the items leave the list later, when
        // the delete result reaches the view's appendFiles.
        fragment.mPresenter.confirmDelete(fragment.getActivity(),deleteMix);
    }
}
