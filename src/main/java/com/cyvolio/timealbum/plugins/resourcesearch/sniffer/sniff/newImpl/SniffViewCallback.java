/*
 * Callbacks the activity implements for site name and URL lookups, refreshing and site selection.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

/**
 * activity 接口，用于通知activity 一些方法
 */
public interface SniffViewCallback {
    String getSiteName(String url);

    void refresh();

    void onSiteSelected(String testUrl, SniffSite site);

    String getSiteUrl(String siteName);
}
