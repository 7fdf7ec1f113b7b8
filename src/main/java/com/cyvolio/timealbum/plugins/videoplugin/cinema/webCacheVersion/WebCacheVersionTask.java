/*
 * Fetches the version JSON at ServerConfig.versionJsonUrl without a body and posts a
 * WebCacheVersionEvent on the default EventBus. The cacheType, needUpdate and isLocal given to the
 * constructor play no part in the request. They are copied unchanged into every event so the
 * subscriber knows which check it is answering.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

/**
 * 获取版本号，用于判断是否需更新缓存
 */
public class WebCacheVersionTask extends BaseRequest {
    private static final String TAG = WebCacheVersionTask.class.getSimpleName();

    private Context context;
    private int cacheType;
    private boolean isLocal;
    private boolean needUpdate;

    public WebCacheVersionTask(Context context, int cacheType, boolean needUpdate, boolean isLocal) {
        this.context = context;
        this.cacheType = cacheType;
        this.needUpdate = needUpdate;
        this.isLocal = isLocal;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder sbUrl = new StringBuilder(ServerConfig.versionJsonUrl);
        
        XLLog.d(TAG, "WebCacheVersionTask initUrl() sbUrl "+ sbUrl);
        
        return sbUrl.toString();
    }

    /**
     * No body; the request carries only the URL.
     */
    @Override
    public String getBody() {
        return null;
    }

    @Override
    public void handleResponse(String msg) {
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty body, so code 0 may come with a null response.
            WebCacheVersionResponse response = gson.fromJson(msg, WebCacheVersionResponse.class);
            
            XLLog.info(TAG, msg);
            
            EventBus.getDefault().post(new WebCacheVersionEvent(cacheType, needUpdate, isLocal, 0, response));
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new WebCacheVersionEvent(cacheType, needUpdate, isLocal, -1, null));
        }
    }

    @Override
    public void handleError(int what, VolleyError e) {
        try {

            // An error with code -1 whose message parses is reported with code 0, the same as a
            // success. ReceiveMovieTask instead keeps -1 in this case.
            if (what == -1) {
                String message = e.getMessage();
                Gson gson = new Gson();
                WebCacheVersionResponse response = gson.fromJson(message, WebCacheVersionResponse.class);
                EventBus.getDefault().post(new WebCacheVersionEvent(cacheType, needUpdate, isLocal, 0, response));
            } else {
                EventBus.getDefault().post(new WebCacheVersionEvent(cacheType, needUpdate, isLocal, what, null));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Any exception here, including a null e in the -1 branch, gives code -2 and no
            // response.
            EventBus.getDefault().post(new WebCacheVersionEvent(cacheType, needUpdate, isLocal, -2, null));
        }
    }
}
