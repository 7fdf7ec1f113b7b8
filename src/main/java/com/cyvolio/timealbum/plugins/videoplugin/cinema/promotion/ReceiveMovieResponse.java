package com.cyvolio.timealbum.plugins.videoplugin.cinema.promotion;

/**
 * Reply of the free-movie claim: code "0" claimed, "1" already claimed, anything else failed. Field names match the JSON keys.
 */
public class ReceiveMovieResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
