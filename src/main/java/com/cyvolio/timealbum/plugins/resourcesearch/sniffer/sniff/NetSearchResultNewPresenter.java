/*
 * Keeps the activity's task count up to date and refreshes it on a timer. updateTaskCount picks a
 * source. For a qualifying device it shows the counts from the device attribute cache and, when
 * asked, queries the server. For any other device it shows the size of the local cached task list.
 * Server replies arrive as RemoteDownloadTaskListEvent, are matched by cookie, update the cache
 * and re-post refreshTask after 5 s. refreshTask calls updateTaskCount(true) again unless the
 * presenter is paused. onResume starts the loop, and after onPause the next run posts nothing, so
 * the loop stops.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.os.Handler;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDeviceAttributeCache;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceAttributeChangeEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

public class NetSearchResultNewPresenter {
    private static String TAG = NetSearchResultNewPresenter.class.getSimpleName();

    private SniffResultActivity activity;
    private Handler handler;
    private Runnable refreshTask;
    /**
     * Cookie of the last queryTaskList call. Replies carrying a different cookie are ignored.
     */
    private int taskListCookie;

    /**
     * Set by onPause and cleared by onResume. PresenterRefreshTask and updateTaskCount read it to
     * skip server queries.
     */
    boolean paused;

    public NetSearchResultNewPresenter(SniffResultActivity activity){
        this.activity = activity;
        registerEventBus();
        initHandler();
    }

    private void registerEventBus(){
        EventBusHelper.register(this);
    }

    private void unregisterEventBus(){
        if(EventBusHelper.isRegistered(this)){
            EventBusHelper.unregister(this);
        }
    }

    private void initHandler(){
        // new Handler() binds to the Looper of the constructing thread, so the presenter must be
        // created on a thread that has one, and refreshTask runs on that thread.
        handler = new Handler();
        refreshTask = new PresenterRefreshTask(this);
    }

    public void onEventMainThread(RemoteDownloadTaskListEvent event) {
        XLLog.d(TAG, "onEventMainThread(RemoteDownloadTaskListEvent ev)");

        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            return;
        }
        // The cache is updated only when both errorCode and rtn are 0. Any matching reply,
        // including a failed one, still reschedules the refresh, so polling goes on every 5
        // seconds.
        if (taskListCookie == event.getCookie()) {
            int errCode = event.getErrorCode();
            if (errCode == 0) {
                if (event.response != null) {
                    if (event.response.getRtn() == 0) {
                        currentDevice.getAttributeCache().updateRemoteDownloadInfo(event.response);
                    }
                }
            }
            // Removing first means each post replaces any refresh still pending.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 5000);
        }
    }

    public void onEventMainThread(DeviceAttributeChangeEvent event) {
        XLLog.d(TAG, "onEventMainThread(DeviceAtrributeChangeEvent ev)");
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            return;
        }
        // Events for other devices, compared by serial number, are ignored. Attribute type 5
        // re-reads the cached counts without a new server query.
        if (!device.getSerialNumber().equals(event.getSerialNumber())) {
            return;
        }
        switch (event.getAttributeType()) {
            case 5: {
                updateTaskCount(false);
                break;
            }
        }
    }

    /**
     * With queryFromServer true and the presenter not paused, a qualifying device also gets a
     * fresh task list query after the cached counts are shown.
     */
    public void updateTaskCount(boolean queryFromServer) {
        // A device qualifies only when it is present, FLAG_EXTENDED is clear, it is special and
        // whitelisted, and the user is not a guest. Any failed check takes the local path.
        boolean deviceNotSupportFeatureQueryCount = true;
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if(device == null){
            activity.setTaskCount(0);
        }else if((device.getFeatureFlags() & XLDevice.FLAG_EXTENDED) != 0){
            activity.setTaskCount(0);
        }else if(!device.isSpecialDevice()){
            activity.setTaskCount(0);
        }else if(!device.isWhiteListedFeature()){
            activity.setTaskCount(0);
        }else if(LoginHelper.getInstance().getUserInfo().isGuest()){
            activity.setTaskCount(0);
        }else{
            deviceNotSupportFeatureQueryCount = false;
        }
        // On the local path, the 0 set above is replaced by the cached task count. The refresh is
        // re-posted after 3 s while there are tasks and after 1 s when there are none. This path
        // never queries the server, whatever queryFromServer says.
        if (deviceNotSupportFeatureQueryCount) {
            handler.removeCallbacks(refreshTask);
            int taskNum = CachedDownloadTaskManager.getInstance().getCachedTasks().size();
            if (taskNum != 0) {
                handler.postDelayed(refreshTask, 3000);
            } else {
                handler.postDelayed(refreshTask, 1000);
            }
            activity.setTaskCount(taskNum);
            return;
        }
        XLDeviceAttributeCache.RemoteDownloadInfo remoteDLInfo = device.getAttributeCache().getRemoteDownloadInfo();
        if(remoteDLInfo == null){
            activity.setTaskCount(0);
        }else{
            // Example: 1 failed, 2 downloading, 3 paused and 4 other tasks give a count of 10. A
            // null info shows 0.
            int taskNum = remoteDLInfo.mFailedTaskNum + remoteDLInfo.mDownloadingTaskNum
                    + remoteDLInfo.mPauseTaskNum;
            taskNum += remoteDLInfo.mOtherTaskNum;
            activity.setTaskCount(taskNum);
        }
        // On this path the next refresh is posted by the reply event, not by this method.
        if (queryFromServer && !paused) {
            this.taskListCookie = RemoteDownloadManger.getInstance().queryTaskList(
                    "MainPresenterImpl");
        }
    }

    /**
     * Call when the owner goes away so the event bus stops delivering to this presenter.
     */
    public void release(){
        unregisterEventBus();
        this.activity = null;
    }

    public void onResume(){
        paused = false;
        updateTaskCount(true);
    }

    public void onPause(){
        paused = true;
    }
}
