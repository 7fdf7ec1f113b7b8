package com.cyvolio.timealbum.ui.imageviewer;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.net.FileTaskCallback;

/**
 * Result of recording a saved image in the cloud's recent files; only logged, the save itself
 * already succeeded.
 */
class AddToRecentCallback extends FileTaskCallback {
    final SaveToAlbumClickListener listener;

    AddToRecentCallback(SaveToAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAddFileResult(int code, String errorMsg) {
        XLLog.d("ImageViewerActivity", "add to recent result=" + code + " " + errorMsg);
    }
}
