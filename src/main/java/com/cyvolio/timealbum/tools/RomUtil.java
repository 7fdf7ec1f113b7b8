/*
 * Reads system properties through reflection on android.os.SystemProperties, and uses the MIUI
 * version-name property to detect MIUI and its version.
 */
package com.cyvolio.timealbum.tools;

import java.lang.reflect.Method;

/**
 * The phone's ROM, read from its system properties.
 */
public final class RomUtil {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private RomUtil() {
    }

    static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            // SystemProperties.get returns an empty string for an unset key; both that and null
            // become null, and any reflection failure also yields null.
            return value == null || value.length() == 0 ? null : value;
        } catch (Throwable e) {
            return null;
        }
    }

    /** "V6", "V7" ... on MIUI, else null. */
    public static String getMiuiVersionName() {
        return getSystemProperty(KEY_MIUI_VERSION_NAME);
    }

    /** MIUI V6 or later. */
    public static boolean isMiuiV6() {
        String name = getMiuiVersionName();
        if (name == null || !name.startsWith("V")) {
            return false;
        }
        try {
            // The text after the leading V must parse as an integer: "V12" gives 12 and true,
            // while "V5" gives false.
            return Integer.parseInt(name.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
