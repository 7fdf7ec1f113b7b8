/*
 * Maps the protocol's int download-state values to enum constants and back.
 */
package com.cyvolio.common.lixian;

/**
 * Download state of an offline task, by its protocol value.
 */
public enum XLLX_DOWNLOADSTATUS {
    ds_unknown(-1),
    ds_waiting(0),
    ds_downloading(1),
    ds_finished(2),
    ds_failed(3),
    ds_paused(4);

    private final int value;

    XLLX_DOWNLOADSTATUS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; any value with no constant, such as 7, gives ds_unknown rather than
     * null.
     */
    public static XLLX_DOWNLOADSTATUS get(int value) {
        for (XLLX_DOWNLOADSTATUS status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return ds_unknown;
    }
}
