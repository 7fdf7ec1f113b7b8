package com.cyvolio.timealbum.ui.mine.versioninfo;

/**
 * Loads the app and firmware versions for a VersionInfoView and starts the app update.
 */
public interface VersionInfoPresenter {

    void loadVersionInfo();

    void refreshFirmwareVersion();

    void updateApp();
}
