/*
 * Stores whether the user agreed to the terms, in a preferences file of its own that is apart from
 * the search words. The value reads false until it is set. One instance is shared; it is created
 * on the first call and keeps the application context rather than the given one.
 */
package com.cyvolio.thundercomponent.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sniffer's own settings.
 */
public class SharePreferenceHelper {
    private static final String PREFS = "thunder_component";
    private static final String KEY_AGREE_TERMS = "agree_terms";
    private static SharePreferenceHelper instance;
    private final SharedPreferences prefs;

    private SharePreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceHelper instance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceHelper(context);
        }
        return instance;
    }

    public boolean isAgreeTerms() {
        return prefs.getBoolean(KEY_AGREE_TERMS, false);
    }

    public void setAgreeTerms(boolean agree) {
        prefs.edit().putBoolean(KEY_AGREE_TERMS, agree).apply();
    }
}
