/*
 * Wraps a WebView for vertical pull-to-refresh. A pull may start at the top only when the page is
 * scrolled to its very top. A pull may start at the bottom only when the scroll reaches the last
 * screenful of scaled page content.
 */
package com.cyvolio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cyvolio.moviebar.R;

/**
 * Pull-to-refresh around a WebView: ready to pull at the top of the page (or its bottom).
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context, attrs);
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView view = getRefreshableView();
        // Content height is in page units, so it is scaled to pixels and floored; e.g. 1000 at
        // scale 1.5 gives 1500, and with an 800-pixel-high view the end is ready once scrollY
        // reaches 700.
        float exactContentHeight = (float) Math.floor(view.getContentHeight() * view.getScale());
        return view.getScrollY() >= (exactContentHeight - view.getHeight());
    }
}
