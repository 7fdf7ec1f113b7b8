/*
 * Maps a multipart upload's string response to an object of the given class with the shared Gson.
 * It is the map step that MultipartRequest.asObservable places after MultipartSubscriber.
 */
package com.cyvolio.timealbum.net.task;

import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class MultipartResponseMapper implements Func1 {
    final MultipartRequest request;
    final Class responseClass;

    MultipartResponseMapper(MultipartRequest request, Class responseClass) {
        this.request = request;
        this.responseClass = responseClass;
    }

    @Override
    public Object call(Object o) {
        // A body Gson cannot parse throws here, and RxJava's map turns that into onError.
        return parseResponse((String) o);
    }

    public Object parseResponse(String response) {
        return JsonManager.getInstance().getGson().fromJson(response, responseClass);
    }
}
