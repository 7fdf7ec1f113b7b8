package com.cyvolio.timealbum.plugins.videoplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined.CinemaBarJoinedEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined.CinemaBarJoinedResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Values the cinema pages keep between runs, in a private SharedPreferences file: the web cache
 * version, the last movie-bar replies, and the state of the personal-info upload.
 */
public class CinemaCacheUtil {

    static final String TAG = CinemaCacheUtil.class.getSimpleName();

    private static final String PREFERENCES_NAME = "com.cyvolio.timealbum.plugins.videoplugin.cinema";

    public static final String KEY_PERSONAL_INFO_UPLOADED = "personal_info_uploaded";
    /** Upload attempts made since the last success or login. */
    public static final String KEY_RETRY_TIMES = "personal_info_retry_times";

    private static final String KEY_JOIN_CACHE = "cur_cinema_mainpage_join_cache";
    private static final String KEY_RECOM_CACHE = "cur_cinema_mainpage_recom_cache";

    /** When the current page started loading from the local web cache; 0 before any. */
    private static long pageLoadingTime;

    private static SharedPreferences getPreferences(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null ? preferences.getString(key, defValue) : defValue;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null ? preferences.getBoolean(key, defValue) : defValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).commit();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null ? preferences.getInt(key, defValue) : defValue;
    }

    public static void putRetryTimes(Context context, int retryTimes) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().putInt(KEY_RETRY_TIMES, retryTimes).commit();
        }
    }

    /** Counts one more upload attempt. */
    public static void markUploadStarted(Context context) {
        putRetryTimes(context, getInt(context, KEY_RETRY_TIMES, 0) + 1);
    }

    /** Clears the attempt count, after a success or a new login. */
    public static void resetUploadState(Context context) {
        putRetryTimes(context, 0);
    }

    /** Notes that a page is being loaded from the local web cache now. */
    public static void prepareCache() {
        pageLoadingTime = System.currentTimeMillis();
    }

    public static long getPageLoadingTime() {
        return pageLoadingTime;
    }

    /**
     * Posts the last saved movie-bar replies as if they had just arrived, so the cinema page can
     * show them before the network answers. True when at least one of them could be read.
     */
    public static boolean loadFromCache() {
        Context context = TimeAlbumApplication.getAppContext();
        Gson gson = new Gson();
        boolean loaded = false;
        String joined = getString(context, KEY_JOIN_CACHE, null);
        if (!TextUtils.isEmpty(joined)) {
            try {
                CinemaBarJoinedResponse response = gson.fromJson(joined, CinemaBarJoinedResponse.class);
                if (response != null) {
                    EventBus.getDefault().post(new CinemaBarJoinedEvent(0, response));
                    loaded = true;
                }
            } catch (Exception e) {
                XLLog.d(TAG, "loadFromCache joined : " + e.getMessage());
            }
        }
        String recom = getString(context, KEY_RECOM_CACHE, null);
        if (!TextUtils.isEmpty(recom)) {
            try {
                List<CinemaBarRecomResponse> list = gson.fromJson(recom, new TypeToken<List<CinemaBarRecomResponse>>() {
                }.getType());
                if (list != null) {
                    EventBus.getDefault().post(new CinemaBarRecomEvent(0, list));
                    loaded = true;
                }
            } catch (Exception e) {
                XLLog.d(TAG, "loadFromCache recom : " + e.getMessage());
            }
        }
        return loaded;
    }
}
