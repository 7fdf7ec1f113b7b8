package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of the log service's setpriority. */
public class DevUpdateLogToLevelResponse extends _BaseResponse {
}
