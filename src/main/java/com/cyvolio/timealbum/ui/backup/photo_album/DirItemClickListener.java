/*
 * Handles taps on the directory list. A folder row asks the host to open that subdirectory; a file
 * row takes the matching item from the fragment's playlist and opens it.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;

/**
 * 列表项单击事件处理
 */
class DirItemClickListener implements AdapterView.OnItemClickListener {

    private final PhotoAlbumFragment fragment;

    DirItemClickListener(PhotoAlbumFragment photoAlbumFragment) {
        fragment = photoAlbumFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final PhotoAlbumDir.PhotoAlbumFile entry = fragment.adapter.getEntry( position );

        if(entry.isDir()) {
            fragment.callbacks.openDirectory(entry.getEncodedUri());
        }else{
            // The adapter position works here because the playlist holds every entry of the
            // directory, folders included, in list order.
            fragment.previewFile = fragment.playlist.viewerAt( position );
            OperateResourceUtil.openResource(fragment, fragment.previewFile, 100);
        }
    }
}
