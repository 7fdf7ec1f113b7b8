package com.cyvolio.timealbum.net.task.devicemanager;

import com.cyvolio.library.utils.XLLog;

import org.json.JSONException;
import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Reads the reset reply's rtn; a body that is not JSON with an rtn fails the stream with a
 * ResetDeviceException.
 */
class ResetResultFunc implements Func1<String, Integer> {

    final ResetDeviceRequestTask task;

    ResetResultFunc(ResetDeviceRequestTask task) {
        this.task = task;
    }

    @Override
    public Integer call(String response) {
        try {
            int rtn = new JSONObject(response).getInt("rtn");
            XLLog.d(ResetDeviceRequestTask.TAG, "reset rtn = " + rtn);
            return rtn;
        } catch (JSONException e) {
            throw Exceptions.propagate(task.new ResetDeviceException("reset reply unreadable: " + response));
        }
    }
}
