package com.cyvolio.timealbum.tools;

/**
 * Key and secret that the push service is given. The stand-in push service takes any value.
 */
public final class ModeConfig {
    public static String appKey = "moviebar-push";
    public static String appSecret = "moviebar-push";

    private ModeConfig() {
    }
}
