/*
 * Passes ThunderSniffer events on to the model. Each event is forwarded to model.sniffCallback
 * along with model.sniffTag. Found groups and the finished page result are first cached in
 * SniffCacheManager under the sniffer's original URL.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.thundersniffer.sniff.sniffer.SnifferListener;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSniffer;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.SniffCacheManager;

class SniffSnifferListener implements SnifferListener {
    final SniffModelImp model;

    SniffSnifferListener(SniffModelImp imp) {
        this.model = imp;
    }

    @Override
    public void onSnifferResourceFound(ThunderSniffer sniffer, SniffingResourceGroup group) {
        // Caching before the callback means code reacting to the callback can already read the
        // group from the cache.
        SniffCacheManager.getInstance().addGroup(sniffer.getOriginalUrl(), group);
        model.sniffCallback.onResourceGroupFound(group, model.sniffTag);
    }

    @Override
    public void onSnifferProgress(ThunderSniffer sniffer, float progress, Object obj) {
        model.sniffCallback.onSniffProgress(progress, model.sniffTag);
    }

    @Override
    public void onSnifferFinishSniffing(ThunderSniffer sniffer, SniffingPageResource result) {
        SniffCacheManager.getInstance().addPageResource(sniffer.getOriginalUrl(), result);
        model.sniffCallback.onSniffFinished(result, model.sniffTag);
    }

    /**
     * Start events are ignored; only found, progress and finish events reach the callback.
     */
    @Override
    public void onSnifferStartPreSniffing(ThunderSniffer sniffer, Object obj) {
    }

    @Override
    public void onSnifferStartSniffing(ThunderSniffer sniffer, Object obj) {
    }
}
