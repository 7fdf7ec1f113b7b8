/*
 * Event carrying one integer and one on/off flag.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import com.cyvolio.timealbum.event.BaseEvent;

public class CinemaStateEvent extends BaseEvent {

    /**
     * The id argument is stored in count and read back through getCount.
     */
    public CinemaStateEvent(int id, boolean isChecked) {
        this.count = id;
        this.isChecked = isChecked;
    }

    private boolean isChecked;

    private int count;

    /**
     * isEnabled and setEnabled read and write the isChecked field.
     */
    public boolean isEnabled() {
        return isChecked;
    }

    public void setEnabled(boolean enabled) {
        this.isChecked = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
