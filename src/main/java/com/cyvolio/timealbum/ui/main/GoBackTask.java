/*
 * Posted to the main looper by the purchase page's script bridge; steps the WebView back one page,
 * or finishes the activity when no earlier page exists.
 */
package com.cyvolio.timealbum.ui.main;

class GoBackTask implements Runnable {
    private final BuyDeviceWebViewActivity activity;

    GoBackTask(BuyDeviceWebViewActivity buyDeviceWebViewActivity) {
        this.activity = buyDeviceWebViewActivity;
    }

    @Override
    public void run() {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
