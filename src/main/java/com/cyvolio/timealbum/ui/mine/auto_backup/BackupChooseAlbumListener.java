/*
 * Relays album-selection changes from the album list adapter to the fragment by setting its
 * albumsChanged flag.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

class BackupChooseAlbumListener implements BackupChooseAlbumListAdapter.AlbumChangeListener {
    final BackupChooseAlbumFragment fragment;

    BackupChooseAlbumListener(BackupChooseAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlbumsChanged() {
        fragment.albumsChanged = true;
    }
}
