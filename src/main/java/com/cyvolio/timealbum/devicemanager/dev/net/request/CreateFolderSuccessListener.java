/*
 * Reports the result of a folder-creation request. The reply is parsed as XML first and, if that
 * fails, as JSON. Every outcome goes to onFolderCreated with the request id and the owner's folder
 * path.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevCreateFolderResponse;

import java.io.IOException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

class CreateFolderSuccessListener implements com.android.volley.Response.Listener {
    final DevCreateFolderRequest owner;
    final DeviceCallback listener;
    final int requestId;

    CreateFolderSuccessListener(DevCreateFolderRequest request, DeviceCallback deviceCallback, int reqId)
    {
    owner = request;
        listener = deviceCallback;
        requestId = reqId;
    }

    public void onResponse(Object response)
    {
        parseResponse((String) response);

    }

    /**
     * The reported codes are the parsed errno for XML and rtn for JSON. A reply that parses as
     * neither gives -2, and an I/O error while reading the XML gives -3.
     */
    public void parseResponse(String responseStr){
        try {
            DevCreateFolderResponse result = DevCreateFolderResponse.fromXml(responseStr);
            listener.onFolderCreated(result.getErrno(), "ok", requestId, owner.mFolderPath);

        } catch (XmlPullParserException e) {
            // Not XML: fall back to parsing the response as JSON
            int rtn;
            String msg;
            try {
                JSONObject resultJson = new JSONObject(responseStr);
                // getInt makes rtn required. A JSON body without rtn falls to the -2 branch, which
                // reports the XML parser's message rather than the JSON one.
                rtn = resultJson.getInt("rtn");
                msg = resultJson.optString("msg");
            } catch (Exception e1) {
                e1.printStackTrace();
                listener.onFolderCreated(-2, e.getMessage(), requestId, owner.mFolderPath);
                return;
            }
            listener.onFolderCreated(rtn, msg, requestId, owner.mFolderPath);
        } catch (IOException e) {
            listener.onFolderCreated(-3, e.getMessage(), requestId, owner.mFolderPath);
            e.printStackTrace();
        }
    }
}
