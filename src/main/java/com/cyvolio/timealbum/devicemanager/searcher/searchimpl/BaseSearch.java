/*
 * Shared base for the UDP search passes. startSearch opens a fresh DatagramSocket and queues a
 * SearchLoopRunnable on a single-thread executor. That runnable calls the subclass's sendRequest
 * once, then calls receiveResponse repeatedly until isTimedOut reports that XZBLanSearcher has
 * stopped searching. Subclasses supply the socket through getSocket and share the static request
 * text, target address and response patterns declared here.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import android.content.Context;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public abstract class BaseSearch implements Searcher {
    /**
     * Static, so every subclass shares this one builder; SSDPSearch fills it once in its static
     * initializer.
     */
    protected static StringBuilder SEARCH_REQUEST = new StringBuilder();

    protected static byte[] BROADCAST_ADDRESS = new byte[4];

    protected static final Pattern IP_URL_PATTERN = Pattern
            .compile("http://\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");

    protected  static  final String DEVICE_MARKER = "730CBAEA-6954-";


    protected DatagramSocket socket;

    protected Context context= TimeAlbumApplication.getInstance();
    protected ExecutorService executor;

    protected BaseSearch() {
        // A single worker thread means passes started back to back run one after another, not in
        // parallel.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public boolean isTimedOut() {
        return !XZBLanSearcher.getInstance().isSearching();
    }

    @Override
    public void startSearch(int searchCount) {
        try {
            // If opening fails, this pass is skipped rather than run on a null or earlier socket.
            socket = new DatagramSocket();
        } catch (IOException e) {
            return;
        }

        executor.execute(createRunnable());
    }

    protected Runnable createRunnable() {
        return new SearchLoopRunnable(this);
    }

    protected abstract void sendRequest();

    protected abstract void receiveResponse();

    protected abstract DatagramSocket getSocket();
}
