/*
 * Runs one LAN device search at a time through a lazily created singleton. After init(), starting
 * a search clamps the timeout, starts the three named searchers and posts a timeout task on the
 * main thread. Found devices arrive as EventBus events and are kept once per id in foundDevices.
 * Each is merged into the device manager's list: a known device is marked LAN and online, and an
 * unknown one is added only if the signed-in user has bound it. When the timeout fires, listed
 * devices not found in this run lose their LAN flag, the one-shot callback and the registered
 * listeners get the results, and foundDevices is cleared.
 */
package com.cyvolio.timealbum.devicemanager.searcher;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceDatabaseManager;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.searchimpl.DeviceInfoSearch;
import com.cyvolio.timealbum.devicemanager.searcher.searchimpl.SSDPSearch;
import com.cyvolio.timealbum.devicemanager.searcher.searchimpl.SingleSearch;
import com.cyvolio.timealbum.devicemanager.searcher.searchimpl.Searcher;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;
import com.cyvolio.timealbum.event.lansearch.SearchResultHolder;
import com.cyvolio.timealbum.event.lansearch.SearchResultListHolder;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XZBLanSearcher {
    /**
     * 初始化搜索器HashMap的容量值
     */
    public static final int INITIAL_CAPACITY = 4;

    static final String TAG = XZBLanSearcher.class.getSimpleName();

    /** 默认5秒超时 */
    private static final int DEFAULT_TIMEOUT = 5000;

    /**
     * Lower bound in milliseconds enforced by setTimeout; any smaller request is raised to this
     * value.
     */
    public static final int MIN_TIMEOUT = 1000;

    /** 超时时间 */
    private int timeout;

    /** 是否处于搜索中 */
    private boolean searching;

    /**
     * 每个不同的搜索方法，实现方式或有不同，例如搜索超时，封装在各自的层面
     *
     * @see Searcher
     * @see SSDPSearch
     * @see SingleSearch
     */
    private Map<String, Searcher> searchers;

    /**
     * 搜索任务调度
     *
     */
    public class SearchDispatcher {
        /**
         * Although the name only mentions a timeout, this starts the searcher registered under
         * searcherName. The name must be one of the keys put in init(), since an unknown name gets
         * null from the map and the call throws NullPointerException.
         */
        public void setSearcherTimeout(String searcherName, int timeout) {
            searchers.get(searcherName).startSearch(timeout);
        }

        /**
         * 开启所有的搜索任务
         */
        public void startAllSearches() {
            // Reads the outer class's timeout, so tryStartSearch has to call setTimeout before
            // calling this.
            setSearcherTimeout("SingleSearch",timeout);
            setSearcherTimeout("SSDPSearch", timeout);
            setSearcherTimeout("DeviceInfoSearch", timeout);
        }
    }

    /**
     * 搜索任务调度
     *
     * @see SearchDispatcher
     */
    private SearchDispatcher dispatcher;

    /**
     * 搜索总的回调
     */
    private SearchCallback callback;

    /**
     * 搜索完成之后，操作查找到的设备，该回调会被多处调用
     *
     */
    public interface SearchCallback {
        /**
         * Called from onEvent(LanSearchEvent) the first time a device id is seen in a run.
         */
        void onDeviceFound(SearchResult device);

        /**
         * Called from notifyCallbacks with the list handed to onSearchFinished, which is a copy of
         * foundDevices when it comes through finishSearch.
         */
        void onSearchFinished(List<SearchResult> devices);
    }

    /**
     * 监听器列表
     *
     */
    private List<SearchCallback> callbacks;

    /**
     * 搜索到的近场设备信息
     */
    public static class SearchedDevice extends SearchResult {
        private String deviceId = "";
        private String ip = "";
        private String name = "";

        /**
         * Null arguments become empty strings. The id and ip are upper-cased and the name is kept
         * as given, so devices built from "ab12" and "AB12" both carry the id "AB12".
         */
        public SearchedDevice(String deviceId, String name, String ip) {
            this.deviceId = deviceId == null ? "" : deviceId.toUpperCase();
            this.name = name == null ? "" : name;
            this.ip = ip == null ? "" : ip.toUpperCase();
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public String getIp() {
            return ip;
        }

        @Override
        public void setIp(String ip) {
            // Unlike the constructor, the setters store the value exactly as given, with no null
            // check and no upper-casing.
            this.ip = ip;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }
    }

    public static SearchedDevice createSearchedDevice(String deviceId, String name, String ip) {
        return new SearchedDevice(deviceId, name, ip);
    }

    /**
     * Devices found in the current run, holding at most one entry per device id. It is filled by
     * onEvent(LanSearchEvent), reported by finishSearch and emptied by the timeout task.
     */
    private List<SearchResult> foundDevices;

    /**
     * 静态内部类，持有本类的单例，懒加载的写法
     *
     *
     */
    private static class InstanceHolder {
        /**
         * Created by class initialization on the first getInstance() call. The constructor sets
         * nothing, so init() must run before any search or listener call.
         */
        private static final XZBLanSearcher INSTANCE = new XZBLanSearcher();
    }

    private XZBLanSearcher() {
    }

    public static XZBLanSearcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 代替构造函数，初始化一些数据
     */
    public void init() {
        // 初始化搜索器
        searchers = new HashMap<String, Searcher>(INITIAL_CAPACITY);
        // These keys must match the names SearchDispatcher passes to setSearcherTimeout.
        searchers.put("SSDPSearch", new SSDPSearch());
        searchers.put("SingleSearch", new SingleSearch());
        searchers.put("DeviceInfoSearch", new DeviceInfoSearch());

        // 初始化调度器
        dispatcher = new SearchDispatcher();

        // 初始化搜索到的设备
        foundDevices = new ArrayList<>();

        // 初始化监听器列表
        callbacks = new LinkedList<>();

        // 注册本类到EventBus
        EventBusHelper.register(this);
    }

    public boolean isSearching() {
        return searching;
    }

    /**
     * 使用默认超时时间搜索，如果当前正在搜索，则不重复启动
     */
    public void startSearch() {
        XLLog.d(TAG, "开始搜索近场，总的入口 timeout = " + timeout);
        tryStartSearch(DEFAULT_TIMEOUT);
    }

    /**
     * 使用指定超时时间搜索，如果当前正在搜索，则不重复启动，如果传入的超时小于最小超时，则使用最小超时
     */
    public void startSearch(int timeout) {
        XLLog.d(TAG, "开始搜索近场，总的入口 timeout = " + this.timeout);
        tryStartSearch(timeout);
    }

    /**
     * 使用指定超时时间，带搜索完成回调搜索，可以用于手动特定搜索
     */
    public void startSearchWithCallback(int timeout, SearchCallback callback) {
        // Stored before the start attempt, so a search that is already running still reports its
        // results to this callback. When the network check fails, the callback is called and
        // cleared at once.
        this.callback = callback;
        tryStartSearch(timeout);
    }

    // 处理搜索到的近场设备
    public void handleSearchedDevice(LanSearchEvent searchedDeviceEvent) {
        // Merges one found device into XZBDeviceManager: a known id is updated in place, and an
        // unknown id is added only if it is bound to the signed-in user.
        XLLog.d(TAG, "mSearchHeartBeatRunnable SearchedDeviceEvent find device");

        // 如果设备管理者的列表是空
        if (XZBDeviceManager.getInstance().getDeviceList().isEmpty()) {
            XLLog.d(TAG, "搜索到当前列表为空，下面判断是否绑定过");
            // 判断这个近场设备是否被绑定过 1.绑定过 2.没有绑定过
            addDeviceIfBound(searchedDeviceEvent);
        } else {
            // 原有的设备列表里面是不是存在的 id ip name
            if (updateDeviceIfExists(searchedDeviceEvent)) {
                // An update returns here, so the DeviceListEvent below is posted only on the add
                // paths.
                return;
            }
            XLLog.d(TAG, "搜索到当前列表不存在的，下面判断是否绑定过");
            // 如果搜索到的不存在原有列表中，判断是否绑定过
            addDeviceIfBound(searchedDeviceEvent);
        }

        if (!XZBDeviceManager.getInstance().getXZBDevices().isEmpty()) {
            // Here the event's second argument is 1, while onSearchFinished posts it with 0; no
            // event is posted when the manager holds no devices.
            EventBus.getDefault().post(new DeviceListEvent(8, 1, null, null));
        }
    }

    /**
     * Returns true when the id is already in the manager. Before returning, it forces online state
     * 1, sets the LAN flag and IP, and marks both change flags.
     */
    private boolean updateDeviceIfExists(LanSearchEvent searchedDeviceEvent) {
        XLDevice device = XZBDeviceManager.getInstance().findDeviceById(searchedDeviceEvent.getSearcher().getDeviceId());
        if (device != null) {
            XLLog.d(TAG, "搜索到当前列表存在，置为近场 ID = " + searchedDeviceEvent.getSearcher().getDeviceId() + " IP = " + searchedDeviceEvent.getSearcher().getIp());
            if (device.getOnlineState() != 1) {
                XLLog.d(TAG, "告知界面设备在线");
                device.setOnlineState(1);
            }
            // Only the switch from non-LAN to LAN triggers an immediate heartbeat; a device
            // already on the LAN just gets its IP refreshed if it differs.
            if (!device.isLan()) {
                device.setLan(true);
                device.setLanIp(searchedDeviceEvent.getSearcher().getIp());
                // on the LAN now: the heartbeat connects it (and takes the Wi-Fi's name) without waiting for its round
                XZBDeviceHeartbeat.getInstance().sendHeartbeat(device);
            } else if (!device.getLanIp().equals(searchedDeviceEvent.getSearcher().getIp())) {
                device.setLanIp(searchedDeviceEvent.getSearcher().getIp());
            }
            device.setLanStateChanged(true);
            device.setInfoChanged(true);
            return true;
        } else {
            return false;
        }
    }

    private void addDeviceIfBound(LanSearchEvent searchedDeviceEvent) {
        // The binding is looked up by device id together with the signed-in user's id, so this
        // relies on LoginHelper returning user info.
        if (XZBDeviceDatabaseManager.getInstance().isDeviceBound(searchedDeviceEvent.getSearcher().getDeviceId(), LoginHelper.getInstance().getUserInfo().getUserId())) {
            XLLog.d(TAG, "搜索到当前列表不存在，但是绑定过的，添加新设备");
            XLDevice device = XZBDeviceManager.getInstance().createXZBDevice(searchedDeviceEvent.getSearcher().getDeviceId());
            device.setName(searchedDeviceEvent.getSearcher().getName());
            device.setLan(true);
            device.setLanIp(searchedDeviceEvent.getSearcher().getIp());
            XZBDeviceManager.getInstance().addDevice(device);
            device.setLanStateChanged(true);
            device.setInfoChanged(true);
        } else {
            XLLog.d(TAG, "搜索到当前列表不存在，也没有绑定过的，啥也不做  deviceid = " + searchedDeviceEvent.getSearcher().getDeviceId());
        }
    }

    /**
     * 超时后处理总的搜索结果，未搜到的设备置为非近场
     */
    public void onSearchFinished(List<SearchResult> devices) {
        // Example: manager ids [A, B, C] and found ids [B] leave [A, C], and those two lose the
        // LAN flag, while B keeps what handleSearchedDevice set.
        List<String> xzbDeviceIds = XZBDeviceManager.getInstance().getXZBIdList();
        List<String> currentIds = new ArrayList<>();
        for (SearchResult device : devices) {
            currentIds.add(device.getDeviceId());
        }
        xzbDeviceIds.removeAll(currentIds);
        XLLog.d(TAG, "超时后处理总的结果，未搜到的设备: " + xzbDeviceIds.toString());
        XLDevice device = null;
        for (String deviceId : xzbDeviceIds) {
            device = XZBDeviceManager.getInstance().findDeviceById(deviceId);
            if (device != null) {
                device.setLan(false);
                device.setLanStateChanged(true);
                device.setInfoChanged(true);
            }
        }

        if (!XZBDeviceManager.getInstance().getXZBDevices().isEmpty()) {
            EventBus.getDefault().post(new DeviceListEvent(8, 0, null, null));
        }

        // Callbacks receive devices, but the event below carries the live foundDevices list, which
        // the timeout task clears right after this method returns.
        notifyCallbacks(devices);
        // 增加一个总的事件，List<SearchResult> searchResults
        EventBus.getDefault().post(new SearchResultListHolder(foundDevices));
    }

    /**
     * The single callback from startSearchWithCallback fires once and is then cleared, while
     * listeners added through addListener stay registered for later runs.
     */
    private void notifyCallbacks(List<SearchResult> devices) {
        if (callback != null) {
            callback.onSearchFinished(devices);
            callback = null;
        }
        if (callbacks != null && !callbacks.isEmpty()) {
            // A listener may add or remove listeners from inside its callback; the loop walks a
            // copy of this LinkedList.
            for (SearchCallback s : new ArrayList<>(callbacks)) {
                if (s != null) {
                    s.onSearchFinished(devices);
                }
            }
        }
    }

    /**
     * Despite its name, this changes no device; it only tells the single callback and each
     * non-null listener about a newly found device.
     */
    private void updateExistingDevice(SearchResult device) {
        if (callback != null) {
            callback.onDeviceFound(device);
        }
        if (callbacks != null && !callbacks.isEmpty()) {
            for (SearchCallback s : callbacks) {
                if (s != null) {
                    s.onDeviceFound(device);
                }
            }
        }
    }

    /**
     * 新增监听器
     */
    public void addListener(SearchCallback callback) {
        // Listeners persist across runs until removeListener is called; init() must run first,
        // because callbacks is null before then.
        callbacks.add(callback);
    }

    /**
     * 移除监听器
     */
    public void removeListener(SearchCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 如果当前不是搜索状态，则开启搜索，返回是否成功开启搜索的标志位
     */
    private boolean tryStartSearch(int timeout) {
        // A start requested mid-run does not restart the search. Instead, each device found so far
        // is re-posted as a SearchResultHolder, which onEvent(SearchResultHolder) merges again
        // against the current device list.
        if (isSearching()) {
            XLLog.d(TAG, "上次搜索还没结束，返回");
            for (SearchResult found : foundDevices) {
                EventBus.getDefault().post(new SearchResultHolder(found));
            }
            return false;
        }

        // With no network, or on a mobile network, the run finishes at once, reports the current
        // foundDevices, and searching stays false.
        if (!isNetworkUsable()) {
            XLLog.d(TAG, "当前没有网络或者是移动网络，返回");
            finishSearch();
            return false;
        }

        // 设置超时时间，记录搜索状态
        setTimeout(timeout);
        // Set before the searchers start, so any start that arrives meanwhile takes the early
        // return above; SearchTimeoutTask resets it.
        setSearching(true);

        // 调度器开始搜索
        dispatcher.startAllSearches();

        // 超时后检查
        scheduleTimeoutCheck();

        return true;
    }

    /**
     * 检查当前网络是否可以用
     */
    private boolean isNetworkUsable() {
        // Usable means connected and not on a mobile network; both checks use the application
        // context.
        boolean usable = true;
        if (!NetworkUtil.isNetworkAvailable(TimeAlbumApplication.getContext())) {
            XLLog.d(TAG, "当前没有网络，返回");
            usable = false;
        } else if (NetworkUtil.isMobileNetwork(TimeAlbumApplication.getContext())) {
            XLLog.d(TAG, "当前是移动网络，返回");
            usable = false;
        }
        return usable;
    }

    private void setTimeout(int timeout) {
        // Example: 500 becomes 1000, while 3000 is kept as it is.
        this.timeout = timeout < MIN_TIMEOUT ? MIN_TIMEOUT : timeout;
    }

    /**
     * Package-private so that SearchTimeoutTask can clear the flag when the run times out.
     */
    void setSearching(boolean searching) {
        this.searching = searching;
    }

    /**
     * 超时后检查
     */
    private void scheduleTimeoutCheck() {
        XLLog.d(TAG, "checkSearchEnd enter");
        // The Handler is created here and not kept, so the task cannot be removed, and every
        // started run ends on the main thread after timeout ms.
        new Handler(Looper.getMainLooper()).postDelayed(new SearchTimeoutTask(this), timeout);
    }

    /**
     * Called by the timeout task after finishSearch, so the next run starts with an empty list.
     */
    final void clearFoundDevices() {
        foundDevices.clear();
    }


    /**
     * 超时后结束的时候处理
     *
     * @see SearchCallback
     */
    final void finishSearch() {
        XLLog.d(TAG, "近场搜索时间已到或者没有wifi，结束! ");
        // Passes a copy, so the list handed to callbacks stays filled after clearFoundDevices
        // runs.
        onSearchFinished(new ArrayList<>(foundDevices));
    }

    // 搜索到近场设备的事件
    /**
     * The devices found so far, re-posted to a search asked for mid-search (the box list's own,
     * after sign-in): handled as when they were found, now against the list as it stands.
     */
    public void onEvent(SearchResultHolder holder) {
        // Locks the same monitor as onEvent(LanSearchEvent), so merges into the device manager
        // from the two handlers do not interleave.
        synchronized (this) {
            SearchResult found = holder.getSearcher();
            // Goes straight to handleSearchedDevice, skipping the foundDevices check and the
            // onDeviceFound notifications done in onEvent(LanSearchEvent).
            handleSearchedDevice(new LanSearchEvent(found.getDeviceId(), found.getName(), found.getIp()));
        }
    }

    public void onEvent(LanSearchEvent searchInstance) {
        synchronized (this) {
            // Held under the lock, the duplicate check and the add below act as one step, so
            // concurrent events cannot add the same id twice.
            boolean isFind = false;
            for (SearchResult device : foundDevices) {
                // A device counts as already found when its id equals the event's getDeviceId().
                if (device.getDeviceId().equals(searchInstance.getDeviceId())) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                // 首次找到该设备，先添加
                foundDevices.add(searchInstance.getSearcher());
                XLLog.d(TAG, "SearchInstanceEvent 找到了近场设备 deviceid =  " + searchInstance.getDeviceId());
                // 各自的回调
                handleSearchedDevice(searchInstance);
                // Listeners hear about the device only after the device manager has been updated
                // for it.
                updateExistingDevice(searchInstance.getSearcher());
            }
        }
    }

}
