/*
 * Application class that builds process-wide state: storage paths, a cache database, logging and
 * the app's managers. onCreate does the shared setup in the main process and the AutoBackupService
 * process, and starts the UI-side managers, plugins and Home-key watcher only in the main process;
 * any other process returns early with isMainProcess false. Activities register through
 * addActivity and removeActivity, and removing the last one calls exitApp, which pauses or cancels
 * transfers, closes the database and kills the process. The static path fields and database are
 * set by initStoragePaths and stay null until onCreate has got that far.
 */
package com.cyvolio.timealbum.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.common.pay.XLPayUtil;
import com.cyvolio.library.BaseApplication;
import com.cyvolio.library.utils.CrashHandler;
import com.cyvolio.library.utils.ProcessUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.sniffer.SnifferDialogHelper;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.common.db.DbFactory;
import com.cyvolio.timealbum.common.db.MainDbHelper;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.uploader.UploaderManager;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager;
import com.cyvolio.timealbum.event.app.ForegroundStateEvent;
import com.cyvolio.timealbum.helper.ClipboardHelper;
import com.cyvolio.timealbum.messagepush.MessagePushManager;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SiteStatisCache;
import com.cyvolio.timealbum.service.auto_backup.AutoBackupManager;
import com.cyvolio.timealbum.service.auto_backup.app_endpoint.AutoBackupClient;
import com.cyvolio.timealbum.tools.DnsHijackUtil;
import com.cyvolio.timealbum.tools.HomeWatcher;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.RunningModeUtil;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.log.XLLogHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.AccountAppConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseServerConfigManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.CachedDownloadTaskManager;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TimeAlbumApplication extends BaseApplication {
    public static final String TAG = "TimeAlbumApplication";
    /**
     * Set by the constructor, which runs before attachBaseContext and onCreate.
     */
    private static TimeAlbumApplication instance;

    /**
     * Directory paths here are joined to file names by plain concatenation, e.g. dbPath plus
     * cache.db, so the resource strings decide where separators fall.
     */
    public static String cachePath;
    /**
     * Opened from dbPath plus cache.db in initStoragePaths and closed by exitApp.
     */
    public static SQLiteDatabase database;
    public static String dbPath;
    public static String appPath;
    private static String rootPath;
    public static String upgradePath;
    public static String cacheSavePath;
    public static FileSyncManager fileSyncManager;
    /**
     * Cache for getAppVersion; null or empty means it has not been computed yet.
     */
    public static String appVersion;
    private static final String CACHE_DB_FILE_NAME = "cache.db";
    private Handler handler;
    /**
     * Activities in registration order; the last element is treated as the top activity.
     */
    private List<Activity> activityStack = new LinkedList<Activity>();
    /**
     * Starts true and is set false for every process except the main one, including the
     * AutoBackupService process after its shared setup.
     */
    private boolean isMainProcess = true;
    private boolean debugFlag;
    /**
     * Read by HomePressListener; the value 1 makes a Home press finish every tracked activity.
     */
    private int homeKeyMode = 0;
    private HomeWatcher homeWatcher;
    private boolean optionFlag = false;
    private boolean flagR = false;
    private boolean mainActivityCreated = false;
    boolean extraFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // These calls run before the process-name check, so config, running mode and crash
        // reporting are set up in every process.
        TimeAlbumConfig.init(getApplicationContext());
        RunningModeUtil.applyRunningMode(this);
        MobclickAgent.openActivityDurationTrack(false);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // The process name picks the setup level: full for the main package process, shared-only
        // for the AutoBackupService process, none for anything else.
        String process = ProcessUtil.getProcessName(appContext);
        Log.d(TAG, "onCreate, process=" + process);
        // A null name or any other process skips all remaining setup.
        if (null == process || (!process.equalsIgnoreCase("com.cyvolio.moviebar") && !process.equalsIgnoreCase("com.cyvolio.moviebar:AutoBackupService"))) {
            isMainProcess = false;
            return;
        }

        // Paths must be set first because XLLog.init below is given cachePath.
        initStoragePaths();

        ServerConfig.resetDomains();

        if (process.equalsIgnoreCase("com.cyvolio.moviebar")) {
            // The main process and the backup process pass different log names to XLLog.
            XLLog.init(appContext, cachePath, "xzbApp", StorageUtil.getLogLevel(), "0",
                    1048576);
        } else {
            XLLog.init(appContext, cachePath, "xzbAutoBackup",
                    StorageUtil.getLogLevel(), "0", 1048576);
        }
        XLLogHelper.getInstance().init(appContext);
        CrashHandler.getInstance().init(appContext);

        // Created on the thread running onCreate, the main thread, so runnables posted to it run
        // there.
        handler = new Handler();
        StatHelper.init(this);
        DnsHijackUtil.getInstance().start();
        AutoBackupManager.getInstance().init(appContext);
        UploaderManager.getInstance().init(appContext, 1);
        MainDbHelper.getInstance().init(appContext);

        // Everything in this branch starts only in the main process.
        if (process.equalsIgnoreCase("com.cyvolio.moviebar")) {

            initUmengStat(appContext);
            ImageLoaderUtil.init();
            LoginHelper.getInstance().init();
            fileSyncManager = FileSyncManager.getInstance();
            SiteStatisCache.getInstance().load(getAppContext());
            RemoteDownloadManger.getInstance().init();
            CachedDownloadTaskManager.getInstance().register();
            AutoBackupClient.getInstance().connect();
            XZBDeviceManager.getInstance().init();
            StatHelperConst.xzb_android_start_app.onEvent();
            ClipboardHelper.getInstance().register();
            SnifferDialogHelper.getInstance().init(this);
            DiagnoseServerConfigManager.getInstance().loadConfigFromServer();
            MessagePushManager.getInstance().init();

            // Runs after XZBDeviceManager.init so the anonymous id passed here comes from an
            // initialised manager.
            XLPayUtil.getInstance().init(
                    appContext,
                    AccountAppConfig.getAppId(),
                    getAppVersion(),
                    XZBDeviceManager.getInstance().getAnonymousId(),
                    AccountAppConfig.getAppKey());

            //监听Home键
            initHomeWatcher();

            PluginManager.getInstance().loadPlugins();

            UploadManager.getInstance().init();
            XLDownloadManager.getInstance().init(this);

        } else {
            // Reached by the AutoBackupService process: it keeps the shared setup but is not
            // reported as the main process.
            isMainProcess = false;
        }
    }

    /**
     * Picks a base volume, derives app, cache, database and upgrade directories from it, creates
     * each if missing, then opens the cache database. Example: volumes /storage/emulated/0 and
     * /storage/sdcard1 on API 18 give sdCardPath /storage/sdcard1; on API 19 or later the primary
     * storage path is used.
     */
    private void initStoragePaths() {
        String sdCardPath = null;
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        StorageManager sm = (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
        Method getDescription;
        ArrayList<String> externalStorages = new ArrayList<String>();
        try {
            // query mounted volume paths through the hidden StorageManager API
            getDescription = sm.getClass().getMethod("getVolumePaths");
            // If reflection fails, the catch leaves externalStorages empty and the primary storage
            // path is used.
            String[] storagePaths = (String[]) getDescription.invoke(sm);
            if (null != storagePaths && storagePaths.length > 2) {
                Log.e(TAG, "存在外置SD卡");
            }

            // Keeps each non-empty volume other than the primary one and skips any path containing
            // usbotg; a null result throws here and is swallowed by the catch.
            for (String path : storagePaths) {
                if (!TextUtils.isEmpty(path) && !TextUtils.equals(path, rootPath) && path.indexOf("usbotg") < 0) {
                    externalStorages.add(path);
                }
            }

        } catch (Exception ex) {
        }

        // A secondary volume is chosen only below API 19, and then always the first one found.
        if (externalStorages.size() > 0 && Build.VERSION.SDK_INT < 19) {
            sdCardPath = externalStorages.get(0);
        } else {
            sdCardPath = rootPath;
        }

        TimeAlbumApplication.rootPath = appContext.getString(R.string.str_xiazaibao_root_path);
        appPath = sdCardPath + TimeAlbumApplication.rootPath;

        File file = new File(appPath);
        if (!file.exists()) {
            // If the directory cannot be created on the chosen volume, fall back to primary
            // storage and rebase sdCardPath so the cache, db and upgrade directories follow it.
            if (!file.mkdirs()) {
                appPath = rootPath + TimeAlbumApplication.rootPath;
                file = new File(appPath);
                file.mkdirs();
                sdCardPath = rootPath;
            }
        }

        Log.i(TAG, "mAppPath:" + appPath);

        cachePath = sdCardPath + appContext.getString(R.string.str_xiazaibao_cache_path);
        file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i(TAG, "mCacheFilePath:" + cachePath);

        dbPath = sdCardPath + appContext.getString(R.string.str_xiazaibao_db_path);
        file = new File(dbPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i(TAG, "mDbPath:" + dbPath);

        // Opened only after its directory has been created above.
        database = DbFactory.openDatabase(dbPath + CACHE_DB_FILE_NAME);

        // Cached downloads are saved straight into the app directory.
        cacheSavePath = appPath;

        upgradePath = sdCardPath + appContext.getString(R.string.str_xiazaibao_upgrade_path);
        Log.i(TAG, "mUpgradePath:" + upgradePath);
        file = new File(upgradePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void initUmengStat(Context context) {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.updateOnlineConfig(context);
    }

    @Override
    public void onTerminate() {
        AutoBackupClient.getInstance().disconnect();
        XLLog.d(TAG, "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        XLLog.w(TAG, "onLowMemory");
        super.onLowMemory();
    }

    public static TimeAlbumApplication getInstance() {
        return instance;
    }

    public TimeAlbumApplication() {
        instance = this;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Teardown order: pause sync tasks, save site statistics, close the cache database, pause
     * downloads, cancel uploads, then kill the process. With a handler the kill is posted 200 ms
     * later; without one it happens at once.
     */
    public void exitApp() {
        FileSyncManager.getInstance().pauseAllTasks();
        SiteStatisCache.getInstance().save(getAppContext());
        database.close();
        XLDownloadManager.getInstance().pauseAllActive();
        UploadManager.getInstance().cancelAllTasks();

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }, 200);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    /**
     * The launch intent is started before exitApp so the request is sent before the process is
     * killed.
     */
    public void restartApp() {
        String packageName = getAppContext().getPackageName();
        PackageManager packageManager = getAppContext().getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(launchIntent);
        exitApp();
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removing the last tracked activity exits the app; the size check runs even if the activity
     * was not in the list, so an already empty list exits too.
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
        if (activityStack.size() <= 0) {
            exitApp();
        }
    }

    /**
     * Returns the most recently added activity still listed, or null when none are.
     */
    public Activity getTopActivity() {
        return activityStack.size() > 0 ? activityStack.get(activityStack.size() - 1) : null;
    }

    public void finishTopActivity() {
        Activity act = getTopActivity();
        if (null != act) {
            act.finish();
        }
    }

    /**
     * Clears the list directly rather than through removeActivity, so this method itself never
     * calls exitApp.
     */
    public void finishAllActivities() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Returns the live list, so callers that change it change the tracking.
     */
    public List<Activity> getActivities() {
        return activityStack;
    }

    /**
     * Starts true, so the app counts as backgrounded until onEnterForeground is first called.
     */
    private boolean inBackground = true;

    /**
     * Posts ForegroundStateEvent 0 for foreground; onEnterBackground posts 1.
     */
    public void onEnterForeground() {
        inBackground = false;
        EventBus.getDefault().post(new ForegroundStateEvent(0));
        XLLog.d(TAG, "onForeground");
    }

    public void onEnterBackground() {
        inBackground = true;
        EventBus.getDefault().post(new ForegroundStateEvent(1));
        XLLog.d(TAG, "onBackground");
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isMainProcess() {
        return isMainProcess;
    }

    public void setHomeKeyMode(int mode) {
        homeKeyMode = mode;
    }

    public int getHomeKeyMode() {
        return homeKeyMode;
    }

    /**
     * Called only in the main process; the watcher routes Home presses to HomePressListener.
     */
    private void initHomeWatcher() {
        homeWatcher = new HomeWatcher(appContext);
        homeWatcher.setListener(new HomePressListener(this));
        homeWatcher.startWatch();
    }

    public void setOptionFlag(boolean optionFlag) {
        this.optionFlag = optionFlag;
    }

    public boolean isOptionFlag() {
        return optionFlag;
    }

    public void setFlagR(boolean flagR) {
        this.flagR = flagR;
    }

    public boolean isFlagR() {
        return flagR;
    }

    public void setMainActivityCreated(boolean mainActivityCreated) {
        this.mainActivityCreated = mainActivityCreated;
    }

    public boolean isMainActivityCreated() {
        return mainActivityCreated;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    public boolean isExtraFlag() {
        return extraFlag;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            try {
                appVersion = String.format("%s.%d", appContext.getPackageManager().getPackageInfo(appContext.
                        getPackageName(), 0).versionName, appContext.getPackageManager().getPackageInfo(appContext.
                        getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appVersion = "0.0.0.0";
            }
        }
        return appVersion;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here because secondary dex classes must be loadable before onCreate runs.
        MultiDex.install(this);
    }


    public void setDebugFlag(boolean debugFlag) {
        this.debugFlag = debugFlag;
    }

    public boolean isDebugFlag() {
        return debugFlag;
    }
}
