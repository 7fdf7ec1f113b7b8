/*
 * Builds a javascript: URL that, once loaded into a WebView, hooks the first element with a
 * site-specific fullscreen-button class so that a click calls
 * window.mobileClient.playVideoInFullScreen(). parseFullscreenButtonClass picks the class from the
 * page URL. buildInjectScript wraps it, and returns an empty string for unrecognised pages.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;

/**
 * 视频全屏按钮的js注入
 */
public class BrowserJsInjectForVideo {
    private static final String TAG = BrowserJsInjectForVideo.class.getSimpleName();

    public static String buildInjectScript(String url) {
        String fullscreenButtonClass = parseFullscreenButtonClass(url);

        if(!TextUtils.isEmpty(fullscreenButtonClass)) {
            return "javascript:document.getElementsByClassName('" + fullscreenButtonClass +
                    "')[0].addEventListener('click',function(){window.mobileClient.playVideoInFullScreen();return false;});";
        }else {
            return "";
        }
    }

    public static String parseFullscreenButtonClass(String url) {
        XLLog.info(TAG, "referParser url : " + url);
        // These are substring tests over the whole URL, including path and query, checked in this
        // order. A URL containing both qq and youku gets the qq class.
        if (url.contains("qq")) {
            return "tvp_fullscreen_button";
        } else if (url.contains("youku")) {
            return "x-zoomin";
        } else if (url.contains("bilibili")) {
            return "icon-widescreen";
        } else if (url.contains("acfun")) {
            return "controller-btn-fullscreen";
        } else if (isLeHost(url)) {
            return "hv_ico_screen";
        } else {
            return "";
        }
    }

    /**
     * Compares the parsed host exactly, so le.com and its subdomains match but notle.com does not.
     * A URL without a host gives false.
     */
    private static boolean isLeHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equals("le.com") || host.endsWith(".le.com")
                || host.equals("letv.com") || host.endsWith(".letv.com");
    }
}
