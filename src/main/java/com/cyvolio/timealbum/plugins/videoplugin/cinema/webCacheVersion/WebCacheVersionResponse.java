package com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion;

/**
 * The web cache's version.json: the version of the zip that holds the cinema web pages. Field
 * names match the JSON keys.
 */
public class WebCacheVersionResponse {
    private String version;

    public String getVersion() {
        return version;
    }
}
