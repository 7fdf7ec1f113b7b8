package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff.newImpl;

/**
 * A site offered for sniffing: its name and address.
 */
public class SniffSite {
    public String name;
    public String url;

    public SniffSite() {
    }

    public SniffSite(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
