package com.cyvolio.timealbum.tools;

/**
 * Whether the phone runs MIUI (see RomUtil).
 */
public final class MiuiUtils {
    private MiuiUtils() {
    }

    public static boolean isMiui() {
        return RomUtil.getMiuiVersionName() != null;
    }
}
