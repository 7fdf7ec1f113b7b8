package com.cyvolio.timealbum.ui.account;

/**
 * The app's registration with the account service: its business id and key.
 */
public class AccountAppConfig {
    /** The business type the account service knows this app by. */
    private static final int APP_ID = 40;
    /** No key is built into this tree; the account service stand-in takes an empty one. */
    private static final String APP_KEY = "";

    public static int getAppId() {
        return APP_ID;
    }

    public static String getAppKey() {
        return APP_KEY;
    }
}
