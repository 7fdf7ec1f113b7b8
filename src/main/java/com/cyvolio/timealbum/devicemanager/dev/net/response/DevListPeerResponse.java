package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of listpeer. */
public class DevListPeerResponse extends _BaseResponse {
}
