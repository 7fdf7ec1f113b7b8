/*
 * Single shared helper that applies the cinema page's WebView settings in one call. It turns on
 * JavaScript and DOM storage, points the app cache at a private app directory, chooses the cache
 * mode from current network availability, enables zoom and file access, and blocks universal
 * access from file URLs. It returns the configured WebSettings, or null when the context or the
 * WebView is null.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.BaseObject;

public class CinemaWebViewSettings extends BaseObject {
    private static CinemaWebViewSettings instance;
    private static final String TAG = CinemaWebViewSettings.class.getSimpleName();

    private CinemaWebViewSettings() {
    }

    public static CinemaWebViewSettings getInstance() {
        if (instance == null) {
            synchronized (CinemaJSInterface.class) {
                if (instance == null) {
                    instance = new CinemaWebViewSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The JELLY_BEAN target matches setAllowUniversalAccessFromFileURLs, which exists only from
     * that API level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public WebSettings setCinemaWebSettings(Context context, WebView webView) {
        WebSettings webSettings = null;
        if (context != null && webView != null) {
            webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);

            webSettings.setDomStorageEnabled(true);

            // web cache
            String appCacheDir = context.getDir("cache", 0).getPath();
            XLLog.i(TAG, "appCacheDir : " + appCacheDir);
            // Context.getDir with mode 0, which is MODE_PRIVATE, creates the directory if needed
            // and returns a path private to the app.
            webSettings.setAppCachePath(appCacheDir);

            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);

            // The mode is picked once, when the settings are applied. Online, LOAD_NO_CACHE always
            // fetches fresh content. Offline, LOAD_CACHE_ELSE_NETWORK serves cached pages even
            // when they are stale. Later network changes do not update it.
            if (NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getInstance())) {
                XLLog.i(TAG, "setCacheMode : LOAD_NO_CACHE");
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                XLLog.i(TAG, "setCacheMode : LOAD_CACHE_ELSE_NETWORK");
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // zoom
            webSettings.setSupportZoom(true);

            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        return webSettings;
    }


}
