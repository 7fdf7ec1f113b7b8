/*
 * Draws the current device's name, state and disk usage onto a MyXzbView. The constructor loads
 * the disk format string through the view's Context and registers with the event bus. Each
 * matching DeviceFlagEvent then calls refresh again until unregister is called. refresh makes two
 * passes: first name and state text, then the usage bar and capacity text.
 */
package com.cyvolio.timealbum.ui.my_xzb;

import com.cyvolio.library.utils.FileSizeUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;

public class MyXzbPresenterImpl implements MyXzbPresenter {

    private MyXzbView view;
    private final String diskInfoFormat;

    public MyXzbPresenterImpl(MyXzbView view) {
        this.view = view;
        // Loaded once; the view has to return a non-null Context at construction time.
        diskInfoFormat = this.view.getContext().getString(R.string.myxzb_xzb_disk_info_format);
        // 注册事件通知
        EventBusHelper.register(this);
        XLLog.d(TAG, "MyXzbPresenterImpl eventbus registered");
    }

    @Override
    public void refresh() {
        XLLog.d(TAG, "fetchXzbBaseInfo");
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            view.updateNameAndStatus("未关联设备", null);
        } else {
            // The checks run in order, so the extended flag wins over offline or not-ready. Only a
            // device past all three checks gets empty status and disk text.
            if ((device.getFeatureFlags() & XLDevice.FLAG_EXTENDED) != 0) {
                view.updateNameAndStatus(device.getDeviceModel(), "(正在初始化)");
                view.setDiskRoomText("正在初始化");
            } else if (!device.isSpecialDevice()) {
                view.updateNameAndStatus(device.getDeviceModel(), "(设备离线)");
                view.setDiskRoomText("设备离线");
            } else if (!device.isWhiteListedFeature()) { // 设备未准备好
                view.updateNameAndStatus(device.getDeviceModel(), "(未准备好)");
                view.setDiskRoomText("未准备好");
            } else {
                view.updateNameAndStatus(device.getDeviceModel(), null);
                view.setDiskRoomText("");
            }
        }


        // The second pass sets the bar. For no device it clears the disk text again.
        if (device == null) {// 没有关联设备
            view.setDiskUsedRatio(0F);
            view.setDiskRoomText("");

        } else{
            long totalSpace = device.getTotalSpace();
            long usedSpace = device.getUsedSpace();
            //磁盘存在容量信息是，准备硬盘显示磁盘容量
            if (device.hasOperationFlag() && totalSpace > 0) {
                FileSizeUtil.FormattedSize pairTotal = FileSizeUtil.formatSize(totalSpace, 1);
                FileSizeUtil.FormattedSize pairUsed = FileSizeUtil.formatSize(usedSpace, 1);

                //比例
                float ratio =0.0f;
                if (totalSpace!=0){
                    // For example, 250 used of 1000 total gives 0.25, which the fragment shows as
                    // progress 2500.
                    ratio = Long.valueOf(usedSpace).floatValue()/totalSpace;
                }

                view.setDiskUsedRatio(ratio);
                // Used and total are joined as "used/total" and put into the format, replacing the
                // first-pass text.
                view.setDiskRoomText(String.format(diskInfoFormat, pairUsed.getText() + "/" + pairTotal.getText()));
            } else {
                view.setDiskUsedRatio(0F);
            }
        }

    }


    public void onEventMainThread(DeviceFlagEvent ev) {
        XLLog.d(TAG, "onEventMainThread( ev)");
        // 只有当前设备才处理
        if (ev.getDevice() == XZBDeviceManager.getInstance().getCurrentDevice()) {
            // Only flag values 16 and 4096 trigger a refresh; any other value is ignored.
            if (ev.getFlags() == 16) {
                XLLog.d(TAG, "设备的在线状态发生变化了");
                refresh();
            } else if (ev.getFlags() == 4096) {
                XLLog.d(TAG, "活磁盘空间发生变化");
                refresh();
            }
        }
    }

    @Override
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    private static final String TAG = "MyXzbPresenterImpl";

}
