/*
 * Sorts a file list so that directories come first and then files, each group by name regardless
 * of case.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import java.io.File;
import java.util.Comparator;

/**
 * Folders first, then files; each group by name, ignoring case.
 */
class FileNameComparator implements Comparator<File> {
    final FileListFragment fragment;

    FileNameComparator(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File lhs, File rhs) {
        if (lhs.isDirectory() != rhs.isDirectory()) {
            // A directory against a file: the directory is placed first.
            return lhs.isDirectory() ? -1 : 1;
        }
        // For example "b.torrent" against "A.torrent" gives A before b, whatever the case.
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }
}
