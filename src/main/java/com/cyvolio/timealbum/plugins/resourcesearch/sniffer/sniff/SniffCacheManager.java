/*
 * Process-wide singleton that stores sniffing results per page URL in two maps: group entries for
 * pages with grouped results and resource entries for flat lists of videos. Results arrive through
 * addGroup, addPageResource and addPageResources, which choose the map by the group's pageType or
 * the page's isGrouped flag. Adding a group also files its resources under the group's realUrl in
 * the resource map, so that address already has its videos cached. findCache and getOrCreateCache
 * look in the group map first, then in the resource map. The maps are plain HashMaps with no
 * locking of their own.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util.UrlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于缓存url和资源列表，以及资源列表的页面状态（例如加载完成、还是正在解析等）
 */
public class SniffCacheManager {
    /**
     * Created lazily with double-checked locking on the class object. The constructor is private,
     * so getInstance is the only way to obtain it.
     */
    private static SniffCacheManager instance = null;
    public static SniffCacheManager getInstance() {
        if (instance == null) {
            synchronized (SniffCacheManager.class) {
                if (instance == null) {
                    instance = new SniffCacheManager();
                }
            }
        }
        return instance;
    }
    private SniffCacheManager() {
    }

    private Map<String, UrlResourceCache<SniffingResourceGroup>> groupCache = new HashMap<>();
    private Map<String, UrlResourceCache<SniffingResource>> resourceCache = new HashMap<>();

    /**
     * Starts as an empty string. setCurrentPageUrl ignores empty input, so once set the value can
     * be replaced but never cleared.
     */
    private String currentPageUrl = "";

    /**
     * Empties both maps but keeps currentPageUrl.
     */
    public void clearAll() {
        groupCache.clear();
        resourceCache.clear();
    }

    @SuppressWarnings("rawtypes")
    public UrlResourceCache findCache(String url) {
        UrlResourceCache<SniffingResourceGroup> groupCache = getGroupCache(url);
        return groupCache == null ? getResourceCache(url) : groupCache;
    }

    @SuppressWarnings("rawtypes")
    public UrlResourceCache getOrCreateCache(String url) {
        UrlResourceCache urlResourceCache = findCache(url);
        if(urlResourceCache == null){
            // Which map a new entry goes into depends on UrlHelper.isSearchPageUrl(url).
            if(UrlHelper.isSearchPageUrl(url)){
                urlResourceCache = getOrCreateGroupCache(url);
            }else{
                urlResourceCache = getOrCreateResourceCache(url);
            }
        }
        return urlResourceCache;
    }

    public UrlResourceCache<SniffingResourceGroup> getGroupCache(String url) {
        return groupCache.get(url);
    }

    /**
     * An existing entry is returned as it is, so its complete flag is never changed here.
     */
    public UrlResourceCache<SniffingResourceGroup> getOrCreateGroupCache(String url) {
        UrlResourceCache<SniffingResourceGroup> entry = groupCache.get(url);
        if (entry == null) {
            entry = new UrlResourceCache<SniffingResourceGroup>(url);
            // New group entries for URLs accepted by UrlHelper.isSearchPageUrl start marked complete.
            if(UrlHelper.isSearchPageUrl(url)){
                entry.setComplete(true);
            }
            groupCache.put(url, entry);
        }
        return entry;
    }

    public UrlResourceCache<SniffingResource> getResourceCache(String url) {
        return resourceCache.get(url);
    }

    public UrlResourceCache<SniffingResource> getOrCreateResourceCache(String url) {
        UrlResourceCache<SniffingResource> entry = resourceCache.get(url);
        if (entry == null) {
            entry = new UrlResourceCache<>(url);
            resourceCache.put(url, entry);
        }
        return entry;
    }

    /**
     * The entry is created if missing, so a title can be set before any results are cached. Empty
     * URLs are ignored.
     */
    public void setCacheTitle(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UrlResourceCache urlResourceCache = getOrCreateCache(url);
        urlResourceCache.setLabel(title);
    }
    public void setCurrentPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        currentPageUrl = url;
    }

    /**
     * Incremental path: nothing is cleared, so adding the same group twice stores it twice.
     * pageType 1 files the group itself, plus its resources under realUrl. Any other value appends
     * only the group's resources to the page's resource entry.
     */
    public void addGroup(String url, SniffingResourceGroup group) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (group.pageType == 1) {
            UrlResourceCache<SniffingResourceGroup> entry = getOrCreateGroupCache(url);
            addGroupToCache(false, entry, group);
        } else {
            UrlResourceCache<SniffingResource> entry = getOrCreateResourceCache(url);
            addResourcesToCache(false, entry, group);
        }
    }

    /**
     * Replacement path: the chosen entry is cleared before the page's groups are added, then
     * loading is set to false. On grouped pages each group's realUrl entry is also cleared and
     * refilled. On flat pages the resources of all groups are merged into one list.
     */
    public void addPageResource(String url, SniffingPageResource pageResource) {
        if (TextUtils.isEmpty(url) || pageResource == null) {
            return;
        }
        ArrayList<SniffingResourceGroup> groups = pageResource.groups;
        if (pageResource.isGrouped) {
            UrlResourceCache<SniffingResourceGroup> entry = getOrCreateGroupCache(url);
            entry.clearItems();
            for (SniffingResourceGroup group : groups) {
                addGroupToCache(true, entry, group);
            }
            entry.loading = false;
        } else {
            UrlResourceCache<SniffingResource> entry = getOrCreateResourceCache(url);
            entry.clearItems();
            for (SniffingResourceGroup group : groups) {
                addResourcesToCache(false, entry, group);
            }
            entry.loading = false;
        }
    }

    public void addPageResources(String url, List<SniffingPageResource> pageResources) {
        // Null, empty or empty-URL input is ignored and leaves the existing entries unchanged.
        if (TextUtils.isEmpty(url) || pageResources == null || pageResources.size() <= 0) {
            return;
        }
        // The group or resource entry is cleared once, judged by the first page's isGrouped.
        // Later pages append to it rather than replacing each other.
        if (pageResources.get(0).isGrouped) {
            UrlResourceCache<SniffingResourceGroup> entry = getOrCreateGroupCache(url);
            entry.clearItems();
        } else {
            UrlResourceCache<SniffingResource> entry = getOrCreateResourceCache(url);
            entry.clearItems();
        }
        // Each page then picks its map by its own isGrouped flag. A page that differs from the
        // first one appends to an entry that was not cleared at the start.
        for (SniffingPageResource pageResource : pageResources) {
            ArrayList<SniffingResourceGroup> groups = pageResource.groups;
            if (pageResource.isGrouped) {
                UrlResourceCache<SniffingResourceGroup> entry = getOrCreateGroupCache(url);
                for (SniffingResourceGroup group : groups) {
                    addGroupToCache(true, entry, group);
                }
                entry.loading = false;
            } else {
                UrlResourceCache<SniffingResource> entry = getOrCreateResourceCache(url);
                for (SniffingResourceGroup group : groups) {
                    addResourcesToCache(false, entry, group);
                }
                entry.loading = false;
            }
        }
    }

    /**
     * A group with null or empty resources is skipped and is not added to the page entry either.
     * Example: a group with 3 resources and realUrl R adds 1 item to entry and 3 items to R's
     * resource entry, which is emptied first when clearExisting is true.
     */
    private void addGroupToCache(boolean clearExisting,UrlResourceCache<SniffingResourceGroup> entry, SniffingResourceGroup group) {
        ArrayList<SniffingResource> resources = group.resources;
        if (resources != null && !resources.isEmpty()) {
            entry.addItem(group);
            if (resources != null && !resources.isEmpty()) {
                UrlResourceCache<SniffingResource> videoEntry = getOrCreateResourceCache(group.realUrl);
                if(clearExisting){
                    videoEntry.clearItems();
                }
                videoEntry.addItems(resources);
            }
            XLLog.d("SniffUiHelper", "urlStatus group size" + entry.getItems().size());
        }
    }

    /**
     * Every call in this class passes false, so resources are appended. addPageResource and
     * addPageResources clear the entry beforehand, and addGroup does not.
     */
    private void addResourcesToCache(boolean clearExisting,UrlResourceCache<SniffingResource> entry, SniffingResourceGroup group) {
        ArrayList<SniffingResource> resources = group.resources;
        if (resources != null && !resources.isEmpty()) {
            if(clearExisting){
                entry.clearItems();
            }
            entry.addItems(resources);
        }
    }

    public String getCurrentPageUrl() {
        return currentPageUrl;
    }

    /**
     * Removes the URL from both maps. Resource entries filed under its groups' realUrls stay
     * cached.
     */
    public void removeCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        groupCache.remove(url);
        resourceCache.remove(url);
    }

    boolean resultsChanged;
}
