/*
 * Rx mapping function that turns a JSON reply string into an instance of the class given at
 * construction, using JsonManager's response parser.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class JsonResponseParser implements Func1 {
    final _DevBaseRequest request;
    final Class  resultClass;

    JsonResponseParser(_DevBaseRequest request, Class resultClass){
        this.request = request;
        this.resultClass = resultClass;
    }
    @Override
    public Object call(Object o) {
        return parseResult((String)o);
    }

    public Object parseResult(String jsonStr){
        // Only the first 100 characters are logged, which keeps large replies short in the log.
        XLLog.d("request", request.TAG + ",request complete, result:" + (jsonStr.length() > 100 ? jsonStr.substring(0, 100) : jsonStr));
        return JsonManager.getInstance().getResponseParser().fromJson(jsonStr, resultClass);
    }
}
