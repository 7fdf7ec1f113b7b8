/*
 * Stores the elite page's raw JSON responses in one private SharedPreferences file and turns a
 * cached string back into a typed response object. Each helper tolerates a null context: reads
 * fall back to the default value and writes are skipped. parseCachedResponse picks the response
 * class from the cache key, so each key and its class must stay paired here.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;
import com.cyvolio.timealbum.tools.JsonManager;

public class ElitePagePreferencesHelper {

    /**
     * Cache keys; each key also selects the response class in parseCachedResponse.
     */
    public static final String KEY_BANNERS = "ELITE_PAGE_BANNERS";

    public static final String KEY_GRID_VIEW_ITEMS = "ELITE_PAGE_GRID_VIEW_ITEMS";

    public static final String KEY_MOVIE_TOP = "ELITE_PAGE_MOVIE_TOP";

    public static final String KEY_MOVIE_SUGGEST = "ELITE_PAGE_MOVIE_SUGGEST";

    private static final String TAG = ElitePagePreferencesHelper.class.getSimpleName();

    /**
     * Name of the preferences file. Every helper reads it at call time, so assigning it changes
     * which file later reads and writes use.
     */
    public static String PREFERENCES_NAME = "com.cyvolio.timealbum.plugins.elitepageplugin";

    /**
     * Returns null for a null context instead of throwing, and the other helpers check for that
     * null.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context
        .MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null ? preferences.edit() : null;
    }


    /**
     * commit writes synchronously on the calling thread and its boolean result is ignored; a null
     * context makes this a no-op.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static String getString(Context context, String key, String
            defValue) {
        SharedPreferences preferences = ElitePagePreferencesHelper
                .getPreferences(context);
        return preferences != null ? preferences.getString(key, defValue) :
                defValue;
    }

    /**
     * Returns null for an empty cached string, an empty or unknown type, or input the parser
     * rejects. For example, KEY_MOVIE_TOP maps to index 2 and so to ElitePageMovieTopResponse.
     */
    public static Placeholder parseCachedResponse(String cached, String type) {
        Placeholder object = null;
        if (!TextUtils.isEmpty(cached) && !TextUtils.isEmpty(type)) {
            try {
                Class clazz = null;
                int index = -1;
                switch (type) {
                    case KEY_GRID_VIEW_ITEMS:
                        index = 0;
                        break;
                    case KEY_BANNERS:
                        index = 1;
                        break;
                    case KEY_MOVIE_TOP:
                        index = 2;
                        break;
                    case KEY_MOVIE_SUGGEST:
                        index = 3;
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        clazz = ElitePageGridTypeResponse.class;
                        break;
                    case 1:
                        clazz = ElitePageBannerResponse.class;
                        break;
                    case 2:
                        clazz = ElitePageMovieTopResponse.class;
                        break;
                    case 3:
                        clazz = ElitePageRecommendResponse.class;
                        break;
                    default:
                        break;
                }
                // An unknown key leaves clazz null, so nothing is parsed and null is returned.
                if (clazz != null) {
                    object = (Placeholder) JsonManager.getInstance().getParser().fromJson(cached, clazz);
                }
            } catch (Exception e) {
                // Any parse or cast failure is swallowed and reported as null, the same result as
                // a cache miss.
                object = null;
            }
        }
        return object;
    }

}
