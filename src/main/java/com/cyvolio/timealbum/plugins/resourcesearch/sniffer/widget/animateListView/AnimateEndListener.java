/*
 * Keeps the list view's animating flag in step with its translation animator: the flag is set when
 * an animation starts and cleared when it ends, after which the adapter shows its next queued
 * item.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimateEndListener extends AnimatorListenerAdapter {
	final AnimateListView listView;
	
	AnimateEndListener(AnimateListView animateListView) {
		listView = animateListView;
	}

	@Override
	public void onAnimationEnd(Animator animator)
    {
        listView.animating =  false;
        if(listView.animateAdapter != null)
            listView.animateAdapter.resumeAddData();
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        listView.animating =  true;
    }
}
