/*
 * Represents one box of this device family to the app. It keeps the box's feature flags,
 * connection flag, hardware state, space figures, firmware update info and clock, and turns each
 * real change of flags, connection or state into a DeviceFlagEvent on the default EventBus plus a
 * BackupServiceNotification call. Most operations on the box follow one path: take a fresh id from
 * the shared requestSeq counter, build a request object around this device and the caller's
 * DeviceCallback, usually set retry from isAutoConnect(), add it to NetRequestManager's request
 * queue, and return the id before any reply exists. The observe* methods instead return
 * Observables from static factories on the same request classes, and the two series methods split
 * path lists into batches of five for singleton queues. Version checks parse getBoxVersion() or
 * compare it against build 185.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.BackupServiceNotification;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.request.AdjustImageOrderRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.CheckDevUpdateInfoRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.CleanSdCardRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.ObtainFileListByDateSgmRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.ObtainFileListByTimeSgmRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevCreateFolderRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevCreateTagRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteTagRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevExistsFileRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetBackupDevsRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetBackupFilesRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetBackupStatusRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetDeviceInfoRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetFileCntRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetPhotoAlbumRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetUsbInfoRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevHeartbeatRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevListPeerRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevObtainDateListRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.ObtainFileListRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevQueryFileIdByPathRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevResetRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevSetConfigRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevSetFileAttrExRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevSetFileAttrRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevSetFileTagRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevSetSambaPasswordRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.TagListRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.TagListWithThumbRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevUpdateLocalRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevUpdateRemoteRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevUpdateSyncTimeRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevUpdateTagRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DirQueryRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.GetDownloadFilesRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.GetKeyValueRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.GetSysInfoRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.ObtainConfigRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.QuerySdCardStatus;
import com.cyvolio.timealbum.devicemanager.dev.net.request.RealVideosRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.RebootBoxRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.RegisterDeviceRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.SearchContentRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.SetKeyValueRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.UnmountDiskRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.UpdateMobileDevNameRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request._DevBaseRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.queue.DeleteFileRequestQueue;
import com.cyvolio.timealbum.devicemanager.dev.net.request.queue.DeviceRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.queue.SetFileAttrExRequestQueue;
import com.cyvolio.timealbum.devicemanager.dev.net.request.queue.SetFileAttrRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevCreateFolderResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevExistFileResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupDevsResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupStatusResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetDownloadFilesResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetKeyValueResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainConfigResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainFileListResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevSetKeyValueResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceStatus;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceUmountDiskResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLSdCardResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * Instances sort by model name alone, ignoring case, through compareTo, so two boxes of the same
 * model compare as equal even when their serial numbers differ.
 */
public class XL9XZBDevice extends XLDevice {
    private static final int SUPPORT_BUILD = 185;//在此build之后的硬件版本支持立即生成图片
    private static final String TAG = XL9XZBDevice.class.getSimpleName();
    /**
     * Static, so every instance of this class draws ids from one counter. addAndGet(1) makes the
     * first id 1001, then 1002 and so on, and the atomic increment gives distinct ids to callers
     * on different threads. The same number is passed into the request object and returned to the
     * caller.
     */
    private static AtomicInteger requestSeq = new AtomicInteger(1000);

    /**
     * Kept in step with updateInfo by setUpdateInfo; false until a non-null update response has
     * been stored.
     */
    private boolean hasNewVersionFlag = false;
    /**
     * Only setUpdateInfo assigns this, and it ignores null, so once set it is replaced but never
     * cleared.
     */
    private DevUpdateInfoResponse updateInfo = null;
    /**
     * Package-private, so code in the same package can assign these; getModel and getHostName
     * return them unchanged, and they are null until assigned.
     */
    String model;
    String hostName;

    @Override
    public int compareTo(XLDevice another) {
        return compareByName(another);
    }

    /**
     * Compares getDeviceModel() values with compareToIgnoreCase, e.g. "Box-A" against "box-b"
     * gives -1 because 'a' sorts one place before 'b'. If either model is null the result is 0, so
     * a box without a model compares equal to every other box.
     */
    public int compareByName(XLDevice o) {
        String _name1 = this.getDeviceModel();
        String _name2 = o.getDeviceModel();
        int compareNameValue = 0;
        if (_name1 != null && _name2 != null) {
            XLLog.d(TAG, "SORT " + _name1 + "  compareTo " + _name2 + " return = " + _name1.compareToIgnoreCase(_name2));
            compareNameValue = _name1.compareToIgnoreCase(_name2);
        }
        return compareNameValue;
    }

    /*
     * 获取盒子配置信息
     */
	@Override
	public void fetchConfig() {
		XLLog.d(TAG, "getDeviceConfig enter");
		requestObtainConfig(new ConfigListener(this));
	}

    @Override
    public void setFeatureFlags(long flags) {
	    // Compares before assigning, so the event, the notification and the statistics fire only
	    // when the flags actually change; storing the same value again has no other effect.
	    boolean state_changed = false;
        DeviceFlagEvent event = null;
        if(this.featureFlags != flags) {
            state_changed = true;
            event = new DeviceFlagEvent(this, 65536);
        }

        // Stored before the event is posted and the notification is sent, so code that reads the
        // device from either of them sees the new flags.
        this.featureFlags = flags;

        if(event != null) {
	        EventBus.getDefault().post(event);
        }
        // Notifies with code 0 (setConnected uses 1 and setState uses 2), then records at most one
        // statistics event for the new flags.
        if(state_changed) {
            BackupServiceNotification.getInstance().notifyDeviceChanged(this, 0);
            reportStatusChange(flags);
        }
    }

    /**
     * Picks at most one statistics event from the new flags and the device's state. The log texts
     * label the four counted cases as device offline, connected normally, loading disk data and no
     * disk attached. A box that has no special flag and is not a special device records nothing.
     */
    private void reportStatusChange(long status){
        XLLog.d(TAG, "deviceid = " + getSerialNumber() + "statDeviceStatus status = " + status);
        // Exact equality, not a bit test: flags holding FLAG_EXTENDED together with other bits
        // skip this branch and reach the checks below.
        if (status == FLAG_EXTENDED){//该状态暂不统计
        }else if (hasSpecialFlag()){
            XLLog.d(TAG, "deviceid = " + getSerialNumber() + "statDeviceStatus 设备离线");
            StatHelperConst.device_status_change_1.onEvent();
        } else if (isSpecialDevice()) {
            // Only this check looks at the passed flags; hasSpecialFlag, isSpecialDevice and
            // hasMaskFlag take no argument and read the device's own state.
            if (hasFeatureFlag(status)) {
                XLLog.d(TAG, "deviceid = " + getSerialNumber() + "statDeviceStatus 设备连接正常");
                StatHelperConst.device_status_change_2.onEvent();
            } else if (hasMaskFlag()) {
                XLLog.d(TAG, "deviceid = " + getSerialNumber() + "statDeviceStatus 正在加载硬盘数据");
                StatHelperConst.device_status_change_3.onEvent();
            } else {
                XLLog.d(TAG, "deviceid = " + getSerialNumber() +"statDeviceStatus 未连接硬盘");
                StatHelperConst.device_status_change_4.onEvent();
            }
        }
    }

    /**
     * Shows the offline-device dialog over the top activity at most once per serial number: the
     * serial is marked through TimeAlbumConfig right after the dialog is shown, and a marked
     * serial fails the check on later calls. All five conditions must hold, and evaluation stops
     * at the first false one, so the current-device lookup only happens for a status equal to
     * FLAG_SYNC_ENABLED on a box that is not online.
     */
    private void showNoticeDialog(long status) {
        if (status == FLAG_SYNC_ENABLED && !isOnline() && getSerialNumber().equals(XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber()) && !TimeAlbumConfig.hasMarkedKey(getSerialNumber()) && !DialogUtil.isDiagnoseActivityShowing()) {
            DialogUtil.showOfflineDeviceDialog(TimeAlbumApplication.getInstance().getTopActivity());
            TimeAlbumConfig.addMarkedKey(getSerialNumber());
        }
    }

    @Override
    public void setConnected(boolean connected) {
	    // Same compare-then-assign order as setFeatureFlags: the code-1 notification and event
	    // code 256 go out only on an actual change, after the new value is stored.
	    boolean state_changed = false;
        if (this.localOnly != connected) {
            state_changed = true;
        }
        this.localOnly = connected;

        if (state_changed) {
            BackupServiceNotification.getInstance().notifyDeviceChanged(this, 1);
	        DeviceFlagEvent event = new DeviceFlagEvent(this, 256);
	        EventBus.getDefault().post(event);

            // Device info is requested only when the value turns true, never when it turns false.
            // The box is then on the phone's Wi-Fi, whose name it takes.
            if (this.localOnly) {
                requestDeviceInfo();
                WifiInfo wifiInfo = ((WifiManager) TimeAlbumApplication.getAppContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                // Android reports a readable SSID wrapped in double quotes, so the quotes are
                // stripped, e.g. HomeNet with its surrounding quotes becomes HomeNet; a missing
                // connection info or a null SSID gives an empty name.
                setWifiName(wifiInfo == null || wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID().replace("\"", ""));
            }
        }
    }

    /**
     * Unlike the public request methods, it uses the fixed task id 10001 instead of one from
     * requestSeq, goes through addRequest instead of getRequestQueue().add, and leaves retry as
     * the request was built; the reply goes to DevInfoListener.
     */
    private void requestDeviceInfo() {
        DevGetDeviceInfoRequest req = new DevGetDeviceInfoRequest(this, new DevInfoListener(this), 10001);
        NetRequestManager.getInstance().addRequest(req);
    }

    @Override
    public boolean isReady() {
        // Ready as the app's state checks read the flags: FLAG_LEGACY clear (isSpecialDevice) and
        // past the initial status (isFlagLegacy, "device init" to MessageManager).
        return (this.featureFlags & FLAG_LEGACY) == 0 && !isFlagLegacy();
    }

    /**
     * Returns the third dot-separated number of the firmware version: 0 when the version is null
     * or empty, -1 when no number can be read, otherwise that number. For example "5.000.185"
     * gives 185, and "v5.000.185-beta" also gives 185 because find() searches anywhere in the
     * string.
     */
    public int getVersionBuild() {
        String boxVersion = getBoxVersion();
        if (TextUtils.isEmpty(boxVersion)) {
            return 0;
        }
        // -1 stays the result when the pattern never matches, e.g. for "5.0", which has only one
        // dot.
        int build = -1;
        try {
            Pattern p = Pattern.compile("\\d*\\.\\d*\\.(\\d*)");
            Matcher m = p.matcher(boxVersion);
            // The loop ends after its first pass, so only the first match counts: in "1.2.3.4.5"
            // the first match is "1.2.3", giving 3.
            while (m.find()) {
                build = Integer.parseInt(m.group(1));
                break;
            }
        } catch (Exception e) {
        }
        return build;
    }

    @Override
    public boolean needsUpgrade() {
        // Boxes of type 002 never report that they need an upgrade, whatever their version.
        if (isDeviceType002()) {
            return false;
        }

        int _boxVerFlag = 0;
        // Compares the box version with "5.000.185", the string built from SUPPORT_BUILD. A result
        // of -1 or -2 means an upgrade is needed. Any other result hands the answer to
        // isLocalOnly(), so a box whose localOnly flag is set reports true even when its version
        // passes this check.
        _boxVerFlag = StorageUtil.compareVersion(getBoxVersion(), "5." + "000." + SUPPORT_BUILD);
        if (_boxVerFlag == -2 || _boxVerFlag == -1) {
            return true;
        }

        return isLocalOnly();
    }

    @Override
    public void setSpaceInfo(long totalSize, long surplusSize) {
        if (XZBDeviceManager.getInstance().getCurrentDevice() == null) {
        }

	    // The event is built first but posted only after both setters run, so subscribers read the
	    // new sizes. Event code 4096 is posted on every call, whether or not the sizes changed.
	    DeviceFlagEvent s = new DeviceFlagEvent(this, 4096);
        this.setTotalSpace(totalSize);
        this.setUsedSpace(surplusSize);

        EventBus.getDefault().post(s);
    }

    @Override
    public void setState(int state) {
	    // Stores the value in hardwareType. On a change it always posts event code 16, but calls
	    // notifyDeviceChanged with code 2 only when the new state is 2; passing the current value
	    // again does nothing.
	    boolean state_changed = false;
        if (this.hardwareType != state) {
            state_changed = true;
        }
        this.hardwareType = state;
        if (state_changed) {
            if ((hardwareType == 1)) {
            }

            if(state == 2) {
                BackupServiceNotification.getInstance().notifyDeviceChanged(this, 2);
            }

	        DeviceFlagEvent event = new DeviceFlagEvent(this, 16);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean supportsImmediateGenPic() {
        // Boxes of type 002 always support it. Other boxes support it only when compareVersion of
        // the box version against "5.000.185" returns 0 or 1, and any other value gives false. A
        // result that is neither -1/-2 nor 0/1 therefore makes needsUpgrade fall back to
        // isLocalOnly() while this method reports false.
        boolean isSupportImmeGenPic = true;

        if (!isDeviceType002()) {
            int _boxVerFlag = 0;
            _boxVerFlag = StorageUtil.compareVersion(getBoxVersion(), "5." + "000." + SUPPORT_BUILD);
            if (_boxVerFlag != 0 && _boxVerFlag != 1) {
                isSupportImmeGenPic = false;
            }

            XLLog.e(TAG, "isSupportImmeGenPic: " + isSupportImmeGenPic);
        }
        return isSupportImmeGenPic;
    }

    @Override
    public long getTimeoutMillis() {
        // Takes the first case that matches: 15 seconds while hasMaskFlag() holds, 30 seconds for
        // a box that needsUpgrade and isLocalOnly, otherwise 120 seconds. For example, a box that
        // is not type 002, lacks the mask flag and has localOnly set gets 30 seconds even with a
        // passing version, because needsUpgrade then returns isLocalOnly().
        return hasMaskFlag() ? 15 * 1000 : (needsUpgrade() && isLocalOnly()) ? 30 * 1000 : 120 * 1000;
    }

    @Override
    public void setIntervalMillis(long timeout_millis) {
        // Stores into the inherited timeoutMs field only; getTimeoutMillis in this class computes
        // its value from flags without reading it.
        timeoutMs = timeout_millis;
    }

    @Override
    public String buildFileUrl(String filePath) {
        // Uri.encode with "/" as the allowed character keeps path separators and percent-escapes
        // the rest, e.g. "/DCIM/my pic.jpg" becomes "/DCIM/my%20pic.jpg".
        String encodedPath = Uri.encode(filePath, "/");
        // The encoded path sits between the prefix and the query string. SESSID is written without
        // a value, and the parameters that follow the "&" are built with the same arguments
        // (KIND_FILE, 4) as the prefix.
        String url = DevUrlBuilder.buildUrlPrefix(this, DevUrlBuilder.KIND_FILE, 4) + encodedPath + "?SESSID=&";
        url += DevUrlBuilder.buildUrlParams(this, DevUrlBuilder.KIND_FILE, 4);
        return url;
    }

    @Override
    public String getHostName() {
        return hostName;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public boolean hasNewVersion() {
        return hasNewVersionFlag;
    }

    @Override
    public DevUpdateInfoResponse getUpdateInfo() {
        return updateInfo;
    }

    @Override
    public void setUpdateInfo(DevUpdateInfoResponse resp) {
        // A null response is ignored and keeps the previous info and flag; otherwise the flag is
        // read from the response once, at the moment it is stored.
        if (resp != null) {
            updateInfo = resp;
            hasNewVersionFlag = updateInfo.hasNewVersion();
        }
    }


    @Override
    public int requestUsbInfo(DeviceCallback entityRequest) {
        // Template for the callback-style requests below. The id is taken before the request is
        // built, so the request and the caller hold the same number. The DeviceCallback goes into
        // the request object, retry follows isAutoConnect(), and the id is returned as soon as the
        // request is queued, before the box answers.
        int taskId = requestSeq.addAndGet(1);
        _DevBaseRequest request = new DevGetUsbInfoRequest(this, entityRequest, taskId).setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return taskId;
    }
    @Override
    public int requestDeviceStatus(DeviceCallback entityRequest) {
        int taskId = requestSeq.addAndGet(1);
        // Builds a DevHeartbeatRequest; observeDeviceStatus further down reaches the same request
        // class through its static getDeviceStatus.
        _DevBaseRequest baseRequest = new DevHeartbeatRequest(this, entityRequest, taskId).setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(baseRequest);
        return taskId;
    }

    @Override
    public int requestFileList(int businessType, int month, int start, boolean isHour, long type, int count, int sortBy, boolean descending, int tagId,  DeviceCallback entityRequest) {
        int taskId = requestSeq.addAndGet(1);
        ObtainFileListRequest request = new ObtainFileListRequest(this, entityRequest, taskId);
        // setParams takes these values in a different order from this method's signature:
        // businessType, start, count, type, sortBy, descending, tagId.
        request.setParams(businessType, start, count, type, sortBy, descending, tagId);
        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return taskId;
    }

    @Override
    public Observable<DevObtainFileListResponse> observeFileList(int businessType, int month, int start, boolean isHour, long type, int count, int sortBy, boolean descending, int tagId) {
        // Passes requestFileList's argument subset to the static fetch, but returns an Observable
        // instead of queuing a request and returning an id.
        return ObtainFileListRequest.fetch(this, businessType, start, count, type, sortBy, descending, tagId);
    }

    @Override
    public int requestDateList(int tagId, int start, long type, DeviceCallback entityRequest) {
        int taskId = requestSeq.addAndGet(1);
        // 传递参数
        DevObtainDateListRequest request = new DevObtainDateListRequest(this, entityRequest, taskId);
        // Only tagId, start and type are sent; unlike the file-list calls there is no count or
        // sort order.
        request.setParams(tagId, start, type);
        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return taskId;
    }

    @Override
    public int requestFileListByTime(long startTime, long endTime, int start, int count, int sortBy, boolean descending, int tagId, long type, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        // 传递参数
        ObtainFileListByTimeSgmRequest request = new ObtainFileListByTimeSgmRequest(this, entityRequest, _id);
        // Takes a time range plus paging (start, count) and ordering; setQueryParams receives the
        // arguments in signature order.
        request.setQueryParams(startTime, endTime, start, count, sortBy, descending, tagId, type);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestFileListByDate(long startTime, long endTime, int start, int count, int sortBy, int sortType, int groupNumber, long type, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        // 传递参数
        ObtainFileListByDateSgmRequest request = new ObtainFileListByDateSgmRequest(this, entityRequest, _id);
        // Same shape as requestFileListByTime, but ordering uses sortType and a groupNumber in
        // place of descending and tagId.
        request.setQueryParams(startTime, endTime, start, count, sortBy, sortType, groupNumber, type);
        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestDeleteFilesById(long[] fileIds, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevDeleteFileRequest request = new DevDeleteFileRequest(this, entityRequest, _id);
        // No check is made on the array here; its contents, even empty or repeated ids, go into
        // the request as given.
        request.setFileIds(fileIds);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestCreateTag(String tagName, long parentId, int type, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevCreateTagRequest request = new DevCreateTagRequest(this, entityRequest, _id);
        // Name, parent id and type are set in one setTagInfo call before the request is queued.
        request.setTagInfo(tagName, parentId, type);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestDeleteTags(int[] tagIds, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevDeleteTagRequest request = new DevDeleteTagRequest(this, entityRequest, _id);
        // The tag ids are set on the request without any check here, as with the file ids in
        // requestDeleteFilesById.
        request.setTagIds(tagIds);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestTagList(long type, int start, int count, int sortBy, int sortType, int physics, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        // 传递参数
        TagListRequest request = new TagListRequest(this, entityRequest, _id);
        // Paging (start, count), ordering (sortBy, sortType) and physics go to setParams in
        // signature order.
        request.setParams(type, start, count, sortBy, sortType, physics);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestTagListWithThumb(long type, int start, int count, int thumbnailCount, int sortBy, int sortType, int tagId, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        // 传递参数
        TagListWithThumbRequest request = new TagListWithThumbRequest(this, entityRequest, _id);
        // Adds thumbnailCount and tagId to the tag-list parameters; they are passed in signature
        // order.
        request.setParams(type, start, count, thumbnailCount, sortBy, sortType, tagId);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestSetFileAttrById(int hidden, int shared, long[] fileIds, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevSetFileAttrRequest request = new DevSetFileAttrRequest(this, entityRequest, _id);
        // hidden and shared are plain ints passed through unchanged; nothing here limits them to a
        // range.
        request.setAttributes(hidden, shared, fileIds);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestSetFileTag(int tagId, int action, long[] fileIds, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevSetFileTagRequest request = new DevSetFileTagRequest(this, entityRequest, _id);
        // action is passed through unchanged together with the tag id and the file ids.
        request.setTagParams(tagId, action, fileIds);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestUpdateTag(int tagId, String tagName, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevUpdateTagRequest request = new DevUpdateTagRequest(this, entityRequest, _id);
        request.setTag(tagId, tagName);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestSetConfig(int proxy_enable, int proxy_type, int facedetect_enable, int upload_sdcard, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevSetConfigRequest request = new DevSetConfigRequest(this, entityRequest, _id);
        // The four settings go to setParams in signature order.
        request.setParams(proxy_enable, proxy_type, facedetect_enable, upload_sdcard);

        request.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(request);
        return _id;
    }

    @Override
    public int requestRegisterDevice(String mac, String deviceName, String brand, String model, int type, long time, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        // From here on, most requests take their arguments in the constructor instead of a setter;
        // the file-path requests further down still use setFilePaths.
        RegisterDeviceRequest req = new RegisterDeviceRequest(this, mac, deviceName, brand, model, type, time, entityRequest, _id);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return _id;
    }

    @Override
    public int requestUpdateMobileDevName(String name, int id, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        UpdateMobileDevNameRequest req = new UpdateMobileDevNameRequest(this, name, id, entityRequest, _id);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return _id;
    }

    @Override
    public int requestUpdateSyncTime(long syncTime, int syncId, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevUpdateSyncTimeRequest req = new DevUpdateSyncTimeRequest(this, syncTime, syncId, entityRequest, _id);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return _id;
    }

    @Override
    public int requestCreateFolder(String dirPath, DeviceCallback entityRequest) {
        int _id = requestSeq.addAndGet(1);
        DevCreateFolderRequest req = new DevCreateFolderRequest(this, dirPath, entityRequest, _id);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return _id;
    }

    @Override
    public int requestFileExists(String filePath, long fileSize, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevExistsFileRequest req = new DevExistsFileRequest(this, filePath, fileSize, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestUpdateInfo(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        CheckDevUpdateInfoRequest req = new CheckDevUpdateInfoRequest(this, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestUpdateLocal(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevUpdateLocalRequest req = new DevUpdateLocalRequest(this, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestUpdateRemote(boolean isAutoDownload, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        // Differs from requestUpdateLocal only in passing isAutoDownload into the request.
        DevUpdateRemoteRequest req = new DevUpdateRemoteRequest(this, isAutoDownload, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestAdjustImageOrder(long[] ids, int type, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        AdjustImageOrderRequest req = new AdjustImageOrderRequest(this, ids, type, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestSdCardStatus(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        QuerySdCardStatus req = new QuerySdCardStatus(this, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestCleanSdCard(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        CleanSdCardRequest req = new CleanSdCardRequest(this, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestRealVideos(int start, int count, int sortType, int sortBy, long seriesId, long type, int from, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        RealVideosRequest req = new RealVideosRequest(this, start, count, sortType, sortBy, seriesId, type, from, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestNoOp(DeviceCallback entityRequest) {
        // Sends nothing and returns 0 without touching the callback; 0 is below 1001, the first id
        // requestSeq hands out.
        return 0;
    }

    @Override
    public int requestObtainConfig(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        ObtainConfigRequest req = new ObtainConfigRequest(this, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestDirQuery(String path, long time, int type, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DirQueryRequest req = new DirQueryRequest(this, path, time, type, entityRequest, requestId);
        req.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestReboot(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        // Unlike most request methods, this one does not call setShouldRetry, so the reboot
        // request keeps the retry setting it was constructed with.
        RebootBoxRequest req = new RebootBoxRequest(this, entityRequest, requestId);
        NetRequestManager.getInstance().getRequestQueue().add(req);
        return requestId;
    }

    @Override
    public int requestSearchContent(String keyword, long option, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        SearchContentRequest netRequest = new SearchContentRequest(this, keyword, option, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        // keyword and option go to the constructor unchanged; the result id is returned at once
        // like the others.
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestSetKeyValue(String key, String value, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        SetKeyValueRequest netRequest = new SetKeyValueRequest(this, key, value, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestGetKeyValue(String key, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        GetKeyValueRequest netRequest = new GetKeyValueRequest(this, key, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestBackupList(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevGetBackupDevsRequest netRequest = new DevGetBackupDevsRequest(this, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestBackupFiles(int start, int count, String devId, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevGetBackupFilesRequest netRequest = new DevGetBackupFilesRequest(this, start, count, devId, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestBackupStatus(String fileName, long fileSize, String devId, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevGetBackupStatusRequest netRequest = new DevGetBackupStatusRequest(this, fileName, fileSize, devId, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestDownloadFiles(int start, int count, int offset, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        GetDownloadFilesRequest netRequest = new GetDownloadFilesRequest(this, start, count, offset, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }


    @Override
    public int requestSysInfo(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        GetSysInfoRequest netRequest = new GetSysInfoRequest(this, entityRequest, requestId);
        netRequest.setShouldRetry(isAutoConnect());
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestDeleteFiles(String[] filePaths, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevDeleteFileExRequest netRequest = new DevDeleteFileExRequest(this, entityRequest, requestId);
        // All paths go out in one request with no retry flag set; deleteSeriesFiles below instead
        // splits a list into batches of five through DeleteFileRequestQueue.
        netRequest.setFilePaths(filePaths);
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int deleteSeriesFiles(String[] filePaths, DeviceCallback entityRequest) {
        // Splits the paths into batches of five and hands each batch to the shared
        // DeleteFileRequestQueue. It returns 0, not a request id, so callers cannot match this
        // work by id.
        int REQUEST_COUNT = 5;
        // Rounds up, e.g. 12 paths give ceil(2.4) = 3 batches of 5, 5 and 2, while exactly 10 give
        // 2 full batches. An empty array gives 0, so begin(0) is called and nothing is dispatched.
        int totalRequest = (int) Math.ceil((double) filePaths.length / REQUEST_COUNT);
        XLLog.d("deleteSeriesFile", "totalCount = " + filePaths.length + " totalRuquestCount = " + totalRequest);

        // The queue learns the batch count and the listener before the first dispatch, so replies
        // to early batches already find both in place. The queue is one shared instance, and these
        // calls set its count and listener for each new series.
        DeleteFileRequestQueue.getInstance().begin(totalRequest);
        DeleteFileRequestQueue.getInstance().setListener(entityRequest);
        for (int i = 0; i < totalRequest; i++) {
            String[] newPaths = null;
            if (i == totalRequest - 1) {
                // The last batch takes whatever is left: for 12 paths that is 12 - 5*2 = 2
                // elements copied from index 10.
                newPaths = new String[filePaths.length - REQUEST_COUNT * i];
                System.arraycopy(filePaths, REQUEST_COUNT * i, newPaths, 0, newPaths.length);
            } else {
                newPaths = new String[REQUEST_COUNT];
                System.arraycopy(filePaths, REQUEST_COUNT * i, newPaths, 0, REQUEST_COUNT);
            }
            DeviceRequest request = new DeviceRequest(this, newPaths);
            DeleteFileRequestQueue.getInstance().dispatch(request);
        }

        return 0;
    }

    @Override
    public int requestSetFileAttr(String[] filePaths, int attrValue, DeviceCallback entityRequest) {
        XLLog.d(TAG, "setFileAttrEx ");
        int requestId = requestSeq.addAndGet(1);
        DevSetFileAttrExRequest netRequest = new DevSetFileAttrExRequest(this, attrValue, entityRequest, requestId);
        netRequest.setFilePaths(filePaths);
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int setSeriesFileAttr(String[] filePaths, int attrValue, DeviceCallback entityRequest) {

        // Same batching as deleteSeriesFiles, also returning 0: 12 paths give 3 batches of 5, 5
        // and 2, and an empty array dispatches nothing after begin(0).
        int REQUEST_COUNT = 5;
        int totalRequest = (int) Math.ceil((double) filePaths.length / REQUEST_COUNT);
        XLLog.d("setSeriesFileAttrEx", "totalCount = " + filePaths.length + " totalRuquestCount = " + totalRequest);

        SetFileAttrExRequestQueue.getInstance().begin(totalRequest);
        SetFileAttrExRequestQueue.getInstance().setListener(entityRequest);
        // The attribute value lives in the queue and is set before dispatch; the
        // SetFileAttrRequest batches carry only the paths.
        SetFileAttrExRequestQueue.getInstance().setAttrValue(attrValue);
        for (int i = 0; i < totalRequest; i++) {
            String[] newPaths = null;
            if (i == totalRequest - 1) {
                newPaths = new String[filePaths.length - REQUEST_COUNT * i];
                System.arraycopy(filePaths, REQUEST_COUNT * i, newPaths, 0, newPaths.length);
            } else {
                newPaths = new String[REQUEST_COUNT];
                System.arraycopy(filePaths, REQUEST_COUNT * i, newPaths, 0, REQUEST_COUNT);
            }
            SetFileAttrRequest request = new SetFileAttrRequest(this, newPaths);
            SetFileAttrExRequestQueue.getInstance().dispatch(request);
        }
        return 0;
    }

    @Override
    public int requestFileCount(String[] filePaths, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevGetFileCntRequest netRequest = new DevGetFileCntRequest(this, entityRequest, requestId);
        // Like requestDeleteFiles, the whole path array goes in one request without a retry flag
        // being set.
        netRequest.setFilePaths(filePaths);
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestFileIdByPath(String filePath, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        // From here through requestSetSambaPassword, requests are queued without setShouldRetry,
        // keeping the retry setting they were built with.
        DevQueryFileIdByPathRequest netRequest = new DevQueryFileIdByPathRequest(this, filePath, entityRequest, requestId);
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestPeerList(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevListPeerRequest netRequest = new DevListPeerRequest(this, entityRequest, requestId);
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestReset(DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        DevResetRequest netRequest = new DevResetRequest(this, entityRequest, requestId);
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public int requestSetSambaPassword(String password, DeviceCallback entityRequest) {
        int requestId = requestSeq.addAndGet(1);
        // The password goes to the request constructor as given.
        DevSetSambaPasswordRequest netRequest = new DevSetSambaPasswordRequest(this, password, entityRequest, requestId);
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        return requestId;
    }

    @Override
    public Observable<XLUSBInfoResponse> observeUsbInfo(boolean userCache) {
        // The cache choice is passed on unchanged; getUsbInfo below uses the same request class
        // but returns the response directly.
        return DevGetUsbInfoRequest.getUsbInfoObservable(userCache, this);
    }

    @Override
    public Observable<DevCreateFolderResponse> observeCreateFolder(String path) {
        return DevCreateFolderRequest.createFolder(this, path);
    }

    @Override
    public Observable<DevExistFileResponse> observeFileExists(String filePath, long fileSize) {
        return DevExistsFileRequest.existsFile(this, filePath, fileSize);
    }

    @Override
    public Observable<DevUpdateInfoResponse> observeUpdateInfo() {
        return CheckDevUpdateInfoRequest.fetchUpdateInfo(this);
    }

    @Override
    public Observable<XLSdCardResponse> observeSdCardStatus() {
        return QuerySdCardStatus.querySdCardStatus(this);
    }

    @Override
    public Observable<DevObtainRealVideosResponse> observeRealVideos(int start, int count, int sortType, int sortBy, long seriesId, long type, int from) {
        return RealVideosRequest.fetchRealVideos(this, start, count, sortType, sortBy, seriesId, type, from);
    }

    @Override
    public Observable<DevObtainConfigResponse> observeObtainConfig(boolean useCache, int flags) {
        // The Observable factory takes useCache first, before the device, unlike this method's
        // order; flags are passed through as given.
        return ObtainConfigRequest.fetchConfig(useCache, this, flags);
    }

    @Override
    public Observable<DevSetKeyValueResponse> observeSetKeyValue(String key, String value) {
        return SetKeyValueRequest.getSetKeyValueObservable(this, key, value);
    }

    @Override
    public Observable<DevGetKeyValueResponse> observeGetKeyValue(String key) {
        return GetKeyValueRequest.getKeyValue(this, key);
    }

    @Override
    public Observable<DevGetBackupDevsResponse> observeBackupList() {
        return DevGetBackupDevsRequest.fetchBackupDevs(this);
    }

    @Override
    public Observable<DevGetBackupFilesResponse> observeBackupFiles(int start, int count, String devId) {
        return DevGetBackupFilesRequest.fetchBackupFiles(this, start, count, devId);
    }

    @Override
    public Observable<DevGetBackupStatusResponse> observeBackupStatus(boolean useCache, String fileName, String devId, long fileSize, String checksum) {
        // Arguments keep this method's order after useCache and the device: fileName, devId,
        // fileSize, checksum.
        return DevGetBackupStatusRequest.fetchBackupStatus(useCache, this, fileName, devId, fileSize, checksum);
    }

    @Override
    public Observable<DevGetDownloadFilesResponse> observeDownloadFiles(int start, int count, int offset) {
        return GetDownloadFilesRequest.getDownloadFiles(this, start, count, offset);
    }

    @Override
    public Observable<DeviceUmountDiskResponse> observeUnmountDisk() {
        return UnmountDiskRequest.unmountDisk(this);
    }

    @Override
    public Observable<DevGetPhotoAlbumResponse> observePhotoAlbum(String sessionId, DevGetPhotoAlbumRequest.PhotoAlbumMode photoAlbumMode) {
        // sessionId and the album mode are passed through unchanged to the static factory.
        return DevGetPhotoAlbumRequest.getPhotoAlbumObservable(this, sessionId, photoAlbumMode);
    }

    @Override
    public DevGetBackupStatusResponse fetchBackupStatus(@NonNull String fileName, String checksum, long fileSize, String devId) {
        // Returns a response directly instead of an Observable. The helper takes checksum before
        // fileSize and devId last, a different order from observeBackupStatus, so keep the two
        // call sites aligned with their own signatures.
        return DevGetBackupStatusRequest.fetchBackupStatusSync(this, fileName, checksum, fileSize, devId);
    }

    @Override
    public XLUSBInfoResponse getUsbInfo() {
        // Reaches the same request class as observeUsbInfo through its static getUsbInfo, but
        // returns the response object instead of an Observable.
        return DevGetUsbInfoRequest.getUsbInfo(this);
    }

    @Override
    public Observable<DeviceStatus> observeDeviceStatus() {
        // Returns an Observable built by the static getDeviceStatus on the same request class that
        // requestDeviceStatus queues.
        return DevHeartbeatRequest.getDeviceStatus(this);
    }

    /**
     * 0 until setTimestamp is first called; setTimestamp stores its value without any check.
     */
    private long deviceTime;

    /**
     * The box's clock as last reported, in milliseconds.
     */
    @Override
    public long getDeviceTime() {
        return deviceTime;
    }

    @Override
    public void setTimestamp(long timestamp) {
        deviceTime = timestamp;
    }

    /**
     * The address the box is reached at: its LAN ip on the LAN, else its relay host.
     */
    @Override
    public String getInetIP() {
        return isLan() ? getLanIp() : getBoxHost();
    }

    /**
     * The app can talk to a box whose firmware version reads as a version (or is not known yet).
     */
    @Override
    public boolean isSupported() {
        // For example "5.000.185" gives 185 and counts as supported, "5.0" gives -1 and does not,
        // and an empty version gives 0 and counts as supported.
        return getVersionBuild() >= 0;
    }

    @Override
    public int requestFileSearchAlt(String keyWord, long fileSize, int maxNumber, DeviceCallback entityRequest) {
        // Reuses requestDirQuery with keyWord as the path, fileSize as the time and maxNumber as
        // the type, so the reply is that of a directory query.
        return requestDirQuery(keyWord, fileSize, maxNumber, entityRequest);
    }

    /**
     * This box keeps its backup settings as key/values (requestSetKeyValue); it has no operation of
     * this form, so nothing is sent and -1 is returned.
     */
    @Override
    public int requestSetBackupConfig(String p1, String p2, String p3, String p4, int p5, long p6, DeviceCallback p7) {
        return -1;
    }
}
