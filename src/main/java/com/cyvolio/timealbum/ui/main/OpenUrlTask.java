package com.cyvolio.timealbum.ui.main;

/**
 * Opens a URL asked for by the page's script in the same web view, on the UI thread.
 */
class OpenUrlTask implements Runnable {
    private final BuyDeviceWebViewActivity activity;
    private final String url;

    OpenUrlTask(BuyDeviceWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
