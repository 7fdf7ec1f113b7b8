/*
 * Click listener that, whichever view it is attached to, asks the directory fragment to launch its
 * upload picker.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

class FolderButtonClickListener implements View.OnClickListener {
    final DiskDirFragment fragment;

    FolderButtonClickListener(DiskDirFragment dirFragment) {
        fragment = dirFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.launchUploadPicker();
    }
}
