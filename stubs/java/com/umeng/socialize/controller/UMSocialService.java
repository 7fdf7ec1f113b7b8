/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no package registry serves:
 * only the members the app calls, sharing through Android's own share sheet.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.media.UMediaObject;

/**
 * Collects what to share, then opens the share panel.
 */
public interface UMSocialService {
    void setShareMedia(UMediaObject media);

    void openShare(Activity activity, boolean forceLogin);
}
