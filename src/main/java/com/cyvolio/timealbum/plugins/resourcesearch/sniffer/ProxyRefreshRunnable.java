/*
 * Runnable posted on SniffProxyImpl's timer handler; each run refetches the remote download task
 * count, which may repost it.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

class ProxyRefreshRunnable implements Runnable {
    final SniffProxyImpl proxy;

    ProxyRefreshRunnable(SniffProxyImpl proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        proxy.startFetchRemoteDownloadTaskCount();
    }
}
