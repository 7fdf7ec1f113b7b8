/*
 * Drives one BaseSearch pass: one request, then repeated receive calls until isTimedOut turns
 * true, so the thread stays busy for the whole search.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

class SearchLoopRunnable implements Runnable {
    final BaseSearch baseSearch;

    SearchLoopRunnable(BaseSearch baseSearch) {
        this.baseSearch = baseSearch;
    }

    @Override
    public void run() {
        baseSearch.sendRequest();
        while (!baseSearch.isTimedOut()) {
            baseSearch.receiveResponse();
        }
    }
}
