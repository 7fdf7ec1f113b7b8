package com.cyvolio.timealbum.tools;

import com.google.gson.Gson;

/**
 * The app's JSON mapper (the one of JsonManager).
 */
public final class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    private JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return JsonManager.getInstance().getGson();
    }

    public Gson getConverter() {
        return JsonManager.getInstance().getGson();
    }
}
