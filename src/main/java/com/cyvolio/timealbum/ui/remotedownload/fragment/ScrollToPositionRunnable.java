package com.cyvolio.timealbum.ui.remotedownload.fragment;

/**
 * Scrolls the file list back to the row of the folder the user came out of.
 */
class ScrollToPositionRunnable implements Runnable {
    final FileListFragment fragment;
    final int position;

    ScrollToPositionRunnable(FileListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.fileListView.setSelection(position);
    }
}
