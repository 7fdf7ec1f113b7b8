package com.cyvolio.timealbum.ui.common_logic.settings;

/**
 * Reads and sets the directory the box scans for media.
 */
public interface ScanDirPresenter {
    int scanDirectory(ScanDirPresenterImpl.ScanDirCallback callback);

    int scanDirectoryPath(String path, ScanDirPresenterImpl.ScanDirCallback callback);
}
