/*
 * Supplies the download-to-phone entry of the edit-mode bottom bar. It provides the icon and label
 * resources and hands the selected items to the fragment's presenter.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.List;

class DownloadButtonAction implements EditAction<DownloadedFilesViewModel> {
    final DownloadedFilesFragment fragment;

    DownloadButtonAction(DownloadedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIconRes() {
        return R.drawable.btn_download_selector;
    }

    @Override
    public int getTextRes() {
        return R.string.download_to_phone;
    }

    @Override
    public void onAction(List<DownloadedFilesViewModel> downloadMix) {
        XLLog.d(fragment.TAG, "downloadButton:" + downloadMix.size());
        // addToCache reports whether the items were accepted; edit mode is left only on true, so a
        // refused selection stays selected.
        if (fragment.mPresenter.addToCache(downloadMix)) {
            fragment.mEditMode.exitEditMode();
        }
    }
}
