package com.cyvolio.timealbum.net.response;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Posted when the sniffer's rules have been fetched: error code 0 with the rules, 1 on failure.
 */
public class SnifferRulesEvent extends BaseEvent {

    private SnifferRulesResponse snifferRulesResponse;

    public SnifferRulesEvent(int errorCode, SnifferRulesResponse snifferRulesResponse) {
        setErrorCode(errorCode);
        this.snifferRulesResponse = snifferRulesResponse;
    }

    public SnifferRulesResponse getSnifferRulesResponse() {
        return snifferRulesResponse;
    }
}
