package com.cyvolio.thundersniffer.sniff.sniffer;

import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;

/**
 * Events of one sniff, all delivered on the main thread.
 */
public interface SnifferListener {

    void onSnifferStartPreSniffing(ThunderSniffer sniffer, Object obj);

    void onSnifferStartSniffing(ThunderSniffer sniffer, Object obj);

    /** progress runs from 0 to 1. */
    void onSnifferProgress(ThunderSniffer sniffer, float progress, Object obj);

    void onSnifferResourceFound(ThunderSniffer sniffer, SniffingResourceGroup group);

    void onSnifferFinishSniffing(ThunderSniffer sniffer, SniffingPageResource result);
}
