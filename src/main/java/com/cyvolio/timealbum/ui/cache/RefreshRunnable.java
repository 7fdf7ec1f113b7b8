/*
 * Reloads task data through the activity, then redraws each tab module.
 */
package com.cyvolio.timealbum.ui.cache;

/**
 * Rereads the cache tasks and redraws every tab.
 */
class RefreshRunnable implements Runnable {
    final CacheActivity activity;

    RefreshRunnable(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loadTasks runs before the loop, so each refreshList redraws against the newly read
        // tasks.
        activity.loadTasks();
        for (CacheFragmentModule module : activity.modules) {
            module.refreshList();
        }
    }
}
