package com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo;

/**
 * Reply of the personal-info upload: code "0" on success. Field names match the JSON keys.
 */
public class PersonalInfoResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
