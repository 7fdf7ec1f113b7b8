/*
 * Relays ThunderSniffer callbacks into the activity's UI and its sniffStatusManager, which keeps
 * one cache per sniffed URL. A start marks the activity busy, blocks network images, drops the old
 * cache for that URL and shows an empty result view. Found groups go into that URL's cache
 * whatever page is shown, while progress updates only reach the UI for the current URL. A finish
 * clears the busy flag. If the page is still current, it also removes duplicate resources by name
 * and displays the count and cached results, then unblocks images.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.thundersniffer.sniff.sniffer.SnifferListener;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSniffer;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSnifferUtil;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.util.UrlHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SnifferEventListener implements SnifferListener {
    final SniffResultActivity activity;

    SnifferEventListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    public void onSnifferFinishSniffing(ThunderSniffer sniffer, SniffingPageResource result)
    {
        Log.d("dev.sniff", "onSnifferFinishSniffing--url="+ sniffer.getOriginalUrl());
        // A search word like "movie name hd" has its first space at index 5, so the prefix becomes
        // "movie " with the space. A word with no space becomes the whole word, and no search word
        // gives an empty prefix.
        String searchWord = ThunderSnifferUtil.getBaiduSearchWordFromUrl(sniffer.getOriginalUrl());
        if(!TextUtils.isEmpty(searchWord)){
            int baiduPrefixIndex = searchWord.indexOf(" ");
            activity.keywordPrefix = searchWord.substring(0, baiduPrefixIndex >= 0 ? baiduPrefixIndex + 1 : searchWord.length());
        }else {
            activity.keywordPrefix = "";
        }
        // After the activity is destroyed, nothing below runs, though keywordPrefix was already
        // updated above.
        if(!activity.destroyed){
            String originalUrl = sniffer.getOriginalUrl();
            // The result is stored under the sniffed URL even if the user has since moved to
            // another page.
            activity.sniffStatusManager.addPageResource(originalUrl,result);
            activity.sniffBusy = false;
            activity.enableResultClick();
            String currentUrl = activity.getCurrentUrl();
            // Results are shown only if the sniffed page is still the one displayed; a late finish
            // for an old page just leaves its data cached.
            if(originalUrl != null && originalUrl.equals(currentUrl))
            {
                UrlResourceCache cache = activity.sniffStatusManager.getOrCreateCache(originalUrl);
                if(cache != null)
                {
                    cache.loading = false;
                    // Pages of type 1 keep all their items. For other types, only the first
                    // resource of each name is kept.
                    if(cache.getPageType() != 1)
                    {
                        // keep only the first resource of each name
                        ArrayList uniqueResources = new ArrayList();
                        Iterator iterator = ((List)cache.getItems()).iterator();
                        do
                        {
                            if(!iterator.hasNext())
                                break;
                            // Names are compared against every kept item, so the pass is
                            // quadratic. Names A, B, A leave A, B. A second resource with the same
                            // name but a different download URL is dropped, and resourceName must
                            // not be null.
                            SniffingResource candidate = (SniffingResource)iterator.next();
                            boolean duplicate = false;
                            Iterator uniqueIterator = uniqueResources.iterator();
                            do
                            {
                                if(!uniqueIterator.hasNext())
                                    break;
                                SniffingResource existing = (SniffingResource)uniqueIterator.next();
                                if(candidate.resourceName.equals(existing.resourceName))
                                    duplicate = true;
                            } while(true);
                            if(!duplicate)
                                uniqueResources.add(candidate);
                        } while(true);
                        // The cache is cleared and refilled in the original first-seen order.
                        cache.clearItems();
                        cache.addItems(uniqueResources);
                    }
                    activity.updateCountDisplay(false, cache, true, result.getErrorCode());
                    activity.tryShowCachedResult(true, originalUrl, result.getErrorCode());
                }
            }
            // Undoes the image blocking set at sniff start, once the sniff has finished.
            activity.webView.getSettings().setBlockNetworkImage(false);
        }
    }

    public void onSnifferProgress(ThunderSniffer sniffer, float progress, Object obj) {
        String originalUrl = sniffer.getOriginalUrl();
        String currentUrl = activity.getCurrentUrl();
        // Progress for a page that is no longer displayed is ignored.
        if (originalUrl.equals(currentUrl)) {
            // A fraction 0.375 becomes 37, since the cast truncates rather than rounds.
            int percent = (int) (100F * progress);
            activity.loadingNumberView.setNumber(percent);
            activity.sniffProgressBar.setProgress(percent);
        }
    }

    public void onSnifferResourceFound(ThunderSniffer sniffer, SniffingResourceGroup group) {
        // Its return value is unused; groups are stored for the sniffed URL whether or not it is
        // the current page.
        activity.getCurrentUrl();
        String originalUrl = sniffer.getOriginalUrl();
        activity.sniffStatusManager.addGroup(originalUrl, group);
    }

    public void onSnifferStartPreSniffing(ThunderSniffer sniffer, Object obj) {
    }

    public void onSnifferStartSniffing(ThunderSniffer sniffer, Object obj)
    {
        String originalUrl = sniffer.getOriginalUrl();
        // Result clicks stay disabled and sniffBusy stays true until onSnifferFinishSniffing
        // reverses both.
        activity.disableResultClick();
        activity.sniffBusy = true;
        activity.sniffProgressBar.setVisibility(View.VISIBLE);
        activity.sniffProgressBar.setProgress(0);
        // Network images stay blocked for the length of the sniff.
        activity.webView.getSettings().setBlockNetworkImage(true);
        // The old cache for this URL is dropped so groups from an earlier sniff of the same page
        // do not mix with the new ones.
        activity.sniffStatusManager.removeCache(originalUrl);
        activity.resetLoadingNumber();
        activity.updateCountDisplay(true, null, false, -20);
        activity.showResultView();
        // The group list is emptied only for search-page URLs; other pages keep whatever the
        // adapter held.
        if(activity.groupAdapter != null && UrlHelper.isSearchPageUrl(originalUrl))
            activity.groupAdapter.setItems((List)null);
    }
}
