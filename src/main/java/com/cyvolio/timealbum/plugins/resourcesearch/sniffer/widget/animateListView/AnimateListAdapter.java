/*
 * Reveals items one at a time so each addition can animate. Items that pass the filter queue in
 * pendingItems and move to visibleItems one per resumeAddData call; that call runs at once when
 * nothing is animating, and otherwise after each animation ends. When the queue is empty and a
 * final list is set, that list replaces the visible one, and a delayed message lets RefreshHandler
 * notify observers. The collections are not created here, so they must be assigned before data
 * arrives.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.animateListView;

import android.os.Handler;
import android.widget.BaseAdapter;

import com.cyvolio.library.utils.XLLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class AnimateListAdapter<T> extends BaseAdapter  {

    /** 搜索结果动画效果控制器 */
    protected AnimateListController controller;
    /** 最终数据列表 */
    protected List<T> finalItems;
    /** 暂存列表 */
    protected ArrayDeque<T> pendingItems;
    /** 展示列表*/
    protected List<T> visibleItems;
    /** 新添加的*/
    protected ArrayList<T> addedItems;
    /** 刷新消息 */
    private final int refreshMessage = 1;
    /** 是否已有待处理的刷新 */
    protected boolean sortPending;
    
    private final Comparator<T> comparator = new ResourceNameComparator(this);

    /** 刷新列表的handler */
    protected Handler refreshHandler = new RefreshHandler(this);
    
    public void setFinalList(List<T> list) {
    	XLLog.g("Duke", "setFinalDataList");
    	finalItems = list;
    	// While items are still queued, the final list waits until resumeAddData drains the queue.
    	if(pendingItems.isEmpty() && finalItems != null) {
            applyFinalList();
        }
    }
    
    public void addData(List<T> resources) {
    	addDataList(resources);
    }

    
    public void resumeAddData() {
    	XLLog.g("Duke", "resumeAddData");
    	// poll returns null on an empty queue, which selects the final-list branch.
    	T pending = pendingItems.poll();
    	if(pending != null) {
	        visibleItems.add(pending);
	        notifyDataSetChanged();
    	} else if(finalItems != null) {
            applyFinalList();
    	}
    }
    
    /**
     * 清空data
     */
    public void clear() {
        pendingItems.clear();
        visibleItems.clear();
        addedItems.clear();
        finalItems = null;
        sortPending = false;
        // No null check is made here, unlike in addDataList, so a controller must be set before
        // clear is called.
        controller.reset();
    }

    /**
     * 用最终数据列表替换展示列表
     */
    public void trySortFinalList() {
    	XLLog.g("Duke", "trySortFinalList");

        if(visibleItems != null && finalItems != null) {
            applyFinalList();
        }
    }


    private void applyFinalList() {
        visibleItems.clear();
        visibleItems.addAll(finalItems);
        // sortPending merges refreshes: calls within the 200 ms window replace the contents but
        // post only one message, and RefreshHandler clears the flag.
        if(!sortPending) {
            refreshHandler.sendEmptyMessageDelayed(refreshMessage, 200);
            sortPending = true;
        }
    }
    
    private void addDataList(List<T> resources) {
        for (T resource : resources) {
            // A true result from matchesFilter drops the item.
            if (!matchesFilter(resource)) {
                pendingItems.add(resource);
                addedItems.add(resource);
                // While an animation runs, the item waits in the queue for AnimateEndListener;
                // with no controller it is only queued.
                if (controller != null && !controller.isAnimating()) {
                    resumeAddData();
                }
            }
        }
    }

    /**
     * 返回 true 时该项不会被加入列表
     */
    protected abstract boolean matchesFilter(T resource);
    
    @Override
    public int getCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public T getItem(int position) {
        return visibleItems == null ? null : visibleItems.get(position);
    }	

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items shift.
        return position;
    }

    
}
