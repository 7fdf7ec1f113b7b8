/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no package registry serves:
 * only the members the app calls, sharing through Android's own share sheet.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One share service per descriptor. Its panel is Android's share sheet, filled from the share
 * content last set (title, text and link as text, plus the image).
 */
public class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new ShareSheetService();
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    static class ShareSheetService implements UMSocialService {
        private UMediaObject media;

        @Override
        public void setShareMedia(UMediaObject media) {
            this.media = media;
        }

        @Override
        public void openShare(Activity activity, boolean forceLogin) {
            start(activity, Intent.createChooser(shareIntent(), "分享到"));
        }

        /** No platform's app stands here: the content goes to whichever app takes a share. */
        @Override
        public void postShare(Activity activity, SHARE_MEDIA platform, Object listener) {
            start(activity, shareIntent());
        }

        private Intent shareIntent() {
            Intent send = new Intent(Intent.ACTION_SEND);
            StringBuilder text = new StringBuilder();
            UMImage image = null;
            if (media instanceof BaseShareContent) {
                BaseShareContent content = (BaseShareContent) media;
                append(text, content.getTitle());
                append(text, content.getShareContent());
                append(text, content.getTargetUrl());
                image = content.getShareImage();
            } else if (media instanceof UMImage) {
                image = (UMImage) media;
            }
            File imageFile = image == null ? null : image.toFile();
            if (imageFile != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            } else {
                send.setType("text/plain");
            }
            if (text.length() > 0) {
                send.putExtra(Intent.EXTRA_TEXT, text.toString());
            }
            return send;
        }

        private static void start(Activity activity, Intent intent) {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }

        private static void append(StringBuilder text, String part) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
    }
}
