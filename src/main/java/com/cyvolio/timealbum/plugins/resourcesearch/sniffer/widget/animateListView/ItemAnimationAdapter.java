/*
 * Base adapter that plays an entry animation on rows appearing below the last animated position,
 * staggered by getItemDelay. Rows in one batch share one start time, and each gets an offset equal
 * to its index in the batch times the delay. A delayed AnimationCounterRunnable per row ends the
 * batch once all rows have finished. setListView must run before the list requests any views.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import junit.framework.Assert;

public abstract class ItemAnimationAdapter<T> extends BaseAdapter {

    /** ListView 的Context */
    private Context context;
    ListView listView;
    private boolean dividerEnabled = true;

    /** 动画启动时间 ms*/
    long animationStartTime;
    /** 上一个item的position */
    int lastAnimatedPosition;
    /** 有多少item需要做动画 */
    int animatedCount;

    /** 已结束动画的item数 */
    int finishedCount;

    public ItemAnimationAdapter(Context context) {
        this.context = context;
        this.lastAnimatedPosition = -1;
        this.animationStartTime = -1;
        this.animatedCount = 0;
        this.finishedCount = 0;

    }

    /**
     * 每个adapter都需要持有 listview 状态,并设置
     */
    public void setListView(final ListView listview) {
        this.listView = listview;
        listview.setDivider(null);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        //检查是否已设置 listView
        Assert.assertNotNull("Call setListView() on this AnimationAdapter before setAdapter()!", this.listView);
        View view = createItemView(position, convertView, parent);
        animateItemIfNew(view, position);

        return view;

    }

    /**
     * 判断新加入项目是否需要做动画
     * @param view
     * @param position
     */
    private void animateItemIfNew(View view, int position) {
        // Rows at or above lastAnimatedPosition, or above the first visible one, are shown without
        // animation.
        if (position > lastAnimatedPosition && position >= listView.getFirstVisiblePosition()) {
            startItemAnimation(view);
        }
    }

    private void startItemAnimation(View view) {
        // -1 means no batch is running, so the first row of a batch fixes the shared start time.
        if (animationStartTime == -1) {
            animationStartTime = AnimationUtils.currentAnimationTimeMillis();
        }
        long startOffset = computeStartOffset();
        Animation anim = AnimationUtils.loadAnimation(context, getAnimationResId());
        anim.setStartTime(animationStartTime);
        anim.setStartOffset(startOffset);
        // The delay is the time left until this row's animation ends: offset plus duration from
        // the shared start, minus the time already passed. Example: offset 100, duration 300 and a
        // batch started 50 ms ago give 350 ms. new Handler() binds to the calling thread's Looper.
        new Handler().postDelayed(new AnimationCounterRunnable(this), startOffset + anim.getDuration() -
                AnimationUtils.currentAnimationTimeMillis() + animationStartTime);
        view.setAnimation(anim);
        // Counting after the offset is computed gives the first row of a batch offset 0, the
        // second one delay, and so on.
        animatedCount++;
    }

    /** 由子类创建每一项的View */
    protected abstract View createItemView(final int position, View convertView, ViewGroup parent);

    /** 获取动画资源编号 */
    protected abstract int getAnimationResId();

    /** 每个Item做动画之间的延迟ms */
    protected abstract long getItemDelay();

    private long computeStartOffset() {
        return animatedCount * getItemDelay();
    }

    public Context getContext() {
        return context;
    }


}
