/*
 * Receives grid categories, though ElitePageModel.loadGridTypes only ever calls onGridTypesLoaded,
 * with code 0.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;

public interface GridTypeCallback {
    void onGridTypesLoaded(int code,ElitePageGridTypeResponse response);
    void onFailed();
}
