package com.cyvolio.thundersniffer.sniff;

import java.util.ArrayList;

/**
 * The resources found in one page. On a search page each result page gives a group (pageType 1);
 * on any other page the page's own links form one group (pageType 0).
 */
public class SniffingResourceGroup {
    /** The page the resources were found in. */
    public String realUrl;
    public String title;
    public int pageType;
    /** Number of resources in the group. */
    public int count;
    public boolean isHot;
    public ArrayList<SniffingResource> resources = new ArrayList<SniffingResource>();

    public SniffingResourceGroup() {
    }

    public SniffingResourceGroup(String realUrl, int pageType) {
        this.realUrl = realUrl;
        this.pageType = pageType;
    }

    public void addResource(SniffingResource resource) {
        resources.add(resource);
        count = resources.size();
    }
}
