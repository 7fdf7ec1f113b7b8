/*
 * WebView subclass with the three standard constructors, so it can be created in code or inflated
 * from XML with attributes and a style.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 影吧webview
 */
public class CinemaWebView extends WebView {

    public CinemaWebView(Context context) {
        super(context);
    }

    public CinemaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CinemaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning WebView's own result keeps scrolling and tap handling unchanged.
        return super.onTouchEvent(event);
    }
}
