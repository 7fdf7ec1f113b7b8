/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no package registry serves:
 * only the members the app calls, sharing through Android's own share sheet.
 */
package com.umeng.socialize.media;

/**
 * What one share target gets: title, text, link and image.
 */
public abstract class BaseShareContent implements UMediaObject {

    private String title;
    private String shareContent;
    private String targetUrl;
    private UMImage shareImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * An image given as media becomes the share image; other media are ignored.
     */
    public void setShareMedia(UMediaObject media) {
        if (media instanceof UMImage) {
            this.shareImage = (UMImage) media;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
