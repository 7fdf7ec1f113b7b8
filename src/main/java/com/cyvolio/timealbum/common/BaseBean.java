package com.cyvolio.timealbum.common;

import com.cyvolio.timealbum.tools.JsonManager;

/**
 * Base of the app's JSON data classes: toString gives the JSON form.
 */
public class BaseBean {
    @Override
    public String toString() {
        return JsonManager.getInstance().getGson().toJson(this);
    }
}
