/*
 * Turns the string a StringSubscriber emits into an object of responseClass using the shared Gson.
 * It is the map step that StringRequestTask.asObservable adds.
 */
package com.cyvolio.timealbum.net.task;

import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class StringResponseMapper implements Func1 {
    final StringRequestTask task;
    final Class responseClass;

    StringResponseMapper(StringRequestTask task, Class responseClass) {
        this.task = task;
        this.responseClass = responseClass;
    }

    @Override
    public Object call(Object o) {
        // The cast holds because the upstream StringSubscriber only emits strings.
        return parseResponse((String) o);
    }

    public Object parseResponse(String response) {
        return JsonManager.getInstance().getGson().fromJson(response, responseClass);
    }
}
