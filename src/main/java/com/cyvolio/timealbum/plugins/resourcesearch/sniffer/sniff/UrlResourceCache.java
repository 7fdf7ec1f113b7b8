/*
 * Holds the sniffed items cached for one page URL, together with a label, a complete flag, a
 * loading flag and a running total. The page type is set from the URL or passed in, and it decides
 * how addItem counts: group pages add each group's count, and other pages add one per item.
 * isExpired turns true once more than 24 hours of elapsed device time have passed since creation.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.os.SystemClock;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSnifferUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面分两种：一种是有多个视频资源组成的合集页面，例如某个剧的全集都放到同一个网页上。另一种则只有单个视频资源。
 */
public class UrlResourceCache<T> {
    /**
     * 24 hours: 24 × 60 × 60 × 1000 ms.
     */
    private static final int CACHE_EXPIRY_MS = 86400000;
    private List<T> items = new ArrayList<>();
    private String url;
    private String label;
    private boolean complete;
    private  int pageType = 1;
    private long createdTime;
    public boolean loading;
    private int totalCount;

    public UrlResourceCache(String url) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // setting the device clock does not affect expiry.
        this.createdTime = SystemClock.elapsedRealtime();
        this.url = url;
        // Only URLs accepted by ThunderSnifferUtil.isBaiduSearchPageUrl get type 1, and every
        // other URL gets 0.
        if(ThunderSnifferUtil.isBaiduSearchPageUrl(url)){
            this.pageType = 1;
        }else{
            this.pageType = 0;
        }

    }
    public UrlResourceCache(String url,int pageType){
        this.createdTime = SystemClock.elapsedRealtime();
        this.url = url;
        this.pageType = pageType;

    }
    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Resets totalCount along with the list so the two stay consistent. Label, flags and
     * createdTime are kept.
     */
    public void clearItems(){
        this.items.clear();
        this.totalCount = 0;
    }

    public int getSize(){
        return this.items.size();
    }

    public boolean isEmpty(){
        return this.items.isEmpty();
    }

    /**
     * On a type 1 entry every item must be a SniffingResourceGroup, or the cast below throws
     * ClassCastException. Example: groups with counts 12 and 3 give size 2 and totalCount 15. Null
     * items are skipped and not counted.
     */
    public void addItem(T item) {
        if(item == null){
            return;
        }
        this.items.add(item);
        XLLog.d("Duke","result type-->"+item.getClass()+"---mPageType==>"+pageType);
        // group pages count every resource of the group, other pages count one per item
        if(pageType == 1){
            SniffingResourceGroup resourceGroup = (SniffingResourceGroup)item;
            this.totalCount = this.totalCount + resourceGroup.count;
        }else{
            this.totalCount = this.totalCount + 1;
        }
    }

    public void addItems(List<T> items) {
        if(items == null){
            return;
        }
        for(T i : items){
            addItem(i);
        }
    }

    public int getPageType(){
        return this.pageType;
    }
    public String getUrl(){
        return this.url;
    }

    /**
     * Type 1 accepts only groups, type 0 accepts only single resources, and any other type accepts
     * everything.
     */
    private boolean acceptsItem(Object item) {
        if (pageType == 1) {
            return item instanceof SniffingResourceGroup;
        } else if (pageType == 0) {
            return item instanceof SniffingResource;
        }
        return true;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * Returns the live list, so items added through it do not update totalCount.
     */
    public List<T> getItems(){
        return this.items;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - createdTime > CACHE_EXPIRY_MS;
    }

}
