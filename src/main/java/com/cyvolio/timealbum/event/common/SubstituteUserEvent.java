package com.cyvolio.timealbum.event.common;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * The answer to moving the anonymous user's boxes to the signed-in account: error code 0 on
 * success, 1 on failure.
 */
public class SubstituteUserEvent extends BaseEvent {
    public SubstituteUserEvent(int errorCode) {
        setErrorCode(errorCode);
    }
}
