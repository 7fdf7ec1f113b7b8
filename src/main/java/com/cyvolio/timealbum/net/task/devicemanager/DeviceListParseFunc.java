/*
 * Maps a raw device list body to a QueryDeviceListResponse with the Gson instance from
 * JsonManager; it is the map step after DeviceListRequestFunc's blocking fetch.
 */
package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

/**
 * Reads the device list reply.
 */
class DeviceListParseFunc implements Func1<String, QueryDeviceListResponse> {

    final QueryDeviceListRequestTask task;

    DeviceListParseFunc(QueryDeviceListRequestTask task) {
        this.task = task;
    }

    @Override
    public QueryDeviceListResponse call(String response) {
        // Gson returns null for an empty body, and it throws on malformed JSON, which the map
        // operator turns into onError.
        return JsonManager.getInstance().getGson().fromJson(response, QueryDeviceListResponse.class);
    }
}
