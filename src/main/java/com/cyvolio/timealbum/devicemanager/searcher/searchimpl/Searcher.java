/*
 * Common contract: startSearch begins a pass, and isTimedOut says whether searching has ended.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

public interface Searcher {
    boolean isTimedOut();

    void startSearch(int searchCount);
}
