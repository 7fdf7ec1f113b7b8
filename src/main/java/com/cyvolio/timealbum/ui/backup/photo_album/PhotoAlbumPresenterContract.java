package com.cyvolio.timealbum.ui.backup.photo_album;

/**
 * What the photo album screen asks of its presenter.
 */
public interface PhotoAlbumPresenterContract {
    /**
     * Loads the album at path on the current device.
     */
    void loadPhotoAlbum(String path);
}
