/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no package registry serves:
 * only the members the app calls, sharing through Android's own share sheet.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;

/**
 * Collects what to share, then opens the share panel.
 */
public interface UMSocialService {
    void setShareMedia(UMediaObject media);

    void openShare(Activity activity, boolean forceLogin);

    /** Shares straight to the named platform, without the panel. */
    void postShare(Activity activity, SHARE_MEDIA platform, Object listener);
}
