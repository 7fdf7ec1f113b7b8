/*
 * Builds share content and hands it to the share service. fill puts the title, text, link and an
 * optional local image into a content object. openShare uses WeChat-type content for the picker.
 * postShare chooses both the content class and the target media from the same type string, and
 * unknown or null types fall back to WeChat.
 */
package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Shares a page (title, text, image and link) through the share service: openShare lets the user
 * pick the target, postShare goes to the one named ("weixin", "circle", "qq", "sina").
 */
public final class ShareUtil {
    private static final String DESCRIPTOR = "com.umeng.share";

    /** Told when a direct share has been handed on. */
    public interface ShareListener {
        void onShareStart(String shareType);
    }

    private ShareUtil() {
    }

    public static UMSocialService getUMSocialService(Activity activity) {
        // The service is looked up by the fixed descriptor alone.
        return UMServiceFactory.getUMSocialService(DESCRIPTOR);
    }

    private static BaseShareContent contentFor(String shareType) {
        // The constant-first equalsIgnoreCase handles null and ignores case, so "QQ" and "qq" both
        // match; anything else, null included, gets WeChat content. This must match mediaFor case
        // by case.
        if ("circle".equalsIgnoreCase(shareType)) {
            return new CircleShareContent();
        }
        if ("qq".equalsIgnoreCase(shareType)) {
            return new QQShareContent();
        }
        if ("sina".equalsIgnoreCase(shareType)) {
            return new SinaShareContent();
        }
        return new WeiXinShareContent();
    }

    /**
     * Maps the type the same way contentFor does, so a direct share's target media agrees with its
     * content class.
     */
    private static SHARE_MEDIA mediaFor(String shareType) {
        if ("circle".equalsIgnoreCase(shareType)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        if ("qq".equalsIgnoreCase(shareType)) {
            return SHARE_MEDIA.QQ;
        }
        if ("sina".equalsIgnoreCase(shareType)) {
            return SHARE_MEDIA.SINA;
        }
        return SHARE_MEDIA.WEIXIN;
    }

    private static BaseShareContent fill(BaseShareContent content, String title, String text, String imageUrl,
                                         String pageUrl) {
        content.setTitle(title);
        // Empty or null text falls back to the title, so the body is not blank when a title is
        // given.
        content.setShareContent(TextUtils.isEmpty(text) ? title : text);
        content.setTargetUrl(pageUrl);
        // a web image is shared as its link in the text; only a local image goes as a file
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("/")) {
            content.setShareImage(new com.umeng.socialize.media.UMImage(null, imageUrl));
        }
        return content;
    }

    public static void openShare(UMSocialService service, Activity activity, String title, String text,
                                 String imageUrl, String pageUrl) {
        // The picker always starts from WeChat-type content, whichever target the user then picks.
        service.setShareMedia(fill(new WeiXinShareContent(), title, text, imageUrl, pageUrl));
        service.openShare(activity, false);
    }

    public static void postShare(UMSocialService service, Activity activity, String title, String text,
                                 String imageUrl, String pageUrl, String shareType, ShareListener listener) {
        service.setShareMedia(fill(contentFor(shareType), title, text, imageUrl, pageUrl));
        service.postShare(activity, mediaFor(shareType), null);
        if (listener != null) {
            listener.onShareStart(shareType);
        }
    }
}
