/*
 * Exposes and resets the animation state stored on an AnimateListView, so adapters can query it
 * without touching the view's package fields.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

public class AnimateListController {

	private AnimateListView listView;
	
	public AnimateListController(AnimateListView list) {
		listView = list;
	}
	
	/**
	 * 
	 * <p>功能描述：判断列表是否正在动画中
	 */
	public boolean isAnimating() {
		return listView.animating;
	}
	
	/**
	 * 
	 * <p>功能描述：重置动画状态，动画控制回到初始状态
	 */
	public void reset() {
		listView.animating = false;
		listView.lastHeight = 0;
	}
}
