/*
 * Runnable that ends the pull-to-refresh animation on the fragment's list without reloading
 * anything; FileListRefreshListener posts it when a refresh is pulled during edit mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

class DelayedRefreshTask implements Runnable {
    
    final FileListRefreshListener listener;

    DelayedRefreshTask(FileListRefreshListener fileListRefreshListener) {
        super();
        this.listener = fileListRefreshListener;
    }

    @Override
    public void run() {
        this.listener.fragment.listView.onRefreshComplete();
    }
}
