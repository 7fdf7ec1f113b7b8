/*
 * Maps the grid-type JSON string emitted by ElitePageGridTypeObservable to an instance of
 * responseType through the shared JSON parser. It also undoes the observable's caching when the
 * server reports a failure code.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model.remote;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.local.ElitePagePreferencesHelper;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class ElitePageGridTypeParser implements Func1<String, Object>
{
    // ElitePageGridTypeRequest
    final ElitePageGridTypeRequest request;
    
    // Class 类型
    final Class responseType;
    
    /**
     * 构造方法
     * @param request
     * @param responseType
     */
    ElitePageGridTypeParser(ElitePageGridTypeRequest request, Class responseType) {
        this.request = request;
        this.responseType = responseType;
    }
    
    @Override
    public Object call(String t)
    {
        return parseGridTypes(t);
    }
    
    /**
     * parseGridTypes
     * @param response
     * @return
     */
    public Object parseGridTypes(String response)
    {
        // If responseType is not ElitePageGridTypeResponse, the parsed object is returned with no
        // cache check.
        Object object = JsonManager.getInstance().getParser().fromJson(response, responseType);
        if (object instanceof ElitePageGridTypeResponse)
        {
            // A non-zero code blanks the cached string, so the fragment's next cache read finds
            // nothing. For example, code 204 clears the key and code 0 keeps it.
            if (((ElitePageGridTypeResponse)object).getCodeValue() != 0)
            {
                ElitePagePreferencesHelper.saveString(TimeAlbumApplication.getAppContext(), "ELITE_PAGE_GRID_VIEW_ITEMS", "");
            }
        }
        // The object is returned whatever its code; ElitePageFragment.onGridTypeLoaded shows it
        // only when the code is 0.
        return object;
    }
}
