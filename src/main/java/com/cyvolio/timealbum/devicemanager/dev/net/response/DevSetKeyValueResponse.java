package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of setvalue. */
public class DevSetKeyValueResponse extends _BaseResponse {
}
