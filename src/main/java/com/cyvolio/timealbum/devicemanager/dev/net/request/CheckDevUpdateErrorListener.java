/*
 * Turns a failed update-check request into a callback. It builds one text from the error's string
 * form, its message, its cause and its HTTP status, then reports that text with code -1, the
 * request id and no result.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class CheckDevUpdateErrorListener implements com.android.volley.Response.ErrorListener {
    final CheckDevUpdateInfoRequest owner;
    final DeviceCallback listener;
    final int requestId;
   CheckDevUpdateErrorListener(CheckDevUpdateInfoRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }

    /**
     * Each optional part is appended only when it is present. An error with no network response
     * therefore yields just the string form plus any message and cause.
     */
    public void onErrorResponse(VolleyError error)
    {
        XLLog.d("CheckDevUpdateInfoRequest", "volleyError");
        String errStr = "Error = "+error.toString()+"\n";
        if(error != null){

            if(error.getMessage() != null){
                errStr += " error message:" + error.getMessage();
            }
            if(error.getCause() != null){
                errStr += " error cause:"+error.getCause().toString();
            }
            if(error.networkResponse != null){
                errStr += " error code = " + error.networkResponse.statusCode;
            }
        }
        listener.onCheckDiskUpdate(-1, errStr, requestId, null);
    }
}
