/*
 * Receives the banner outcome, either the response code with its body or onFailed when the request
 * errors.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;

public interface BannerCallback {
    void onBannerLoaded(int code,ElitePageBannerResponse response);
    void onFailed();
}
