package com.cyvolio.timealbum.download.newimpl;

/**
 * Told by the download controller before each download starts; gives the URL to fetch in place of
 * the task's own, e.g. with the box's current address.
 */
public interface DownloadListener {
    String convertUrl(String url);
}
