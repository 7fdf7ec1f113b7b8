/*
 * Rx callback that receives an integer result code for unbinding one device. Results 0 and 45 both
 * count as success. In that case KuaiNiaoDeviceHelper is told the device is unbound, an
 * UnBindDeviceRequestTask is queued on NetRequestManager, and no event is posted here. Any other
 * result posts an UnbindDeviceEvent with code -1.
 */
package com.cyvolio.timealbum.devicemanager;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.devicemanager.UnBindDeviceRequestTask;
import com.cyvolio.timealbum.ui.mine.kuainiao.KuaiNiaoDeviceHelper;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

class UnbindDeviceResultAction implements Action1<Integer> {

    private final XZBDeviceManager deviceManager;
    private final XLDevice device;
    private final String deviceId;
    private final String userId;

    /**
     * Unlike the sibling listeners, this constructor takes deviceId before userId, so callers must
     * not swap the two strings.
     */
    UnbindDeviceResultAction(XZBDeviceManager deviceManager, XLDevice device, String deviceId, String userId) {
        this.deviceManager = deviceManager;
        this.device = device;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public void call(Integer result) {
        handleUnbindResult(result);
    }

    public void handleUnbindResult(Integer result) {
        // Example: result 45 takes this branch just as 0 does, while 1 or -1 falls to the else
        // branch and posts code -1.
        if (result == 0 || result == 45) {
            // 说明未返回错误
            KuaiNiaoDeviceHelper.onDeviceUnbound(device);

            // 从服务器上删除该设备的账号绑定记录
            UnBindDeviceRequestTask unBindDeviceRequestTask = new UnBindDeviceRequestTask(deviceId, userId);
            NetRequestManager.getInstance().addTask(unBindDeviceRequestTask);
        } else {
            UnbindDeviceEvent event = new UnbindDeviceEvent(-1, userId ,deviceId);
            EventBus.getDefault().post(event);
        }
    }

}
