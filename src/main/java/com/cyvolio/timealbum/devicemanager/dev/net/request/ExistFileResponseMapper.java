/*
 * RxJava mapping step that parses an XML reply into a DevExistFileResponse; checked parse
 * exceptions are wrapped in RuntimeException, so they travel down the stream as an error rather
 * than a value.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.timealbum.devicemanager.dev.net.response.DevExistFileResponse;

import rx.functions.Func1;

/**
 * dev文件是否存在的响应的转换
 */
final class ExistFileResponseMapper implements Func1<String, DevExistFileResponse> {
    @Override
    public DevExistFileResponse call(String s) {
        return parseResponse(s);
    }

    public DevExistFileResponse parseResponse(String response) {
        try {
            return DevExistFileResponse.fromXml(response);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
