/*
 * Maps the movie-top JSON string from ElitePageMovieTopObservable to an instance of responseType.
 * It also clears the ELITE_PAGE_MOVIE_TOP cache when the server reports a failure code.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class ElitePageMovieTopParser implements Func1<String, Object>
{
    // ElitePageMovieTopRequest
    final ElitePageMovieTopRequest request;
    
    // Class 类型
    final Class responseType;
    
    /**
     * 构造方法
     * @param request
     * @param responseType
     */
    ElitePageMovieTopParser(ElitePageMovieTopRequest request, Class responseType) {
        this.request = request;
        this.responseType = responseType;
    }
    
    @Override
    public Object call(String t)
    {
        return parseMovieTop(t);
    }
    
    /**
     * parseMovieTop
     * @param response
     * @return
     */
    public Object parseMovieTop(String response)
    {
        // If the parsed object is not an ElitePageMovieTopResponse, it is passed on as is and the
        // cache is left alone.
        Object object = JsonManager.getInstance().getParser().fromJson(response, responseType);
        if (object instanceof ElitePageMovieTopResponse)
        {
            // A non-zero code blanks the cached string, which loadLocalData treats as no cache.
            // For example, code 500 clears the key and code 0 keeps it.
            if (((ElitePageMovieTopResponse)object).getCodeValue() != 0)
            {
                ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_MOVIE_TOP", "");
            }
        }
        // Failure responses are still returned; onMovieTopLoaded filters them by code.
        return object;
    }
}
