/*
 * Reads and writes the device's "scandir" key-value setting through Rx requests and reports
 * results to a ScanDirCallback. scanDirectory sends a get request and scanDirectoryPath a set
 * request; each does its network work on the io scheduler, delivers results on the main thread to
 * the ScanDir action handlers, and returns a request number from a shared counter, or 0 when there
 * is no current device.
 */
package com.cyvolio.timealbum.ui.common_logic.settings;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.GetKeyValueRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.SetKeyValueRequest;

import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanDirPresenterImpl implements ScanDirPresenter {

    public interface ScanDirCallback {
        void onQuerySucceeded(String value);
        void onQueryFailed();

        void onSetScanDirFailedPath(String path);
        void onSetScanDirFailed();
        void onScanDirSucceeded(String path);
        void onScanDirFailed();
    }

    /**
     * The only two values ScanDirGetAction accepts as a valid scan mode.
     */
    public static final String VALUE_ON = "1";
    public static final String VALUE_OFF = "2";

    private static final String SCAN_DIR_KEY = "scandir";

    /**
     * Shared by both request methods, so numbers rise across gets and sets alike.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);

    private ScandiskSettingHelper view;

    public ScanDirPresenterImpl(ScandiskSettingHelper view) {
        this.view = view;
    }

    @Override
    public int scanDirectory(final ScanDirCallback callback) {
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            callback.onQueryFailed();
            return 0;
        }

        // The first subscribeOn puts the request on io; the second makes the start action in
        // doOnSubscribe run on the main thread.
        GetKeyValueRequest.getKeyValue(device, SCAN_DIR_KEY)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new ScanDirGetStartAction(this, callback))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanDirGetAction(this, callback), new ScanDirGetErrorAction(this, callback));
        // The first request returns 1, leaving 0 to mean no request was started.
        return requestCounter.incrementAndGet();
    }

    @Override
    public int scanDirectoryPath(String path, final ScanDirCallback callback) {
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Even for a set request, a missing device is reported through onQueryFailed.
        if (device == null) {
            callback.onQueryFailed();
            return 0;
        }

        SetKeyValueRequest.getSetKeyValueObservable(device, SCAN_DIR_KEY, path)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new ScanDirSetStartAction(this, callback))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanDirSetAction(this, callback, path), new ScanDirSetErrorAction(this, callback, path));
        return requestCounter.incrementAndGet();
    }

}
