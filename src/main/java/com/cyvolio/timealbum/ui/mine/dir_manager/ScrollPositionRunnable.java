/*
 * Runnable that, when run, sets the selection of the activity's directory list to the int position
 * captured at construction.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

class ScrollPositionRunnable implements Runnable {
    final MineQueryDirActivity activity;
    final int position;

    ScrollPositionRunnable(MineQueryDirActivity mineQueryDirActivity, int i) {
        this.activity = mineQueryDirActivity;
        this.position = i;
    }

    public void run() {
        activity.dirListView.setSelection(position);
    }
}
