/*
 * Handles the XML reply to DevExistsFileRequest: it parses the body into DevExistFileResponse and
 * reports the device's errno and existence flag through onFileExists. The path and size stored on
 * the request are passed along so the caller can match the answer. XML and I/O failures each get
 * their own code, with exists set to false.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevExistFileResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class ExistsFileResponseListener implements Response.Listener<String> {
    final DevExistsFileRequest request;
    final DeviceCallback listener;
    final int requestId;

    ExistsFileResponseListener(DevExistsFileRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        XLLog.d(DevExistsFileRequest.TAG, "onResponse = " + response);
        try {
            DevExistFileResponse rsp = DevExistFileResponse.fromXml(response);
            // errno is passed through as given, and the message is ok even when errno is nonzero.
            listener.onFileExists(rsp.getErrno(), "ok", this.requestId, request.filePath, request.fileSize, rsp.isExist());
        } catch (XmlPullParserException e) {
            XLLog.g(DevExistsFileRequest.TAG, e.getMessage());
            listener.onFileExists(-2, e.getMessage(), this.requestId, request.filePath,
                    request.fileSize, false);
        } catch (IOException e) {
            XLLog.g(DevExistsFileRequest.TAG, e.getMessage());
            // -3 marks an I/O failure while reading the reply, apart from the -2 used for
            // malformed XML.
            listener.onFileExists(-3, e.getMessage(), this.requestId, request.filePath,
                    request.fileSize, false);
        }
    }
}
