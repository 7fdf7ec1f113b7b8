package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

import android.content.Context;

import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSniffer;

/**
 * Runs the sniffer for the presenter. Each sniff carries a tag, handed back with its events, so
 * that the presenter can drop the events of a sniff it has replaced.
 */
public class SniffModelImp {

    public interface SniffCallback {
        void onResourceGroupFound(SniffingResourceGroup group, int sniffTag);

        void onSniffProgress(float progress, int sniffTag);

        void onSniffFinished(SniffingPageResource result, int sniffTag);
    }

    final SniffCallback sniffCallback;
    int sniffTag;
    private final ThunderSniffer sniffer;

    public SniffModelImp(Context context, SniffCallback callback) {
        this.sniffCallback = callback;
        this.sniffer = new ThunderSniffer(context);
        this.sniffer.setSnifferListener(new SniffSnifferListener(this));
        this.sniffer.getSettings().setSniffingLogEnabled(false);
    }

    /** Sniffs the page at url, fetched by the sniffer itself. */
    public void startSniff(String url, int tag) {
        this.sniffTag = tag;
        sniffer.sniffUrl(url);
    }

    public boolean isSniffing() {
        return sniffer.isSniffing();
    }

    public void stopSniff() {
        sniffer.stopSniffing();
    }
}
