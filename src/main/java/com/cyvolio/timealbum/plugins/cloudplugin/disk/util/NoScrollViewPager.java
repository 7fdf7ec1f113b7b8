/*
 * A ViewPager whose swiping can be switched off with setNoScroll: while it is on, both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and its children still
 * receive them. setCurrentItem still changes pages from code.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping works until setNoScroll(true).
     */
    private boolean noScroll = false;
    	
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

   public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
   
	/**
	 * Only forwards to super, as do both setCurrentItem overrides.
	 */
	@Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
   
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {
        return noScroll ? false : super.onTouchEvent(ev);
    }  
   
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return noScroll ? false : super.onInterceptTouchEvent(ev);
    }  
   
    @Override  
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }  
   
    @Override  
    public void setCurrentItem(int item) {
    	super.setCurrentItem(item);
    }
}
