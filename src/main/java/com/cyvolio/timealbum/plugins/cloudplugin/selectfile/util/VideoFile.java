package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

import java.io.File;

/**
 * A video on the phone, as the media store lists it: the file and its duration in milliseconds.
 */
public class VideoFile extends File {
    private final long duration;

    public VideoFile(String path, long duration) {
        super(path);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The duration as m:ss, or h:mm:ss from an hour up.
     */
    public String getDurationText() {
        long seconds = duration / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m, s);
        }
        return String.format("%d:%02d", m, s);
    }
}
