package com.cyvolio.timealbum.plugins.cloudplugin.disk;

/**
 * Posted after a pull-down in edit mode; it only runs listView.onRefreshComplete().
 */
class PullDownStopRefresh implements Runnable {
    final DocRefreshListener parent;

    PullDownStopRefresh(DocRefreshListener parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.fragment.listView.onRefreshComplete();
    }
}
