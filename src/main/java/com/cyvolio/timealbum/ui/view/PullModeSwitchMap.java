/*
 * Table that maps each PullToRefreshBase.Mode ordinal to a case number, 1, 2 or 3 for the three
 * listed modes and 0 for any other.
 */
package com.cyvolio.timealbum.ui.view;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;

/**
 * PullToRefreshBase.Mode 的 switch 映射表
 * */
class PullModeSwitchMap {
    static final int[] CASE_BY_MODE = new int[PullToRefreshBase.Mode.values().length];

    static {
        // Each entry has its own try, so a mode constant missing at run time leaves only that
        // entry at 0.
        try {
            CASE_BY_MODE[PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_MODE[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_MODE[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
