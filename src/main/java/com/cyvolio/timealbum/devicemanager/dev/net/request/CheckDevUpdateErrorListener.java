package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.VolleyError;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;

class CheckDevUpdateErrorListener implements com.android.volley.Response.ErrorListener {
    final CheckDevUpdateInfoRequest owner;
    final DeviceCallback listener;
    final int requestId;
   CheckDevUpdateErrorListener(CheckDevUpdateInfoRequest updatefirmwarerequest, DeviceCallback devicecallback, int i)
    {
        owner = updatefirmwarerequest;
        listener = devicecallback;
        requestId = i;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        XLLog.d("CheckDevUpdateInfoRequest", "volleyError");
        // Builds one string from the error, its message, its cause and the HTTP status, each added
        // only when present.
        String errStr = "Error = "+volleyerror.toString()+"\n";
        if(volleyerror != null){

            if(volleyerror.getMessage() != null){
                errStr += " error message:" + volleyerror.getMessage();
            }
            if(volleyerror.getCause() != null){
                errStr += " error cause:"+volleyerror.getCause().toString();
            }
            if(volleyerror.networkResponse != null){
                // A status code exists only when the server answered. Connection failures carry no
                // networkResponse.
                errStr += " error code = " + volleyerror.networkResponse.statusCode;
            }
        }
        // Every failure reports -1 with a null result.
        listener.onCheckDiskUpdate(-1, errStr, requestId, null);
    }
}
