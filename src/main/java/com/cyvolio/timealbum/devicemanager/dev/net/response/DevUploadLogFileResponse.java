package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of the log service's uploadlog. */
public class DevUploadLogFileResponse extends _BaseResponse {
}
