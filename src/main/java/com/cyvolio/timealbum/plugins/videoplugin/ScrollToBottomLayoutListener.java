/*
 * On each global layout, compares the web view's height with the fragment's screenHeight and asks
 * the page to scroll to its bottom when the view is short.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.view.ViewTreeObserver;

import com.cyvolio.library.utils.XLLog;

class ScrollToBottomLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    ScrollToBottomLayoutListener(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout()
    {
        int i = fragment.webView.getHeight();
        XLLog.e(CinemaWebPageFragment.TAG, (new StringBuilder("height : ")).append(i).append(" , mScreenHeight : ").append(fragment.screenHeight).toString());
        // The view shrank noticeably (e.g. soft keyboard shown): keep the page scrolled to the bottom
        if (i + 500 < fragment.screenHeight)
        {
            // Example: with screenHeight 1920, a height of 1400 triggers the scroll (1900 < 1920),
            // but 1500 does not (2000 is not below 1920).
            fragment.loadJsUrl("javascript:window.scrollToBottom();");
        }
    }

    final CinemaWebPageFragment fragment;
}
