/*
 * ViewPager that ignores touch: it never intercepts, so children still receive their touches, and
 * it never consumes them, so swiping cannot change pages and every page change must come from
 * code.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerWithNoTouchEvent extends ViewPager {
    public ViewPagerWithNoTouchEvent(Context context) {
        super(context);
    }
    public ViewPagerWithNoTouchEvent(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
