package com.cyvolio.timealbum.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the given looper (the main one, as its callers use it).
 */
public class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public MainLooperHandler() {
        super(Looper.getMainLooper());
    }
}
