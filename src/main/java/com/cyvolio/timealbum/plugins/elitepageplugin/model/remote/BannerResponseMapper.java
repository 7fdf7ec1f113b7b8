/*
 * Parses the raw banner JSON into the requested class for the banner observable. For a banner
 * response, it also undoes the raw cache write when the server reports a failure.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class BannerResponseMapper implements Func1 {

    final ElitePageBannerRequest request;
    final Class clazz;

    BannerResponseMapper(ElitePageBannerRequest request, Class clazz) {
        this.request = request;
        this.clazz = clazz;
    }

    @Override
    public Object call(Object o) {
        return parseResponse((String) o);
    }

    public Object parseResponse(String o) {
        Object t = JsonManager.getInstance().getParser().fromJson(o, clazz);
        // Other classes pass through unchecked. For banners, code "0" or an empty code keeps the
        // cache, while "500" or a non-numeric code (-2) overwrites it with an empty string, which
        // parseCachedResponse treats as absent.
        if (t instanceof ElitePageBannerResponse) {
            ElitePageBannerResponse response = (ElitePageBannerResponse) t;
            // a failed response must not stay cached
            if (response.getCodeValue() != 0) {
                ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), ElitePagePreferencesHelper.KEY_BANNERS,
                        "");
            }
        }
        return t;
    }
}
