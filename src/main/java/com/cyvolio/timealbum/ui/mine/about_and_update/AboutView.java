/*
 * Contract for the about screen: showing or hiding the log-mode area, prompting for log mode, and
 * receiving progress callbacks.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.timealbum.application.ProgressCallback;

public interface AboutView extends ProgressCallback {

    public abstract void setLogUploadVisible(boolean visible);

    public abstract void showLogModeDialog();
}
