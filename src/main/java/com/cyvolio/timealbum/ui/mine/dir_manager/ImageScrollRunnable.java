/*
 * Runnable that selects the given local id as the position in the directory list of the listener's
 * activity; MineQueryDirImageListener posts it to that list.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

class ImageScrollRunnable implements Runnable {
    final MineQueryDirImageListener owner;
    final int localId;

    ImageScrollRunnable(MineQueryDirImageListener mineQueryDirImageListener, int i) {
        this.owner = mineQueryDirImageListener;
        this.localId = i;
    }

    public void run() {
        owner.activity.dirListView.setSelection(localId);
    }
}
