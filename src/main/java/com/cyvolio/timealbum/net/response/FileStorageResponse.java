package com.cyvolio.timealbum.net.response;

/**
 * Reply of the cinema file storage upload: code "0" is success; key and url name the stored file.
 */
public class FileStorageResponse {
    public String code;
    public String key;
    public String url;
}
