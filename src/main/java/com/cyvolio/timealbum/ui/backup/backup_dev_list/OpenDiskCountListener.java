/*
 * Opens MyPhotosActivity when its view is tapped, starting it from the fragment with the
 * fragment's activity as the intent's context.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_list;

import android.content.Intent;
import android.view.View;

import com.cyvolio.timealbum.ui.backup.MyPhotosActivity;

/**
 * The "my photos" entry opens the box's photo partitions.
 */
class OpenDiskCountListener implements View.OnClickListener {
    final BackUpDevListFragment fragment;

    OpenDiskCountListener(BackUpDevListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyPhotosActivity.class));
    }
}
