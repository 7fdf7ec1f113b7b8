/*
 * Shows short toasts through one shared instance. Any thread may call show; the work is moved to
 * the main looper, where the previous toast is cancelled before the new one is made.
 */
package com.cyvolio.timealbum.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 * Short toasts from any thread; a new toast replaces the one showing.
 */
public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    /**
     * Bound to the main looper when the instance is made, so posted toasts run there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    private void showOnMain(final String text, final int duration) {
        // Null or empty text shows nothing and leaves the current toast up.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(TimeAlbumApplication.getContext(), text, duration);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    public void show(String text) {
        showOnMain(text, Toast.LENGTH_SHORT);
    }
}
