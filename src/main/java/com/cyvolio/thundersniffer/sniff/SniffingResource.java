package com.cyvolio.thundersniffer.sniff;

/**
 * One download link found in a page: its name, link, size when the link tells it, and its kind.
 */
public class SniffingResource {

    public enum Category {
        VIDEO, AUDIO, DOCUMENT, ARCHIVE, SOFTWARE, BT, NONE
    }

    public String resourceName;
    public String downloadUrl;
    /** Bytes; 0 when the link does not tell the size. */
    public long fileSize;
    /** Lower-case file extension, or the link scheme for magnet links. */
    public String format;
    public Category category;

    public SniffingResource() {
    }

    public SniffingResource(String resourceName, String downloadUrl, long fileSize, String format, Category category) {
        this.resourceName = resourceName;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        this.format = format;
        this.category = category;
    }

    @Override
    public String toString() {
        return resourceName + " " + downloadUrl;
    }
}
