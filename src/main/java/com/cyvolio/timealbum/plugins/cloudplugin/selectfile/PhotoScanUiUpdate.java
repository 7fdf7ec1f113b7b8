/*
 * After a photo scan, fills the photo fragment from the results, hides the progress dialog and
 * shows a toast when no photo dates were found. If the fragment has lost its activity, it only
 * hides the dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class PhotoScanUiUpdate implements Runnable {
    final SelectFilePhotoFragment fragment;

    PhotoScanUiUpdate(SelectFilePhotoFragment selectFilePhotoFragment) {
        this.fragment = selectFilePhotoFragment;
    }

    public void run() {
        // The fragment may detach (the screen closes) before this runs; loadPhotos needs its activity.
        if (this.fragment.getActivity() == null) {
            // The dialog is hidden on both paths so it does not stay up after the early return.
            this.fragment.activity.hideDialog();
            return;
        }
        this.fragment.loadPhotos();
        this.fragment.activity.hideDialog();
        // photoDates is read after loadPhotos has run, and null counts the same as empty.
        if (this.fragment.photoDates == null || this.fragment.photoDates.size() == 0) {
            ToastUtil.getInstance().show(this.fragment.getString(R.string.cloud_scan_none_photo));
        }
    }
}
