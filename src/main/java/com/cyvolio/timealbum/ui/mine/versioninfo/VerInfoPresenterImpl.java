/*
 * Fills the version screen with two independent rows: the app, and the connected box's firmware.
 * loadVersionInfo shows the app version at once and marks it querying. It then starts the update
 * check on an io thread, with the answer handled on the main thread, and starts the firmware
 * request; the two answers may arrive in either order. Each row ends in IS_UP_TO_DATE,
 * HAS_NEW_VERSION or QUERY_FAIL. updateApp reads the update response held by UpdateUtil.
 */
package com.cyvolio.timealbum.ui.mine.versioninfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.net.response.QueryUpdateResponse;
import com.cyvolio.timealbum.tools.UpdateUtil;
import com.cyvolio.timealbum.ui.mine.versioninfo.VersionInfoView.VersionState;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The app version comes from the package and its update state from UpdateUtil; the firmware
 * version and its update state come from the current device's update info.
 */
public class VerInfoPresenterImpl implements VersionInfoPresenter {

    private static final String TAG = "VerInfoPresenterImpl";

    final Activity activity;
    final VersionInfoView view;

    public VerInfoPresenterImpl(Activity activity, VersionInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadVersionInfo() {
        view.showSoftwareVersion(TimeAlbumApplication.getInstance().getAppVersion());
        view.updateAppVersionState(VersionState.IS_QUERYING);
        UpdateUtil.getInstance().checkAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppVersionAction(this), new AppVersionErrorAction(this));
        refreshFirmwareVersion();
    }

    @Override
    public void refreshFirmwareVersion() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no device the firmware row ends at once with an empty version and QUERY_FAIL, and
        // no request is sent.
        if (device == null) {
            view.showFirmwareVersion("");
            view.updateFirmwareState(VersionState.QUERY_FAIL);
            return;
        }
        view.updateFirmwareState(VersionState.IS_QUERYING);
        // The row stays IS_QUERYING until FirmwareInfoCallback answers.
        device.requestUpdateInfo(new FirmwareInfoCallback(this));
    }

    /**
     * Opens the download address of the newer app version that UpdateUtil found.
     */
    @Override
    public void updateApp() {
        QueryUpdateResponse response = UpdateUtil.getInstance().getQueryUpdateResponse(true);
        // A missing response or an empty softUrl shows a message instead of opening anything.
        if (response == null || TextUtils.isEmpty(response.softUrl)) {
            view.showMessage("下载地址无效");
            return;
        }
        // ACTION_VIEW on the URL hands it to whichever app on the phone handles that address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.softUrl));
        activity.startActivity(intent);
    }

    static class AppVersionAction implements Action1<Boolean> {
        final VerInfoPresenterImpl presenter;

        AppVersionAction(VerInfoPresenterImpl presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Boolean upToDate) {
            // A null answer counts as up to date; only false shows HAS_NEW_VERSION.
            presenter.view.updateAppVersionState(upToDate == null || upToDate
                    ? VersionState.IS_UP_TO_DATE : VersionState.HAS_NEW_VERSION);
        }
    }

    static class AppVersionErrorAction implements Action1<Throwable> {
        final VerInfoPresenterImpl presenter;

        AppVersionErrorAction(VerInfoPresenterImpl presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "check app version error: " + throwable);
            // A failed check shows QUERY_FAIL for the app row only; the firmware row is not
            // affected.
            presenter.view.updateAppVersionState(VersionState.QUERY_FAIL);
        }
    }

    static class FirmwareInfoCallback extends DeviceCallback {
        final VerInfoPresenterImpl presenter;

        FirmwareInfoCallback(VerInfoPresenterImpl presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onCheckDiskUpdate(int result, String message, int refId, DevUpdateInfoResponse resp) {
            // A non-zero result or a missing response marks the firmware row as failed and leaves
            // the shown version as it was.
            if (result != 0 || resp == null) {
                presenter.view.updateFirmwareState(VersionState.QUERY_FAIL);
                return true;
            }
            presenter.view.showFirmwareVersion(resp.getLocalVersion());
            presenter.view.setLatestFirmwareVersion(resp.getNewVersion());
            // The state comes from the response's own hasNewVersion, not from comparing the two
            // version strings.
            presenter.view.updateFirmwareState(resp.hasNewVersion()
                    ? VersionState.HAS_NEW_VERSION : VersionState.IS_UP_TO_DATE);
            return false;
        }
    }
}
