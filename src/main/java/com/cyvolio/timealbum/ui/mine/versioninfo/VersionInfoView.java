package com.cyvolio.timealbum.ui.mine.versioninfo;

import com.cyvolio.timealbum.application.ProgressCallback;

/**
 * What the version presenter shows: the app and firmware versions and whether each is up to date.
 */
public interface VersionInfoView extends ProgressCallback {

    /**
     * State of one version row.
     */
    enum VersionState {
        IS_QUERYING, QUERY_FAIL, IS_UP_TO_DATE, HAS_NEW_VERSION
    }

    void showToast(String message);

    void showSoftwareVersion(String softwareVersion);

    void showFirmwareVersion(String firmwareVersion);

    void setLatestFirmwareVersion(String latestFirmwareVersion);

    void setFirmwareUpdateNotes(String firmwareUpdateNotes);

    void updateAppVersionState(VersionState appVersionState);

    void updateFirmwareState(VersionState firmState);
}
