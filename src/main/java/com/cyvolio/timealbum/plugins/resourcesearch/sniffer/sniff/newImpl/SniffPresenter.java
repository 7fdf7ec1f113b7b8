/*
 * Takes the page address from the view and, on startSniff, either replays that page's cached
 * resources or drops the cache and asks SniffModelImp for a fresh sniff under a new tag. The
 * model's callbacks come back here with their tag, and any whose tag is not the latest is ignored,
 * so a replaced sniff never writes into the view. Progress reaches the view as a whole percent,
 * and a finished sniff arrives either as groups or flattened into one list.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffCacheManager;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.UrlResourceCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Sniffs the page that the view shows and pushes what is found back to the view.
 */
public class SniffPresenter implements SniffModelImp.SniffCallback {
    private final SniffPresenterCallback view;
    private final SniffModelImp model;
    private String pageUrl;
    /**
     * Tag of the latest sniff; it is raised before each new sniff, so callbacks of earlier sniffs
     * no longer match it.
     */
    private int currentTag;
    /** Set once a sniff of the current page has begun; a new page clears it. */
    boolean sniffStarted;

    public SniffPresenter(Context context, SniffPresenterCallback view) {
        this.view = view;
        this.model = new SniffModelImp(context, this);
    }

    public void setPageUrl(String url) {
        // TextUtils.equals treats two nulls as equal, so setting the same page again, null
        // included, keeps sniffStarted as it was.
        if (!TextUtils.equals(url, pageUrl)) {
            pageUrl = url;
            sniffStarted = false;
        }
    }

    /**
     * Shows the page's cached resources when there are any and a fresh sniff is not asked for;
     * else sniffs the page.
     */
    public void startSniff(boolean refresh) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        sniffStarted = true;
        UrlResourceCache<SniffingResource> cache = SniffCacheManager.getInstance().getResourceCache(pageUrl);
        if (!refresh && cache != null && !cache.isEmpty() && !cache.isExpired()) {
            view.showResources(new ArrayList<SniffingResource>(cache.getItems()));
            return;
        }
        // The old entry is dropped and the view emptied and set to 0% before sniffing, so no stale
        // resources stay beside the new ones.
        SniffCacheManager.getInstance().removeCache(pageUrl);
        view.showResources(new ArrayList<SniffingResource>());
        view.updateProgress(0);
        // The tag is raised before the sniff starts, so late events from the previous sniff fail
        // the tag checks below.
        model.startSniff(pageUrl, ++currentTag);
    }

    public void stop() {
        model.stopSniff();
    }

    @Override
    public void onResourceGroupFound(SniffingResourceGroup group, int sniffTag) {
        if (sniffTag == currentTag) {
            view.addGroup(group);
        }
    }

    @Override
    public void onSniffProgress(float progress, int sniffTag) {
        if (sniffTag == currentTag) {
            // Progress comes as a fraction; 0.425 shows as 42 because the cast truncates.
            view.updateProgress((int) (100F * progress));
        }
    }

    @Override
    public void onSniffFinished(SniffingPageResource result, int sniffTag) {
        if (sniffTag != currentTag) {
            return;
        }
        view.updateProgress(100);
        if (result.isGrouped) {
            view.showGroups(result.groups);
        } else {
            // Ungrouped results are flattened in group order into one list for showResources.
            List<SniffingResource> resources = new ArrayList<SniffingResource>();
            for (SniffingResourceGroup group : result.groups) {
                resources.addAll(group.resources);
            }
            view.showResources(resources);
        }
    }
}
