/*
 * A ListView that, when a layout change leaves it taller than after its last animation, animates
 * the target's translationY from the height gained back to zero, and otherwise lets its
 * AnimateListAdapter apply the final list. setAdapter installs the layout listener. The animator's
 * listener toggles the animating flag and makes the adapter reveal its next queued item, which can
 * grow the list and start the cycle again.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AnimateListView extends ListView {

	AnimateListAdapter animateAdapter;
    private View animateTarget;
    /** 当前正在播放动画 */
    boolean animating;
    int lastHeight;

    private final int animationDuration = 300;

	private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);

	private AnimatorListenerAdapter animatorListener = new AnimateEndListener(this);

	public AnimateListView(Context context) {
		super(context);

	}
	public AnimateListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public AnimateListView(Context context, AttributeSet attrs) {
		this(context, attrs,  0);
	}


	@Override
	public void setAdapter(ListAdapter adapter) {
		// Null passes and clears animateAdapter; any other adapter type is rejected.
		if(adapter != null && !(adapter instanceof AnimateListAdapter)) {
			throw new UnsupportedOperationException("setAdapter(AnimateListAdapter) is not supported " +
                    "in passing param except AnimateListAdapter");
		}
		super.setAdapter(adapter);
        animateAdapter = (AnimateListAdapter) adapter;
		addOnLayoutChangeListener(layoutChangeListener);

	}

    /**
     * 设置做动画的View
     * @param target
     */
    public void setAnimateTarget(View target) {
        this.animateTarget = target;
    }

    /**
     * 高度增加时做平移动画，否则让 adapter 应用最终列表
     */
    final void animateTranslation() {
        int currentHeight = getHeight();
        // Example: a height of 300 after a last height of 200 gives 100, so the target starts 100
        // px down and slides to 0 over 300 ms.
        int translate = currentHeight - lastHeight;

        if(translate > 0) {
            float beginOffset = translate;
            float endOffset = 0;
            // With no target set, the list itself moves.
            ObjectAnimator animator = ObjectAnimator.ofFloat(animateTarget == null? AnimateListView.this:animateTarget, "translationY", beginOffset, endOffset);
            // lastHeight changes only when the height grows, so a shrink keeps the old baseline
            // until reset() sets it to 0.
            lastHeight = currentHeight;
            animator.addListener(animatorListener);
            animator.setDuration(animationDuration);
            animator.start();

        } else if(animateAdapter != null) {
            animateAdapter.trySortFinalList();
        }
    }

}
