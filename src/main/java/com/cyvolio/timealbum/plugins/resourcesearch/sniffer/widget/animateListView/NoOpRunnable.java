/*
 * A Runnable whose run method does nothing when executed.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

public class NoOpRunnable implements Runnable {
    
    @Override
    public void run() {
    }
}
