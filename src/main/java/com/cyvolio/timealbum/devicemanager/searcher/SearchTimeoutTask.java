/*
 * Ends a LAN search once its timeout has passed. It clears the searching flag, reports the found
 * devices through the searcher, and then empties the found list for the next run.
 */
package com.cyvolio.timealbum.devicemanager.searcher;

import com.cyvolio.library.utils.XLLog;

/**
 * 超时任务
 *
 */
class SearchTimeoutTask implements Runnable {
    final XZBLanSearcher owner;

    SearchTimeoutTask(XZBLanSearcher xZBLanSearcher) {
        owner = xZBLanSearcher;
    }

    @Override
    public void run() {
        XLLog.d(XZBLanSearcher.TAG, "checkSearchEnd timout");
        owner.setSearching(false);
        owner.finishSearch();
        owner.clearFoundDevices();
    }
}
