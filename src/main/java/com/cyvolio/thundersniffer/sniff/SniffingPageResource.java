package com.cyvolio.thundersniffer.sniff;

import java.util.ArrayList;

/**
 * The whole result of sniffing one page.
 */
public class SniffingPageResource {
    public static final int ERROR_NONE = 0;
    /** The page could not be read or parsed. */
    public static final int ERROR_FAILED = -1;
    /** Sniffing was stopped before it finished. */
    public static final int ERROR_CANCELED = -2;

    public String pageUrl;
    /** True for a search page, whose groups are the result pages. */
    public boolean isGrouped;
    public ArrayList<SniffingResourceGroup> groups = new ArrayList<SniffingResourceGroup>();
    private int errorCode;

    public SniffingPageResource(String pageUrl, boolean isGrouped) {
        this.pageUrl = pageUrl;
        this.isGrouped = isGrouped;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getResourceCount() {
        int total = 0;
        for (SniffingResourceGroup group : groups) {
            total += group.resources.size();
        }
        return total;
    }
}
