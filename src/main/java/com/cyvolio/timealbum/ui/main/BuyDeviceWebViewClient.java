package com.cyvolio.timealbum.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

class BuyDeviceWebViewClient extends WebViewClient {

    private final BuyDeviceWebViewActivity activity;

    BuyDeviceWebViewClient(BuyDeviceWebViewActivity buyDeviceWebViewActivity) {
        this.activity = buyDeviceWebViewActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // A null or empty title keeps whatever the title bar already shows.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.getTitleText().setText(title);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // weixin:// 链接交给外部应用处理
        if (url != null && url.startsWith("weixin://")) {
            try {
                Intent intent;
                // URI_INTENT_SCHEME turns the link into an Intent that the system resolves to an
                // installed app able to handle it.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                view.getContext().startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returns true even when parsing or launching failed, so the WebView never tries to
            // load the scheme itself; failures only print a stack trace.
            return true;
        }
        // Default handling returns false, which lets the WebView load the address.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
