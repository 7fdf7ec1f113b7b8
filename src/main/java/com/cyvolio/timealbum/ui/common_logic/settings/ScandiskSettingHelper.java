package com.cyvolio.timealbum.ui.common_logic.settings;

import android.content.Context;

/**
 * The settings screen's handle on the box's "scan directory" switch: reads it and writes
 * ScanDirPresenterImpl.VALUE_ON or VALUE_OFF, answering through the given callback.
 */
public class ScandiskSettingHelper {
    private final Context context;
    private final ScanDirPresenter presenter;

    public ScandiskSettingHelper(Context context) {
        this.context = context;
        this.presenter = new ScanDirPresenterImpl(this);
    }

    public int querySetting(ScanDirPresenterImpl.ScanDirCallback callback) {
        return presenter.scanDirectory(callback);
    }

    public int updateSetting(String value, ScanDirPresenterImpl.ScanDirCallback callback) {
        return presenter.scanDirectoryPath(value, callback);
    }
}
