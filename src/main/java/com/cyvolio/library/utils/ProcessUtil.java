/*
 * Finds the calling process's name by matching its pid against the running app processes reported
 * by ActivityManager, and returns null when the service or its list is unavailable or no entry
 * matches.
 */
package com.cyvolio.library.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The name of the process this code runs in.
 */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }
}
