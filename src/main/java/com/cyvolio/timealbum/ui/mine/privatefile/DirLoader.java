package com.cyvolio.timealbum.ui.mine.privatefile;

/**
 * Loads one directory level for the private file screen; the result goes back to its presenter.
 */
public interface DirLoader {

    /**
     * fileName is the name of the level being entered, or null for the root.
     */
    void loadDir(String path, String fileName);
}
