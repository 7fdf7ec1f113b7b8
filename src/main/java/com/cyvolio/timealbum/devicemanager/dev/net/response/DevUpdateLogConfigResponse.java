package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of the log service's updateconfig. */
public class DevUpdateLogConfigResponse extends _BaseResponse {
}
