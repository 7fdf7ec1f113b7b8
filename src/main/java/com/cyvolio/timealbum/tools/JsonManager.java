package com.cyvolio.timealbum.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's JSON mapper. The getters name the uses; all hand back the same Gson, which
 * leaves out fields that are null and keeps HTML characters as they are.
 */
public final class JsonManager {
    private static final JsonManager INSTANCE = new JsonManager();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private JsonManager() {
    }

    public static JsonManager getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public Gson getParser() {
        return gson;
    }

    public Gson getJsonParser() {
        return gson;
    }

    public Gson getDefaultParser() {
        return gson;
    }

    public Gson getConverter() {
        return gson;
    }

    public Gson getConfigGson() {
        return gson;
    }

    public Gson getSyncParser() {
        return gson;
    }

    public Gson getSerializer() {
        return gson;
    }

    public Gson getResponseParser() {
        return gson;
    }
}
