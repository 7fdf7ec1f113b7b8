package com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken;

/**
 * Reply of the token request: code "0" with the cinema token. Field names match the JSON keys.
 */
public class GeneTokenResponse {
    private String code;
    private String message;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
