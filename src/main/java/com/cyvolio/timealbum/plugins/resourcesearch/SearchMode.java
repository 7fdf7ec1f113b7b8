/*
 * Holds a mode value with an enabled flag. The mode is a plain int that is not checked against the
 * MODE constants. The flag is false unless it is passed to the constructor or set.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

public class SearchMode {
    private int mode;
    public SearchMode(int mode) {
        this.mode = mode;
    }
    public SearchMode(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }
    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public static final int MODE_SEARCH = 0;
    public static final int MODE_WEBSITE = 1;
    public static final int MODE_HISTORY = 2;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;

}
