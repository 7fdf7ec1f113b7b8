/*
 * Maps a recommend-list JSON string to an instance of responseType. For page 1 only, it clears the
 * cached suggestion list when the server reports a failure code.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class ElitePageRecommendParser implements Func1<String, Object>
{
    // ElitePageRecommendRequest
    final ElitePageRecommendRequest request;
    
    // Class 类型
    final Class responseType;
    
    /**
     * 构造方法
     * @param request
     * @param responseType
     */
    ElitePageRecommendParser(ElitePageRecommendRequest request, Class responseType) {
        this.request = request;
        this.responseType = responseType;
    }
    
    @Override
    public Object call(String t)
    {
        return parseRecommend(t);
    }
    
    /**
     * parseRecommend
     * @param response
     * @return
     */
    public Object parseRecommend(String response)
    {
        // Any parse result that is not an ElitePageRecommendResponse skips the cache check below.
        Object object = JsonManager.getInstance().getParser().fromJson(response, responseType);
        if (object instanceof ElitePageRecommendResponse)
        {
            // Only page 1 is ever cached by ElitePageRecommendObservable, so only page 1 is
            // cleared. For example, page 2 with code 500 leaves the page-1 cache intact.
            if (request.page == 1L)
            {
                if (((ElitePageRecommendResponse)object).getCodeValue() != 0)
                {
                    ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_MOVIE_SUGGEST", "");
                }
            }
        }
        // The object is returned even on a failure code; ElitePageRecommendListener decides
        // whether to show it.
        return object;
    }
}
