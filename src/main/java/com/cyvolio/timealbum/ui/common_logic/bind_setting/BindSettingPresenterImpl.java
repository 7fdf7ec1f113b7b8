/*
 * Loads and changes a device's bind-permission setting for one user and peer by queuing request
 * tasks on NetRequestManager and receiving the results as event-bus events on the main thread. The
 * constructor registers with the event bus, so onDestroy must be called to unregister.
 * fetchBindAuth and setBindAuth only queue tasks; the matching onEventMainThread handlers hide the
 * progress dialog and update the view.
 */
package com.cyvolio.timealbum.ui.common_logic.bind_setting;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.devicemanager.SetBindAuthEvent;
import com.cyvolio.timealbum.event.devicemanager.GetBindAuthEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.RemoteDownload.GetbindAuthRequestTask;
import com.cyvolio.timealbum.net.task.RemoteDownload.SetBindAuthRequestTask;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

public class BindSettingPresenterImpl implements BindSettingPresenter{
    private static final String TAG = "BindSettingPresenterImpl";
    private  final String userId;
    private  final String peerId;
    private final BindSettingView view;;

    public BindSettingPresenterImpl(BindSettingView view, String userId, String peerId) {
        this.view = view;
        this.userId = userId;
        this.peerId = peerId;
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy(){
        EventBusHelper.unregister(this);
    }

    @Override
    public void fetchBindAuth() {
        // Argument order here is peer id, then user id, the reverse of the constructor's.
        GetbindAuthRequestTask task = new GetbindAuthRequestTask(peerId, userId);
        NetRequestManager.getInstance().addTask(task);
    }

    /**
     * fetchBindAuth opens no dialog, so hiding it here is harmless if none is showing.
     */
    public void onEventMainThread(GetBindAuthEvent event) {
        view.hideDialog();
        XLLog.d(TAG, "onEventMainThread(GetBindAuthEvent event), mAuth = " + event.getMode());
        if (event.getErrorCode() == 0) {
            // Example: mode 0 shows the switch as checked; any other mode shows it unchecked.
            view.showBindAuth(event.getMode() == 0);
        } else {
            view.showMessage("获取关联设定失败，请重进页面");
        }
    }

    @Override
    public void setBindAuth(boolean isCheck){
        // This dialog stays until SetBindAuthEvent arrives.
        view.showDialog("设置中...", false);
        // A statistics event for turning the permission on or off is recorded before the request
        // is queued.
        if (isCheck) {
            StatHelperConst.connect_permit_open.onEvent();
        } else {
            StatHelperConst.connect_permit_close.onEvent();
        }

        SetBindAuthRequestTask task = new SetBindAuthRequestTask(peerId, userId, isCheck);
        NetRequestManager.getInstance().addTask(task);
    }

    public void onEventMainThread(SetBindAuthEvent event) {
        XLLog.d(TAG, "onEventMainThread(SetBindAuthEvent event), mAuth = " + event.getAuth());
        view.hideDialog();
        if (event.getErrorCode() == 0) {
            view.showMessage("设置成功");
        }else{
            view.showMessage("设置失败，请重试");
        }
        // This runs on success and failure alike, so the switch ends up following the auth value
        // in the event, not the value the user tapped.
        view.showBindAuth(event.getAuth() == 0);
    }
}
