/*
 * Runnable that selects a boxed position in the activity's directory list; run() unboxes the
 * value, so a null position throws when the runnable executes.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

class IntegerScrollRunnable implements Runnable {
    final MineQueryDirActivity activity;
    final Integer position;

    IntegerScrollRunnable(MineQueryDirActivity mineQueryDirActivity, Integer num) {
        this.activity = mineQueryDirActivity;
        this.position = num;
    }

    public void run() {
        activity.dirListView.setSelection(position.intValue());
    }
}
