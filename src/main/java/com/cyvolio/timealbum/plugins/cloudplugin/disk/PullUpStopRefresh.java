package com.cyvolio.timealbum.plugins.cloudplugin.disk;

/**
 * Posted after a pull-up in edit mode; it only runs listView.onRefreshComplete().
 */
class PullUpStopRefresh implements Runnable {
    final DocRefreshListener parent;

    PullUpStopRefresh(DocRefreshListener parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.fragment.listView.onRefreshComplete();
    }
}
