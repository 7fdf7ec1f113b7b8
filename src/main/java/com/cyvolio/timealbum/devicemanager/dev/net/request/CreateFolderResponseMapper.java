/*
 * RxJava mapping step that parses the XML reply of a create-folder call into a
 * DevCreateFolderResponse; any parse exception is rethrown unchecked, so it reaches the stream as
 * an error rather than as a value.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevCreateFolderResponse;

import rx.functions.Func1;

final class CreateFolderResponseMapper implements Func1<String, DevCreateFolderResponse> {
    @Override
    public DevCreateFolderResponse call(String s) {
        return parseResponse(s);
    }

    public DevCreateFolderResponse parseResponse(String response) {
        try {
            return DevCreateFolderResponse.fromXml(response);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
