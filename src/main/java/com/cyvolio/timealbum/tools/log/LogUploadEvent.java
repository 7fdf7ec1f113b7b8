package com.cyvolio.timealbum.tools.log;

/**
 * Progress of the log upload: state 0 uploading (progress 0-100), 1 done, -1 failed.
 */
public class LogUploadEvent {
    public static final int STATE_UPLOADING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_FAILED = -1;

    public final int state;
    public final int progress;

    public LogUploadEvent(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
