/*
 * Runs a combined app and firmware version check, and runs it again when some device events arrive
 * through the event bus. checkVersion zips both observables, does the work on the io scheduler and
 * delivers the result on the main thread. The result goes to BothUpToDateAction, or an error goes
 * to CheckErrorAction, and both call back into the manager. Device events arrive only between
 * register and unregister.
 */
package com.cyvolio.timealbum.ui.common_logic.update_info;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.UpdateUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateInfoModule implements UpdateInfoPresenter {
    final static String TAG = UpdateInfoModule.class.getSimpleName();
    /**
     * Despite its name, this is the owning manager; the helper actions read it to report results.
     */
    UpdateInfoManager presenter;

    public UpdateInfoModule(UpdateInfoManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBusHelper.register(this);
    }

    @Override
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    /**
     * Flag 1, or flag 65536 for the current device, first hides the tip and then checks again.
     * Flag 16 for the current device only checks again, so the old tip stays until the new result.
     * Any other flag is ignored.
     */
    public void onEventMainThread(DeviceFlagEvent ev) {
        XLLog.d(TAG, "onEventMainThread(CurrentDeviceChangeEvent ev)" + ev.getFlags());
        if (ev.getFlags() == 1
                || (ev.getFlags() == 65536 && XZBDeviceManager.getInstance().isSameAsCurrentDevice(ev.getDevice())
        )) {
            presenter.notifyUpdate(false);
            checkVersion();
        }else if(ev.getFlags() == 16 && XZBDeviceManager.getInstance().isSameAsCurrentDevice(ev.getDevice())){
            XLLog.d(TAG,"设备的在线状态发生变化了");
            checkVersion();
        }
    }

    /**
     * Each call starts its own subscription. zip waits for one value from each check before
     * BothUpToDateZip runs, and an error from either check skips the zip.
     */
    @Override
    public void checkVersion() {
        // 两个版本都已是最新时才不显示更新提示
        Observable.zip(UpdateUtil.getInstance().checkAppVersion(),UpdateUtil.getInstance().checkFirmwareVersion(),new BothUpToDateZip(UpdateInfoModule.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BothUpToDateAction(UpdateInfoModule.this), new CheckErrorAction(UpdateInfoModule.this));

    }


}
