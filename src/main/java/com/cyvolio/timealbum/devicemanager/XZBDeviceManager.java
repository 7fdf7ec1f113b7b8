/*
 * Keeps the app's single in-memory list of boxes and their partitions, and which of them is
 * current, in step with the local database, the server's device list and sign-in changes. The list
 * is filled from the database for the signed-in user, then replaced by each server answer, which
 * arrives as a QueryDeviceResultEvent and flows through updateServerDeviceData, fillDeviceChanges
 * and refreshCurrentDevice. The forced-switch id, the pending-check flag and the forced-switch
 * state carry the choice of current box from sign-in or binding to the next server answer. Bind,
 * unbind and admin calls check that the box is known, then queue a network task or post a failure
 * event at once. init must run first: it creates the list and registers the instance on the event
 * bus.
 */
package com.cyvolio.timealbum.devicemanager;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.common.db.dev.DeviceDbEntity;
import com.cyvolio.timealbum.devicemanager.dev.NetChangeBroadcast;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XL9XZBDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.event.common.DeviceListReadyEvent;
import com.cyvolio.timealbum.event.common.DeviceRemovedEvent;
import com.cyvolio.timealbum.event.common.SubstituteUserEvent;
import com.cyvolio.timealbum.event.common.WhiteListEvent;
import com.cyvolio.timealbum.event.NetChangeEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceChangeItem;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.event.devicemanager.BindAdminEvent;
import com.cyvolio.timealbum.event.devicemanager.BindDeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.UnbindAdminEvent;
import com.cyvolio.timealbum.event.devicemanager.GetDeviceAdminEvent;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.event.devicemanager.QueryDeviceResultEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse.QueryDeviceInfo;
import com.cyvolio.timealbum.net.response.QueryWhiteListResponse.DeviceResponse;
import com.cyvolio.timealbum.net.response.QueryWhiteListResponse.UserResponse;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadUnBindReqTask;
import com.cyvolio.timealbum.net.task.devicemanager.BindAdminRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.BindDeviceRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.BindDeviceV2RequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.GetDeviceAdminRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.QueryDeviceListRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.QueryWhiteListTask;
import com.cyvolio.timealbum.net.task.devicemanager.SubstituteAnonymousidRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.UnBindDeviceRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.UnbindAdminRequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.UnbindDeviceV2RequestTask;
import com.cyvolio.timealbum.net.task.devicemanager.UpdateDeviceAliasRequestTask;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class XZBDeviceManager {

	static final String TAG = XZBDeviceManager.class.getSimpleName();

	/**
	 * Holder-class singleton: the instance is built once, when getInstance first touches this
	 * nested class.
	 */
	private static class SingletonHolder {
		private static final XZBDeviceManager instance = new XZBDeviceManager();
	}

	/**
	 * The chosen box; each replacement goes through setCurrentDevice so listeners and the
	 * remembered last-bound id follow, except via setCurrentDeviceDirect.
	 */
	private XLDevice currentDevice = null;// 当前选择的设备
	/**
	 * Holds both box objects and RemoteDevice partitions, kept sorted by addDeviceAndSave;
	 * getDeviceList hands out this list itself, not a copy.
	 */
	private ArrayList<XLDevice> deviceList = null;// 设备
	/**
	 * Set when the signed-in user changes, so the next server answer re-picks the current box
	 * through selectDefaultDevice even if one is already chosen.
	 */
	private boolean checkPending = false;
	/**
	 * Becomes true after the first device-list query ends, with success, error or failed login,
	 * and stays true; several paths wait on it.
	 */
	private boolean queryDone = false;
	/**
	 * The user whose devices are loaded; handleLoginUserChange compares it with the now signed-in
	 * user to detect a switch.
	 */
	private String loginUserId;
	/**
	 * One-shot target box id; checkForceSwitchDevice reads it on the next server answer and clears
	 * it whether or not the box is found.
	 */
	private String force2SwitchDeviceId;
	private boolean initialized = false;

	private static int STATE_IDLE = 0;
	private static int STATE_FORCE_SWITCH = 2;
	/**
	 * STATE_FORCE_SWITCH makes the next checkForceSwitchDevice prefer the first available box;
	 * that method resets it to STATE_IDLE on every call.
	 */
	private int forceSwitchState;

	public static XZBDeviceManager getInstance() {
		return SingletonHolder.instance;
	}

	private XZBDeviceManager() {
	}

	/**
	 * Order matters: the list must exist before the database load in initUserData adds to it, and
	 * the bus registration comes before refreshDeviceList so the reply event reaches onEvent.
	 */
	public void init() {
		initDeviceList();
		registerNetChangeReceiver();
		// 心跳包
		XZBDeviceHeartbeat.getInstance().start();
		// 开启扫描
		XZBLanSearcher.getInstance().init();

		// 当前用户数据准备
		initUserData();
		// 标志XZBDeviceManager正常初始化了
		setInitialized(true);

		BackupServiceNotification.getInstance().init();
		EventBusHelper.register(this);

		if (getDeviceList().size() > 0) {
		}

		refreshDeviceList("XZBDeviceManager Init");
	}

	public void setInitialized(boolean isInitialized) {
		this.initialized = isInitialized;
	}

	public boolean isInitialized() {
		return initialized;
	}

	private void initDeviceList() {
		deviceList = new ArrayList<XLDevice>();
	}

	/**
	 * Returns early on an empty list, so in that case a current device, if any, is left in place;
	 * otherwise the current device is dropped with a DeviceFlagEvent.
	 */
	public void clearDeviceList() {
		if (deviceList == null || deviceList.isEmpty())
			return;
		deviceList.clear();

		if (null != currentDevice) {
			setCurrentDevice(null);
		}
	}

	public synchronized List<XLDevice> getDeviceList() {
		return deviceList;
	}

	/**
	 * Filters with isXZBDevice, so partitions are left out; the result is a new list each call,
	 * which callers may change freely.
	 */
	public synchronized List<XLDevice> getXZBDevices() {
		List<XLDevice> ret = new ArrayList<XLDevice>();
		List<XLDevice> deviceList = getDeviceList();
		if (deviceList != null) {
			for (XLDevice dev : deviceList) {
				if (isXZBDevice(dev)) {
					ret.add(dev);
				}
			}
		}
		return ret;
	}

	/**
	 * Matches ids ignoring case and renames every box that matches, while findDeviceById matches
	 * case-sensitively.
	 */
	public synchronized void setDeviceAlias(String deviceId, String aliasName) {
		List<XLDevice> xzbds = getDeviceList();
		for (XLDevice xlDevice : xzbds) {
			if (!isXZBDevice(xlDevice))
				continue;
			if (xlDevice.getDeviceId().equalsIgnoreCase(deviceId)) {
				xlDevice.setAliasName(aliasName);
			}
		}
	}

	/**
	 * Returns a fresh list, which deleteDirtyData relies on when it removes the server's ids from
	 * it.
	 */
	public List<String> getXZBIdList() {
		String deviceId;
		List<String> idList = new ArrayList<String>();
		for (XLDevice d : deviceList) {
			if (isXZBDevice(d)) {
				deviceId = d.getDeviceId();
				idList.add(deviceId);
                XLLog.d(TAG, " getXZBIdList deviceId =  " + deviceId);
			}
		}
        XLLog.d(TAG, " getXZBIdList size = " + idList.size());
		return idList;
	}

	@SuppressWarnings("unused")
	private boolean containsXZBDevice(String deviceId) {
		for (XLDevice d : deviceList) {
			if (d instanceof RemoteDevice) {
				return false;
			} else if (d instanceof XL9XZBDevice){
				if(d.getDeviceId().equals(deviceId))
					return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * A RemoteDevice that is also an XL9XZBDevice still counts as a partition, not a box.
	 */
	private boolean isXZBDevice(XLDevice d) {
		if (d instanceof XL9XZBDevice) {
			return !(d instanceof RemoteDevice);
		}
		return false;
	}

	@SuppressWarnings("unused")
	private boolean isPartitionDevice(XLDevice d) {
		return d instanceof RemoteDevice;
	}

	/**
	 * The database load uses post type 0, so when no rows exist no DeviceListEvent is posted.
	 */
	private void initUserData() {
		setLoginUserId(LoginHelper.getInstance().getUserInfo().getUserId());
		loadDeviceData(0);
	}

	private void registerNetChangeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		TimeAlbumApplication.getAppContext().registerReceiver(new NetChangeBroadcast(), intentFilter);
	}

	/**
	 * A changed user, or the first sign-in since startup, reloads that user's rows and keeps the
	 * box that was current before as the forced target; it returns true so onEventMainThread does
	 * not queue a second list request.
	 */
	private boolean handleLoginUserChange() {
		boolean isPendingCheck;
		String lastUserId = getLoginUserId();
		String curUserId = LoginHelper.getInstance().getUserInfo().getUserId();
		if(lastUserId==null || !curUserId.equals(lastUserId)){
			XLLog.d(TAG, "handleLoginUserChange onLogin SUCCESS userid change");
			isPendingCheck = true;
			setLoginUserId(curUserId);
			if (getCurrentDevice() != null) {
				XLLog.d(TAG, "登录前有设备，则登录后不更换");
				setForceSwitchDeviceId(getCurrentDevice().getDeviceId());
			}
			// 保存原先使用设备
			setCheckPending(true);
			loadDeviceData(1);
			// When the anonymous user has stored rows, the substitute request replaces the list
			// request here; the list is asked for later by the substitute result handlers.
			if (!handleAnonymousData()) {
				requestDeviceList(curUserId, "loginsuccess");
			}
		}else{
			isPendingCheck = false;
		}
		return isPendingCheck;
	}

	/**
	 * Any non-null query result for the anonymous id counts as data and triggers the substitute
	 * request.
	 */
	private boolean handleAnonymousData(){
		boolean isAnonymous;
		List<DeviceDbEntity> anonymousDevices = XZBDeviceDatabaseManager
				.getInstance().queryDevices(getAnonymousId());
		if (anonymousDevices != null) {
			XLLog.d(TAG, "匿名账号有数据，请求替换");
			requestSubstituteAnonymousId();
			isAnonymous = true;
		}else{
			isAnonymous = false;
		}
		return isAnonymous;
	}

	private void setLoginUserId(String userId) {
		loginUserId = userId;
	}

	private String getLoginUserId() {
		return loginUserId;
	}

	private boolean isCheckPending() {
		return checkPending;
	}

	private void setCheckPending(boolean check) {
		this.checkPending = check;
	}

	public void setForceSwitchDeviceId(String force2SwitchDeviceId) {
		this.force2SwitchDeviceId = force2SwitchDeviceId;
	}

	public String getForceSwitchDeviceId() {
		return force2SwitchDeviceId;
	}

	public boolean isQueryDone() {
		return queryDone;
	}

	public void setQueryDone(boolean queryDone) {
		this.queryDone = queryDone;
	}

	public String getAnonymousId() {
		return StorageUtil.getAnonymousUserId();
	}

	/**
	 * 从数据库加载绑定的设备到本地变量
	 */
	public void loadDeviceData(int type) {
		XLLog.d(TAG, "loadDeviceDataFromDB enter");
		clearDeviceList();
		loadCurrentUserDevice(type);
	}

	/**
	 * Restores the current box from the last-bound id saved by setCurrentDevice, and falls back to
	 * the first database row when none matches, then posts every row as a change item with state
	 * 2.
	 */
	private void loadCurrentUserDevice(int postType) {
		String curUserId = LoginHelper.getInstance().getUserInfo().getUserId();
		XLLog.d(TAG, "loadCurrentUserDevice enter current userid = " + curUserId);
		List<DeviceDbEntity> deviceList = XZBDeviceDatabaseManager.getInstance()
				.queryDevices(curUserId);
		if (deviceList == null) {
			XLLog.d(TAG, "loadCurrentUserDevice 查询到数据库的设备列表为空，直接返回");
			if (postType == 2) {
				EventBus.getDefault().post(
						new DeviceListEvent(2, 0,
								null, null));
			}
			return;
		}

		// 寻找缓存中使用设备
		String usedDeviceId = TimeAlbumConfig.getInstance()
				.getLastBoundDeviceId();
		List<DeviceChangeItem> postEventList = new ArrayList<DeviceChangeItem>();
		// Each row is added through addDevice, which skips duplicates and re-sorts, so the list
		// order can differ from the row order.
		for (DeviceDbEntity deviceDbItem : deviceList) {
			XLDevice d = createDeviceFromDb(deviceDbItem);
			addDevice(d);
			String deviceId = deviceDbItem.getDeviceId();
			// 查找usedDeviceId
			if (deviceId.equals(usedDeviceId)) {
				setCurrentDevice(d);
				XLLog.d(TAG, "loadCurrentUserDevice setCurrentDevice by 缓存 ");
			}

			postEventList.add(new DeviceChangeItem(deviceDbItem.getDeviceId(), d
					.getAliasName(), 2));
		}

		if (null == getCurrentDevice()) {
			setCurrentDevice(findDeviceById(deviceList.get(0).getDeviceId()));
			XLLog.d(TAG, "loadCurrentUserDevice setCurrentDevice 设置第一个");
		}

		String currentDeviceId = currentDevice == null ? ""
				: currentDevice.getDeviceId();

		EventBus.getDefault().post(
				new DeviceListEvent(postType, 0, postEventList, currentDeviceId));
	}

	/**
	 * Database rows start with no LAN link, online state 2 and FLAG_EXTENDED status;
	 * updateSingleDeviceData overwrites these once the server answers.
	 */
	private XLDevice createDeviceFromDb(DeviceDbEntity deviceDbEntity) {
		XLLog.d(TAG, "initDeviceByDb create xzbdevice");
		XLDevice d = createXZBDevice(deviceDbEntity.getDeviceId());
		d.setLanConnected(false);
		d.setOnlineState(2);
		d.setStatus(XLDevice.FLAG_EXTENDED);
		d.setAliasName(deviceDbEntity.getAliasName());
		d.setPid(deviceDbEntity.getPid());
		String deviceType = deviceDbEntity.getDeviceType();
		// Null type strings are stored as empty strings so later comparisons on them do not meet
		// null.
		d.setDeviceType(deviceType == null ? "" : deviceType);
		String operationType = deviceDbEntity.getOperationType();
		d.setOperationType(operationType == null ? "" : operationType);
		return d;
	}

	public static XLDevice createXZBDevice(String deviceId) {
		XLDevice d = new XL9XZBDevice();
		d.setDeviceId(deviceId);
		return d;
	}

	/**
	 * Used for a box found on the LAN, so it starts LAN-connected with its address set.
	 */
	public static XLDevice createBoundDevice(String deviceId, String lanIp) {
		XLDevice d = createXZBDevice(deviceId);
		d.setLanIp(lanIp);
		d.setLanConnected(true);
		return d;
	}

	/**
	 * Used for a box reached through a server host and port, so it starts with no LAN link.
	 */
	public static XLDevice createXZBDeviceWithHost(String deviceId, String host,
			String port) {
		XLDevice d = createXZBDevice(deviceId);
		d.setServerHost(host);
		d.setServerPort(port);
		d.setLanConnected(false);
		return d;
	}

	public static RemoteDevice createPartitionDevice(String partitionId,
			String boxId, String hardwareVersion, String deviceModel,
			String deviceKey, String deviceSecret, long totalSpace,
			long usedSpace, String deviceId, String rootPath) {
		return new RemoteDevice(partitionId, boxId, hardwareVersion, deviceModel,
				deviceKey, deviceSecret, totalSpace, usedSpace, deviceId,
				rootPath);
	}

	private void setCurrentDeviceInternal(XLDevice d) {
		currentDevice = d;
	}

	public XLDevice getCurrentDevice() {
		return currentDevice;
	}

	public String getCurrentDeviceId() {
		return currentDevice == null ? null : currentDevice.getDeviceId();
	}

	/**
	 * Searches boxes only and compares ids exactly; stored ids are upper-cased, so callers must
	 * pass that form.
	 */
	public XLDevice findDeviceById(String deviceId) {
		for (XLDevice d : getXZBDevices()) {
			if (d.getDeviceId().equals(deviceId)) {
				return d;
			}
		}
		return null;
	}

	/**
	 * Looks a box up by its pid value; an empty or null key returns null at once.
	 */
	public XLDevice findDeviceByUniqueKey(String uniqueKey) {
		if (TextUtils.isEmpty(uniqueKey)) {
			return null;
		}

		for (XLDevice d : getXZBDevices()) {
			if (TextUtils.equals(d.getPid(), uniqueKey)) {
				return d;
			}
		}
		return null;
	}

	/**
	 * Needs a non-null box id, since the comparison calls equals on it; a partition matches only
	 * when both its own id and its parent id agree.
	 */
	public RemoteDevice findPartitionDevice(String deviceId, String xzbId) {
		for (RemoteDevice d : getPartitionDevices()) {
			String curDeviceId = d.getDeviceId();
			String curXZBId = d.getParentDeviceId();
			if (curDeviceId.equals(deviceId) && xzbId.equals(curXZBId)) {
				return d;
			}
		}
		return null;
	}

	/**
	 * Null clears the choice and posts a DeviceFlagEvent with null; a device is stored, announced
	 * and saved as last bound. The peer is reselected only when switching from one box to a
	 * different one, so with no earlier current box nothing is selected here.
	 */
	public synchronized void setCurrentDevice(XLDevice sDevice) {
		if (sDevice == null) {
			XLLog.d(TAG, "setCurrentDevice null");
			setCurrentDeviceInternal(null);
			EventBus.getDefault().post(new DeviceFlagEvent(null, 1));
		} else {
			XLLog.d(TAG, "setCurrentDevice id = " + sDevice.getDeviceId());
			if (getCurrentDevice() != null
					&& !getCurrentDevice().getDeviceId().equals(sDevice.getDeviceId())) {
				RemoteDownloadManger.getInstance().selectPeer(sDevice.getPid(), "setCurrentDevice");
			}
			setCurrentDeviceInternal(sDevice);
			EventBus.getDefault().post(new DeviceFlagEvent(sDevice, 1));
			// 将刚刚使用过的设备的ID保存到本地
			TimeAlbumConfig.getInstance().setLastBoundDeviceId(sDevice.getDeviceId());
		}
	}

	/**
	 * 检查当前设备是否在线，如果不在线则主动ping一下
	 */
	public void checkCurrentDeviceStatus() {
		XLDevice device = getCurrentDevice();
		if (device != null) {
			checkDeviceOnline(device, false);
		}
	}

	/**
	 * 检查设备是否在线,
	 * 
	 * @param isCurrentDevice 当前设备需要对不在线进行提示的标示
	 */
	public void checkDeviceOnline(XLDevice d, boolean isCurrentDevice) {
		if (d == null) {
			return;
		}

		if ((!d.isConnected() || d.isLanExpired() || d.isWanExpired())
				&& ((d.getStatus() & XLDevice.FLAG_EXTENDED) == 0)) {
			// For a non-current device the list is refreshed only after the first query, so
			// startup does not send duplicate requests.
			if (!isCurrentDevice) {
				if (isQueryDone()) {
					requestDeviceList(LoginHelper.getInstance().getUserInfo().getUserId(), "autopingnotok");
				}
			} else if (!d.isOnline()) {
				// The hint state makes each alert fire once: state 1 stops repeated list requests
				// for an offline current box until something resets the hint.
				if (d.getHintState() != 1) {
					d.setHintState(1);
					requestDeviceList(LoginHelper.getInstance().getUserInfo().getUserId(), "alertpingnotok");
				}
			} else if (!d.isConnected() || d.isLanExpired() || d.isWanExpired()) {
				if (d.isLanExpired() || d.isWanExpired()) {
					d.setConnectable(true);
				}

				// An online current box that is unreachable is flagged changed once, through hint
				// state 2, for listeners that redraw it.
				if (d.getHintState() != 2) {
					d.setHintState(2);
					d.setChanged(true);
				}
			}
		}
	}

	/**
	 * Returns false when the id is already current or not in the list; it scans the whole list,
	 * partitions included, and checks the new box with the current-device path.
	 */
	public synchronized boolean switchToDevice(String deviceId) {
		if (!isCurrentDevice(deviceId)) {
			for (XLDevice device : getDeviceList()) {
				if (device.getDeviceId().equals(deviceId)) {
					setCurrentDevice(device);
					checkDeviceOnline(device, true);
					return true;
				}
			}
		}
		return false;
	}

	public boolean isCurrentDevice(String deviceId) {
		XLDevice device = getCurrentDevice();
		return device != null && device.getDeviceId().equals(deviceId);
	}

	/**
	 * Compares by id only, so two different objects for the same box count as the same.
	 */
	public boolean isSameAsCurrentDevice(XLDevice sDevice) {
		if (sDevice != null) {
			XLDevice current = getCurrentDevice();
			if (current != null) {
				return TextUtils.equals(sDevice.getDeviceId(), current.getDeviceId());
			}
		}

		return false;
	}

	public synchronized void addDevice(XLDevice sDevice) {
		addDeviceAndSave(sDevice, false);
	}

	/**
	 * Duplicates are found by isSameDevice, so only new devices are appended and, when asked,
	 * inserted in the database; the list is re-sorted in both cases, which needs XLDevice to be
	 * Comparable.
	 */
	public synchronized void addDeviceAndSave(XLDevice sDevice, boolean needSave) {
		if (sDevice == null) {
			return;
		}

		if (!containsDevice(sDevice)) {
			appendDevice(sDevice);
			if (needSave) {
				XZBDeviceDatabaseManager.getInstance().insertDevice(sDevice);
			}
		}
		sortDeviceList();
	}

	private void sortDeviceList() {
		Collections.sort(deviceList);
	}

	private boolean containsDevice(XLDevice sDevice) {
		for (XLDevice dev : getDeviceList()) {
			if (isSameDevice(sDevice, dev)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same id is required; two partitions must also share a parent id, and a partition never
	 * equals a box with the same id.
	 */
	private boolean isSameDevice(XLDevice d1, XLDevice d2) {
		if (d1.getDeviceId().equals(d2.getDeviceId())) {
			if (d1 instanceof RemoteDevice) {
				if (d2 instanceof RemoteDevice) {
					return ((RemoteDevice) d1).getParentDeviceId().equals(
							((RemoteDevice) d2).getParentDeviceId());
				} else {
					return false;
				}
			} else {
				return !(d2 instanceof RemoteDevice);
			}
		}
		return false;
	}

	private void appendDevice(XLDevice sDevice) {
		deviceList.add(sDevice);
	}

	public synchronized List<RemoteDevice> getPartitionDevices() {
		List<RemoteDevice> pDevices = new ArrayList<RemoteDevice>();
		for (XLDevice d : deviceList) {
			if (d instanceof RemoteDevice) {
				pDevices.add((RemoteDevice) d);
			}
		}
		return pDevices;
	}

	public synchronized List<RemoteDevice> getPartitionsOf(String xzbid) {
		List<RemoteDevice> partitionDevices = new ArrayList<RemoteDevice>();
		for (XLDevice d : deviceList) {
			if (isPartitionOf(d, xzbid)) {
				partitionDevices.add((RemoteDevice) d);
			}
		}
		return partitionDevices;
	}

	/**
	 * Returns null when no box is current, but an empty list when the current box has no
	 * partitions.
	 */
	public synchronized List<RemoteDevice> getCurrentPartitions() {
		XLDevice currentDevice = getCurrentDevice();
		return currentDevice == null ? null : getPartitionsOf(currentDevice
				.getDeviceId());
	}

	/**
	 * Collects first and removes after the loop, so the list is not changed while it is being
	 * iterated.
	 */
	public synchronized void removePartitions(String deviceId) {
		List<XLDevice> removeList = new ArrayList<XLDevice>();
		for (XLDevice d : deviceList) {
			if (isPartitionOf(d, deviceId)) {
				removeList.add(d);
			}
		}
		deviceList.removeAll(removeList);
	}

	private boolean isPartitionOf(XLDevice d, String xzbId) {
		if (d instanceof RemoteDevice) {
			if (((RemoteDevice) d).getParentDeviceId().equals(xzbId)) {
				XLLog.d(TAG, "isPartitionOfXZBId xzbId = " + xzbId);
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first device with this id; the break right after removal keeps the for-each
	 * loop from touching the changed list.
	 */
	public synchronized void removeDeviceById(String deviceId) {
		for (XLDevice d : deviceList) {
			if (d.getDeviceId().equals(deviceId)) {
				deviceList.remove(d);
				break;
			}
		}
	}

	/**
	 * Removes the box itself and every partition whose parent id is this box, gathering them
	 * before one removeAll.
	 */
	public synchronized void removeDevicesByXzbId(String xzbid) {
		List<XLDevice> removedDevices = new ArrayList<XLDevice>();
		XLDevice d;
		for (Iterator<XLDevice> iter = deviceList.iterator(); iter.hasNext();) {
			d = iter.next();
			if (d instanceof RemoteDevice) {
				if (isPartitionOf(d, xzbid)) {
					removedDevices.add(d);
				}
			} else {
				if (d.getDeviceId().equals(xzbid)) {
					removedDevices.add(d);
				}
			}
		}

		if (!removedDevices.isEmpty()) {
			deviceList.removeAll(removedDevices);
		}
	}

	/**
	 * Looks only among partitions of the current box; null partition ids are skipped, and a
	 * missing match or no current box gives null.
	 */
	public String getPartitionAlias(String partitionId) {
		if (TextUtils.isEmpty(partitionId)) {
			return null;
		}

		XLDevice currentDevice = getCurrentDevice();
		if (currentDevice == null) {
			return null;
		}

		for (RemoteDevice pDevice : getPartitionsOf(currentDevice.getDeviceId())) {
			String pId = pDevice.getPartitionId();
			if (pId == null) {
				continue;
			}

			if (pId.equals(partitionId)) {
				return pDevice.getAliasName();
			}
		}
		return null;
	}

	/**
	 * Order of steps: merge the server list first, then pick the current box from the merged list,
	 * then post the list with the final current id, and only then start LAN search, white-list and
	 * peer queries for the new set of boxes.
	 */
	public synchronized void updateServerDeviceData(List<QueryDeviceInfo> routerlist) {
		XLLog.d(TAG, "updateServerDeviceData enter");
		List<DeviceChangeItem> deviceChangeItemList = new ArrayList<DeviceChangeItem>();
		// 映射服务器设备与本地设备
		fillDeviceChanges(routerlist, deviceChangeItemList);

		// 检查是否需要切换当前设备
		refreshCurrentDevice();

		// 刷新列表
		XLLog.d(TAG, "updateServerDeviceData POST DeviceChangeEvent count = "
				+ deviceChangeItemList.size());
        int eventType = 3;
		String currentDeviceId = currentDevice == null ? "" : currentDevice.getDeviceId();
		EventBus.getDefault().post(
				new DeviceListEvent(eventType, 0, deviceChangeItemList, currentDeviceId));

		XZBLanSearcher.getInstance().startSearch();
		
		// 当设备列表变动时，请求设备的白名单数据
		List<String> xzbIdList = getXZBIdList();
		requestWhiteListForUsers(LoginHelper.getInstance().getUserInfo().getUserId(), xzbIdList);
		
		// 下载相关操作,查询设备列表
		RemoteDownloadManger.getInstance().listPeers("refreshdevicelist");
	}

	/**
	 * Picks the first box, in list order, that reports itself available; returns false and changes
	 * nothing when none does.
	 */
	public boolean selectOnlineDevice() {
		for (XLDevice d : getXZBDevices()) {
			if (d.isAvailable()) {
				setCurrentDevice(d);
				return true;
			}
		}
		return false;
	}

	/**
	 * Picks the first box whose device type passes isOperationTypeFour.
	 */
	public boolean selectDeviceByType() {
		for (XLDevice d : getXZBDevices()) {
			if (XLDevice.isOperationTypeFour(d.getDeviceType())) {
				setCurrentDevice(d);
				return true;
			}
		}
		return false;
	}

	/**
	 * In STATE_FORCE_SWITCH the first available box overrides any stored target id. The id is
	 * cleared before the lookup, so a target that is not in the list is dropped rather than
	 * retried.
	 */
	private boolean checkForceSwitchDevice(){
		if(forceSwitchState == STATE_FORCE_SWITCH){
			for (XLDevice xlDevice : getXZBDevices()) {
				if(xlDevice.isAvailable()){
					setForceSwitchDeviceId(xlDevice.getDeviceId());
					break;
				}
			}
		}
		forceSwitchState = STATE_IDLE;

		if (getForceSwitchDeviceId() != null) {
			String force2SwitchDeviceId = getForceSwitchDeviceId();
			XLLog.d(TAG, "checkForceSwitchDevice mForce2SwitchDeviceId = " + force2SwitchDeviceId);
			setForceSwitchDeviceId(null);
			XLDevice curDevice = findDeviceById(force2SwitchDeviceId);
			if (curDevice != null) {
				XLLog.d(TAG, "checkForceSwitchDevice 找到了该设备id，强制切换成 mForce2SwitchDeviceId = "
						+ force2SwitchDeviceId);
				setCurrentDevice(curDevice);
				return true;
			}
		}

		return false;
	}

	/**
	 * Keeps the current box when its online state is 1; otherwise takes the first box with state
	 * 1, and only when no box is current at all falls back to the first box. A current box that is
	 * offline stays current when no other box has state 1.
	 */
	private void selectDefaultDevice() {
		if (currentDevice == null || currentDevice.getOnlineState() != 1) {
			for (XLDevice xlDevice : getXZBDevices()) {
				if (xlDevice.getOnlineState() == 1) {
					XLLog.d(TAG, "选择第一个在线的 deviceId = " + xlDevice.getDeviceId());
					setCurrentDevice(xlDevice);
					break;
				}
			}

			if (currentDevice == null && !getXZBDevices().isEmpty()) {
				XLDevice firstDevice = getXZBDevices().get(0);
				setCurrentDevice(firstDevice);
				XLLog.d(TAG, "全部离线的 选择列表第一个 deviceId = " + firstDevice.getDeviceId());
			}
		} else {
			XLLog.d(TAG, "当前设备在线，不切换 deviceId = " + currentDevice.getDeviceId());
		}
	}

	/**
	 * A forced switch wins and clears the pending check; otherwise the default choice runs only
	 * when nothing is current or a user change left a check pending.
	 */
	private void refreshCurrentDevice() {
		boolean selectPendingDevice = checkForceSwitchDevice();
		if (selectPendingDevice) {
			setCheckPending(false);
		} else if (getCurrentDevice() == null || isCheckPending()) {
			selectDefaultDevice();
			setCheckPending(false);
		}
	}

	/**
	 * A null or empty server list passes an empty id list to deleteDirtyData, which then removes
	 * every box of the user from memory and the database.
	 */
	private void fillDeviceChanges(List<QueryDeviceInfo> deviceDataList,
			List<DeviceChangeItem> deviceChangeItemList) {
		if (null == deviceDataList || deviceDataList.isEmpty()) {
			deleteDirtyData(new ArrayList<String>());
		} else {
			String deviceId;
			List<String> deviceIdList = new ArrayList<String>(
					deviceDataList.size());
			for (QueryDeviceInfo deviceData : deviceDataList) {
				// Server ids are upper-cased here and in updateSingleDeviceData, so the id kept
				// for the deletion pass matches the stored form.
				deviceId = deviceData.deviceid.toUpperCase();
				deviceIdList.add(deviceId);

				XLDevice device = updateSingleDeviceData(deviceData);

				// 保存数据到数据库
				XZBDeviceDatabaseManager.getInstance().saveDevice(device.getDeviceId(),
						device.getAliasName(), device.getPid(),
						LoginHelper.getInstance().getUserInfo().getUserId(),
						device.getDeviceType(), device.getOperationType());

				// Change items carry state 1 when the server reports online status 1, and 2 for
				// any other value.
				deviceChangeItemList
						.add(new DeviceChangeItem(device.getDeviceId(), device
								.getAliasName(),
								deviceData.onlinestatus == 1 ? 1 : 2));
			}
			// 删除设备
			deleteDirtyData(deviceIdList);
		}
	}

	/**
	 * Example: boxes A, B and C in memory and A and C from the server leave B, which loses its
	 * partitions and its database row; a DeviceRemovedEvent is posted only when B was current,
	 * after the current box has been cleared.
	 */
	private void deleteDirtyData(List<String> curList) {
		String removeId;
		List<String> offLineList = getXZBIdList();
		offLineList.removeAll(curList);
		boolean needPostRemoveEvent;
		for (Iterator<String> iter = offLineList.iterator(); iter.hasNext();) {
			removeId = iter.next();
			XLLog.d(TAG, "deleteDirdyData 删除脏数据 removeid = " + removeId);
			if (isCurrentDevice(removeId)) {
				needPostRemoveEvent = true;
				setCurrentDevice(null);
			} else {
				needPostRemoveEvent = false;
			}

			removeDeviceById(removeId);
			removePartitions(removeId);
			XZBDeviceDatabaseManager.getInstance().deleteDevice(removeId,
					LoginHelper.getInstance().getUserInfo().getUserId());
			if (needPostRemoveEvent) {
				EventBus.getDefault().post(
						new DeviceRemovedEvent(4,
								false, removeId));
			}
		}
	}

	/**
	 * Creates or updates one box from a server record and returns it; an existing box keeps its
	 * object, so references held elsewhere see the new values.
	 */
	private XLDevice updateSingleDeviceData(QueryDeviceInfo deviceData) {
		String deviceId = deviceData.deviceid.toUpperCase();
		boolean newDevice = false;
		// 拿到设备
		XLDevice d = findDeviceById(deviceId);

		// The alias is decoded before any comparison, so the equals check below compares decoded
		// text with the stored name.
		if (!TextUtils.isEmpty(deviceData.aliasname)) {
			deviceData.aliasname = Uri.decode(deviceData.aliasname);
		}
		// 判断是否是新的
        if (d == null) {
            d = createXZBDevice(deviceId);
            if (!TextUtils.isEmpty(deviceData.aliasname)) {
                d.setAliasName(deviceData.aliasname);
            } else {
                d.setAliasName(StorageUtil.getDefaultDeviceName(deviceId));
            }
            newDevice = true;
            XLLog.d(TAG, "updateSingleDeviceData create routerdevice deviceid = " + deviceId);

        } else {
            XLLog.d(TAG, "updateSingleDeviceData update routerdevice" + "deviceid = " + deviceId + " status=" + d.getStatus()
                    + " isOnline=" + d.isOnline());
            // An existing box keeps its name when the server sends none, and is renamed only when
            // the decoded server alias differs.
            if (!TextUtils.isEmpty(deviceData.aliasname) && !d.getAliasName().equals(deviceData.aliasname)) {
                d.setAliasName(deviceData.aliasname);
            }
        }

		// status及角色
		if (d.getStatus() == XLDevice.FLAG_SYNC_ENABLED) {
			d.setStatus(XLDevice.FLAG_EXTENDED);
		}

		if (deviceData.onlinestatus == 1) {
			d.setOnline(true);
			d.setOnlineState(1);
			d.setConnectable(true);
		} else {
			d.setOnline(false);
		}

		// 内网ip处理
		if (!TextUtils.isEmpty(deviceData.intraip) && !deviceData.intraip.equals(ServerConfig.LOOPBACK_HOST)) {
			d.setLanIp(deviceData.intraip);
			d.setLanPort(deviceData.intraport);
		}

		d.setWanIp(deviceData.interip);
		d.setWanPort(deviceData.interport);
		// A loopback server address is replaced by the configured host with port 9292.
		if (deviceData.serverip.equals(ServerConfig.LOOPBACK_HOST)) {
			d.setServerHost(ServerConfig.dtHost);
			d.setServerPort("9292");
		} else {
			d.setServerHost(deviceData.serverip);
			d.setServerPort(deviceData.getServerPort());
		}

		// Only a newly created box is added here, after its fields are filled; a found box is
		// already in the list.
		if (newDevice) {
			addDevice(d);
		}
		markDeviceUpdated(d);

		// pid
		d.setPid(deviceData.pid);

		// box version
		d.setBoxVersion(deviceData.box_version, false);
		// right and auth
		d.setRightsValue(deviceData.getRightsValue());
		// the account's list holds the boxes bound to it: bit 1 of the bind type (unbindDevice reads it)
		d.setBindType(d.getBindType() | 1);

        d.setDeviceType(deviceData.device_type == null ? "" : deviceData.device_type);

		if (!TextUtils.isEmpty(deviceData.operation_type))
			d.setOperationType(deviceData.operation_type);
		if (deviceData.new_port_set != null) {
			XLLog.d(TAG, "deviceid = " + deviceId + " new_port_set = "
					+ JsonManager.getInstance().getSerializer().toJson(deviceData.new_port_set));
			if (deviceData.new_port_set.http_port > 0)
				d.setHttpPort((deviceData.new_port_set.http_port));
			if (deviceData.new_port_set.mps_port > 0)
				d.setMpsPort(deviceData.new_port_set.mps_port);
			if (deviceData.new_port_set.xctl_port > 0) {
				d.setXctlPort(deviceData.new_port_set.xctl_port);
			}
		}

		// For an anonymous user no peer calls are made and the remote-download state is set to 1
		// instead.
		if (!LoginHelper.getInstance().getUserInfo().isAnonymous()) {
			// Before any box is current (the first list after sign-in) each box is selected, since
			// setCurrentDevice selects none on the first choice.
			if (getCurrentDevice() == null || isCurrentDevice(d.getDeviceId())) {
				RemoteDownloadManger.getInstance().selectPeer(deviceData.pid, "auto");
			}
			RemoteDownloadManger.getInstance().queryPeer(d.getPid());
			RemoteDownloadManger.getInstance().updatePeerDevice(d);
		} else {
			d.setRemoteDownloadState(1);
		}
		// The connection stat is sent only during the first query, and only for boxes that report
		// themselves available.
		if (!isQueryDone() && d.isAvailable()) {
			StatHelper.createEvent("connect_qzb", d.getDeviceId()).onEvent();
		}
		// the box's own answer (heartbeat) sets its state, flags, space and disks, now rather than at the next round
		XZBDeviceHeartbeat.getInstance().sendHeartbeat(d);
		return d;
	}

	private void markDeviceUpdated(XLDevice device) {
		device.setUpdated(true);
		device.setUpdateTime(System.currentTimeMillis());
		device.setChanged(true);
	}

	/**
	 * Replaces the current box without posting a DeviceFlagEvent, without selecting a peer and
	 * without saving the last-bound id.
	 */
	public synchronized void setCurrentDeviceDirect(XLDevice d) {
		currentDevice = d;
	}

	/**
	 * The fref text rides along as the task's user data for the request.
	 */
	public void requestDeviceList(String userId, String fref) {
		XLLog.log(TAG, "requestDeviceList fref"+fref);
		QueryDeviceListRequestTask taskListReq = new QueryDeviceListRequestTask(userId);
		taskListReq.setUserData(fref);
		NetRequestManager.getInstance().addTask(taskListReq);
	}
	
	public void refreshDevices(String fref) {
		refreshDeviceList(fref);
	}

	public void refreshDevices(String userId, String fref) {
		requestDeviceList(userId, fref);
	}

	public synchronized List<XLDevice> getDevices() {
		return getDeviceList();
	}

	public boolean hasDevice(String deviceId) {
		return findDeviceById(deviceId) != null;
	}

	public void refreshDeviceList(String fref) {
		String userId = LoginHelper.getInstance().getUserInfo().getUserId();
		requestDeviceList(userId, fref);
	}

	/**
	 * Queries the white-list state of one user; an empty or null id sends nothing.
	 */
	public void requestWhiteList(String userId) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		QueryWhiteListTask whiteListRequestTask = new QueryWhiteListTask(userId);
		String[] userIds = new String[] { userId};
		whiteListRequestTask.setWhiteList(userIds, null);
		NetRequestManager.getInstance().addTask(whiteListRequestTask);
	}
	
	/**
	 * Sign-in with login source 3 arms the forced switch, so the next server answer selects the
	 * first available box; the list request is sent here only when handleLoginUserChange has not
	 * already handled a new user.
	 */
	public void onEventMainThread(LoginHelper.LoginSuccessEvent loginSuccess) {
		XLLog.d(TAG, "onLogin SUCCESS!");
		if (LoginHelper.getInstance().getUserInfo().getLoginFrom() == 3) {
			// 赚钱宝拉起
			XLLog.d(TAG, "赚钱宝拉起的");
			forceSwitchState = STATE_FORCE_SWITCH;
		}

		boolean pending = handleLoginUserChange();
		// 如果用户没有改变,则请求设备列表
        if (!pending) {
			requestDeviceList(LoginHelper.getInstance().getUserInfo().getUserId(), "loginsuccess");
		}

		// 重新进行上传通知的状态判断
		BackupServiceNotification.getInstance().refreshState();

		// 在登录成功后，获取当前用户的白名单列表
		requestWhiteList(LoginHelper.getInstance().getUserInfo().getUserId());
	}

	/**
	 * The stored user id becomes whatever LoginHelper reports after sign-out, and the rows are
	 * reloaded with type 2 so an empty result still posts an empty DeviceListEvent before the list
	 * request.
	 */
	public void onEventMainThread(LoginHelper.LogoutEvent logouted) {
		XLLog.d(TAG, "onLogout!");
		// 设备管理数据处理
		setLoginUserId(LoginHelper.getInstance().getUserInfo().getUserId());
		loadDeviceData(2);
		// 在登出后，请求离线用户id的列表数据
		requestDeviceList(LoginHelper.getInstance().getUserInfo().getUserId(), "onlogout");

		// 重新进行上传通知的状态判断
		BackupServiceNotification.getInstance().refreshState();
	}

	/** A failed login queries no device list, so the wait for the first query (loading dialogs) ends here. */
	public void onEventMainThread(LoginHelper.LoginStateEvent loginError) {
		XLLog.d(TAG, "onLogin ERROR!");
		if (!isQueryDone()) {
			setQueryDone(true);
			EventBus.getDefault().post(new DeviceListReadyEvent());
		}
	}

	private void dumpStackTrace() {
		StackTraceElement[] elements = Thread.getAllStackTraces().get(Thread.currentThread());
		for (StackTraceElement ele : elements) {
			XLLog.log(TAG, ele.toString());
		}
	}

	/**
	 * Queries the white-list state of the given boxes; an empty or null list sends nothing.
	 */
	public void requestWhiteListForUsers(String requestUserId, List<String> routerids) {
		if (routerids == null || routerids.isEmpty()) {
			return;
		}
		QueryWhiteListTask whiteListRequestTask = new QueryWhiteListTask(requestUserId);
		String[] deviceIds = new String[routerids.size()];
		routerids.toArray(deviceIds);
		whiteListRequestTask.setWhiteList(null, deviceIds);
		NetRequestManager.getInstance().addTask(whiteListRequestTask);
	}

	/**
	 * Asks the server to replace the anonymous id with the signed-in user's id;
	 * onEvent(SubstituteUserEvent) handles the result.
	 */
	public void requestSubstituteAnonymousId() {
		XLLog.d(TAG, "requestSubstituteAnonymousId Enter! ");
		SubstituteAnonymousidRequestTask reqTask = new SubstituteAnonymousidRequestTask(
				LoginHelper.getInstance().getUserInfo().getUserId(), getInstance().getAnonymousId());
		NetRequestManager.getInstance().addTask(reqTask);
	}

	/**
	 * 绑定设备
	 */
	public void bindDevice(String deviceId, String userId, String aliasName,
			String appId) {
		// The id is upper-cased before the lookup to match stored ids. An already-bound device
		// short-circuits with BindDeviceEvent code 1 and no request.
		deviceId = deviceId.toUpperCase();
		if (null != getInstance().findDeviceById(deviceId)) {
			EventBus.getDefault().post(
					new BindDeviceEvent(1,
							userId, deviceId));
			return;
		}

		BindDeviceRequestTask bindDevictTask = new BindDeviceRequestTask(deviceId,
				userId, aliasName, appId);
		NetRequestManager.getInstance().addTask(bindDevictTask);
	}

	/**
	 * 解绑设备
	 */
	public void unbindDevice(String deviceId, String userId) {
		// Bail-out order: an unknown box posts -5, a bind type of 0 posts -2, and neither sends a
		// request.
		XLDevice unBindedDevice = getInstance().findDeviceById(deviceId);
		UnbindDeviceEvent event;
		if (null == unBindedDevice) {
			event = new UnbindDeviceEvent(
					-5, userId, deviceId);
			EventBus.getDefault().post(event);
			return;
		}

		String uniqueKey = unBindedDevice.getPid();
		if (unBindedDevice.getBindType() == 0) {
			event = new UnbindDeviceEvent(-2,
					userId, deviceId);
			EventBus.getDefault().post(event);
			return;
		}

		// Bit 4 of the bind type chooses the route. Example: type 1, as updateSingleDeviceData
		// sets, has the bit clear and queues UnBindDeviceRequestTask; type 5 has it set and
		// unbinds through the remote-download task on an io thread.
		if((unBindedDevice.getBindType() & 4)==0){
			UnBindDeviceRequestTask unBindDeviceTask = new UnBindDeviceRequestTask(deviceId,
					userId);
			NetRequestManager.getInstance().addTask(unBindDeviceTask);
			return;
		}

		new RemoteDownloadUnBindReqTask(uniqueKey).getObservable()
				.subscribeOn(Schedulers.io())
				.subscribe(
						new UnbindDeviceResultAction(this, unBindedDevice, deviceId, userId),
						new UnbindUserErrorAction(this, userId, deviceId));
	}

	/**
	 * 修改设备昵称
	 */
	public void updateDeviceAlias(String deviceId, String userId,
			String newAliasName) {
		// Queues the rename only; the in-memory alias changes when a later server list or
		// setDeviceAlias brings the new name.
		UpdateDeviceAliasRequestTask updateDeviceAliasTask = new UpdateDeviceAliasRequestTask(
				userId, deviceId, newAliasName);
		NetRequestManager.getInstance().addTask(updateDeviceAliasTask);
	}

	/**
	 * A success with a null response changes nothing. Every result, success or error, ends the
	 * first-query wait, and DeviceListReadyEvent is posted only once.
	 */
	public void onEvent(QueryDeviceResultEvent event) {
		if (event.getErrorCode() == 0) {
			QueryDeviceListResponse result = event.getResponse();
			if (result != null) {
				XLLog.d(TAG, "QueryDeviceListEvent SUCCESS");
				List<QueryDeviceInfo> deviceList = result.devices;
				getInstance().updateServerDeviceData(deviceList);
			}
		} else {
			XLLog.d(TAG, "QueryDeviceListEvent ERROR errorcode = "
					+ event.getErrorCode());
			// On error the LAN search still starts and an empty type-3 DeviceListEvent is posted,
			// so listeners waiting on the list are not left hanging.
			XZBLanSearcher.getInstance().startSearch();
			EventBus.getDefault()
					.post(new DeviceListEvent(
							3, 0,
							null, null));
		}

		if (!getInstance().isQueryDone()) {
			getInstance().setQueryDone(true);
			EventBus.getDefault().post(new DeviceListReadyEvent());
		}
	}

	/**
	 * On success the event's getName() value becomes the forced target and its getPath() value the
	 * user whose list is re-queried, so the new box becomes current once it appears in the answer.
	 */
	public void onEvent(BindDeviceEvent bindDeviceEvent) {
		if (0 == bindDeviceEvent.getErrorCode()) {
			getInstance().setForceSwitchDeviceId(bindDeviceEvent.getName());
			requestDeviceList(bindDeviceEvent.getPath(), "binddevice");
			XLLog.d(TAG, "BINDDEVICE SUCCESS!");
		} else {
			XLLog.d(TAG, "BINDDEVICE ERROR errorcode = "
					+ bindDeviceEvent.getState());
		}
	}

	public void onEvent(UnbindDeviceEvent unbindDeviceEvent) {
		if (0 == unbindDeviceEvent.getErrorCode()) {
			XLLog.d(TAG, "UNBINDDEVICE SUCCESS!");
			handleUnbindDevice(unbindDeviceEvent.getPath(),
					unbindDeviceEvent.getName());
		}
	}

	/**
	 * The box is pruned from the list before postUnbindDeviceChange, so the replacement choice
	 * cannot pick it again.
	 */
	public void handleUnbindDevice(String strUserId,
			String unBindedDeviceId) {
		XLLog.log("UnBindDeviceMessageHandler", "strUserId = " + strUserId
				+ " unBindedDeviceId=" + unBindedDeviceId);
		XZBDeviceDatabaseManager.getInstance().deleteDevice(unBindedDeviceId,strUserId);
		getInstance().removeDevicesByXzbId(unBindedDeviceId);
		postUnbindDeviceChange(unBindedDeviceId);
		BackupServiceNotification.getInstance().updateNotification(2, false, unBindedDeviceId, "", "", "", 0, 0, 0);
		TimeAlbumConfig.removeTokenKey(unBindedDeviceId);
	}

	/**
	 * With no current box nothing is posted. When another box is current only an empty type-4
	 * event goes out; when the removed box was current, the first box with online state 1, else
	 * the first box, is chosen and the whole list is posted.
	 */
	private void postUnbindDeviceChange(String deviceId) {
        final XLDevice currentDevice = getInstance().getCurrentDevice();
        if (currentDevice == null)
            return;
        if (!currentDevice.getDeviceId().equals(deviceId)) {
            XLLog.d(TAG, "UNBINDDEVICE SUCCESS post event not current device!");
            EventBus.getDefault().post(
                    new DeviceListEvent(4,
                            0, null, null));
        } else {
            getInstance().setCurrentDevice(null);
            List<XLDevice> deviceList = getInstance().getXZBDevices();
            if (deviceList.isEmpty()) {
                XLLog.d(TAG,
                        "UNBINDDEVICE SUCCESS post event is current device dont have device!");
                EventBus.getDefault().post(
                        new DeviceListEvent(
                                4, 0, null,
                                null));
            } else {
                List<DeviceChangeItem> postEventList = new ArrayList<DeviceChangeItem>();
                boolean selectedFirst = false;
                for (XLDevice device : deviceList) {
                    String d = device.getDeviceId();
                    String aliasName = device.getAliasName();
                    int onlineState = device.getOnlineState();
                    postEventList.add(new DeviceChangeItem(d, aliasName,
                            onlineState));
                    if (!selectedFirst
                            && onlineState == 1) {
                        getInstance().setCurrentDevice(device);
                        selectedFirst = true;
                    }
                }
                if (!selectedFirst) {
                    getInstance().setCurrentDevice(deviceList.get(0));
                }
                String currentDeviceId = getInstance().getCurrentDeviceId();
                if (currentDeviceId == null) {
                    currentDeviceId = "";
                }
                XLLog.d(TAG,
                        "UNBINDDEVICE SUCCESS post event is current device has device!");
                EventBus.getDefault().post(
                        new DeviceListEvent(
                                4, 0,
                                postEventList, currentDeviceId));
            }
        }
	}

	/**
	 * 监听替换用户事件
	 */
	public void onEvent(SubstituteUserEvent substituteUserEvent) {
		// On success the Rx actions run on an io thread; on failure the forced target is dropped
		// and the list is requested for the signed-in user.
		if (0 == substituteUserEvent.getErrorCode()) {
			XLLog.d(TAG, "SubstituteUserEvent success");
			Observable.just(true)
					.subscribeOn(Schedulers.io())
					.doOnSubscribe(new SubstituteRefreshAction(this))
					.subscribeOn(Schedulers.io())
					.subscribe(new SubstituteAnonymousAccountAction(this));

		} else {
			getInstance().setForceSwitchDeviceId(null);
			requestDeviceList(LoginHelper.getInstance().getUserInfo().getUserId(), "substitutefail");

		}
	}

	/**
	 * Updates the white-list flag of the signed-in user only, and of boxes found by exact id;
	 * entries for unknown boxes are ignored.
	 */
	public void onEvent(WhiteListEvent event) {
		if (event.errorCode == 0) {
			List<UserResponse> userids = event.response.userids;
			List<DeviceResponse> deviceids = event.response.deviceids;
			if (userids != null && !userids.isEmpty()) {
				for (UserResponse user : userids) {
					if (LoginHelper.getInstance().getUserInfo().getUserId().equals(user.userid)) {
						LoginHelper.getInstance().getUserInfo().setInWhiteList(user.result == 1);
					}
				}
			}

			if (deviceids != null && !deviceids.isEmpty()) {
				XLDevice curDevice;
				for (DeviceResponse device : deviceids) {
					curDevice = getInstance().findDeviceById(device.device);
					if (curDevice != null) {
						curDevice.setWhiteListed(device.result == 1);
						// 设置当前设备的specialRight
						curDevice.setRightsValue(device.getRightsValue());
					}
				}

			}
		}
	}

	// 处理网络变化，切换网络连接方式，映射关系查询
	public void onEvent(NetChangeEvent event) {
		// Events are ignored until the first query is done, and any type other than 1 is ignored
		// as well.
		int eventType = event.getType();
		if (!getInstance().isQueryDone()
				|| eventType != 1) {
			return;
		}
		int netstate = event.getStatus();
		if (netstate == 1) {
			XLLog.d(TAG, "NetChangeEvent WIFI startSearch");
			// 如果wifi状态，开启内网扫描
			XZBLanSearcher.getInstance().startSearch();
		} else if (netstate == 2) {
			// 从Wifi状态切换到移动连接，去掉本地扫描标签
			for (XLDevice device : getInstance().getDeviceList()) {
				if (device.isLanConnected()) {
					device.setLanConnected(false);
				}
			}
		} else if (netstate == 3) {
			// Status 3 marks every device offline with FLAG_SYNC_ENABLED and no LAN link, posting
			// one type-6 DeviceListEvent per device; an empty list posts none, while the toast
			// shows in both cases.
			for (XLDevice d : getInstance().getDeviceList()) {
				// 从Wifi状态切换到断开连接状态，直接设置离线
				d.setOnlineState(2);
				d.setStatus(XLDevice.FLAG_SYNC_ENABLED);
				d.setLanConnected(false);
				EventBus.getDefault().post(
						new DeviceListEvent(
								6, 0,
								null, null));
			}
			TimeAlbumApplication.getInstance();
			Toast.makeText(TimeAlbumApplication.getAppContext(), "网络已断开",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The request sends the id as the caller gave it, while the lookup and the listeners use the
	 * upper-cased form.
	 */
	public void bindDeviceV2(String deviceId, String userId, String aliasName,
			String nck) {
		String upperDeviceId = deviceId.toUpperCase();
		// An already-known device short-circuits with BindDeviceEvent code 1. The listeners
		// receive the upper-cased id.
		if (null != getInstance().findDeviceById(upperDeviceId)) {
			EventBus.getDefault().post(
					new BindDeviceEvent(1,
							userId, upperDeviceId));
		} else {
			BindDeviceV2RequestTask task = new BindDeviceV2RequestTask(userId,
					deviceId, aliasName, nck);
			task.setResponseListener(new BindDeviceResponseListener(this,userId, upperDeviceId));
			task.setErrorListener(new BindDeviceV2ErrorListener(this,task, userId, upperDeviceId));
			NetRequestManager.getInstance().addTask(task);
		}
	}

	/**
	 * The lookup is exact and not upper-cased, so the id must already be in stored form; an
	 * unknown box posts -5 and sends nothing.
	 */
	public void unbindDeviceV2(String deviceId, String userId) {
		if (null == getInstance().findDeviceById(deviceId)) {
			EventBus.getDefault().post(
					new UnbindDeviceEvent(
							-5, userId,
							deviceId));
			return;
		}
		UnbindDeviceV2RequestTask task = new UnbindDeviceV2RequestTask(deviceId,
				userId);
		task.setResponseListener(new UserUnbindDeviceResponseListener(this,userId, deviceId));
		task.setErrorListener(new UserUnbindDeviceErrorListener(this,userId, deviceId));
		NetRequestManager.getInstance().addTask(task);
	}

	/**
	 * Same pattern as unbindDeviceV2: an unknown box posts a -5 BindAdminEvent with the owner and
	 * id, otherwise the task goes out with listeners bound to this manager.
	 */
	public void bindAdmin(String deviceId, String owner) {
		if (null == getInstance().findDeviceById(deviceId)) {
			EventBus.getDefault().post(
					new BindAdminEvent(
							-5,
							owner, deviceId));
			return;
		}

		BindAdminRequestTask task = new BindAdminRequestTask(deviceId,
				owner);
		task.setResponseListener(new BindAdminResponseListener(this,owner, deviceId));
		task.setErrorListener(new BindAdminErrorListener(this,owner, deviceId));
		NetRequestManager.getInstance().addTask(task);
	}

	/**
	 * Like bindAdmin, but posting UnbindAdminEvent and queuing UnbindAdminRequestTask.
	 */
	public void unbindAdmin(String deviceId, String owner) {
		if (null == getInstance().findDeviceById(deviceId)) {
			EventBus.getDefault().post(
					new UnbindAdminEvent(
							-5,
							owner, deviceId));
			return;
		}
		UnbindAdminRequestTask task = new UnbindAdminRequestTask(deviceId,
				owner);
		task.setResponseListener(new UnbindAdminResponseListener(this,owner, deviceId));
		task.setErrorListener(new UnbindAdminErrorListener(this,owner, deviceId));
		NetRequestManager.getInstance().addTask(task);
	}

	public void getDeviceAdmin(String deviceId) {
		// The -5 GetDeviceAdminEvent carries the device id and a null second value.
		if (null == getInstance().findDeviceById(deviceId)) {
			EventBus.getDefault().post(
					new GetDeviceAdminEvent(
							-5,
							deviceId, null));
			return;
		}
		GetDeviceAdminRequestTask task = new GetDeviceAdminRequestTask(
				deviceId);
		task.setResponseListener(new GetDeviceAdminResponseListener(this,deviceId));
		task.setErrorListener(new GetDeviceAdminErrorListener(this,deviceId));
		NetRequestManager.getInstance().addTask(task);
	}
}
