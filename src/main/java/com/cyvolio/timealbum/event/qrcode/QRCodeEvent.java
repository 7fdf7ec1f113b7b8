package com.cyvolio.timealbum.event.qrcode;

import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.net.response.rope.ParseQRCodeResponse;

/**
 * The answer to parsing a scanned QR code: 0 with the reply, -1 unreadable reply, -2 network
 * failure.
 */
public class QRCodeEvent extends BaseEvent {
    private final ParseQRCodeResponse response;

    public QRCodeEvent(int errorCode, ParseQRCodeResponse response) {
        setErrorCode(errorCode);
        this.response = response;
    }

    public ParseQRCodeResponse getResponse() {
        return response;
    }
}
