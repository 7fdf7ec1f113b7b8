/*
 * Keeps persistent settings and a few process-wide in-memory key sets. Instance methods go through
 * the getInstance singleton and use two kinds of SharedPreferences file: a "_Normal" file for
 * user-independent values, and a file picked from the login state for per-user values. Static
 * methods use a third file, named after the class alone, and scope keys by appending the current
 * user id. Quick-access directories per device are stored as a JSON object holding a "dirs" array,
 * which is rewritten whole on each change. init must run before getBroadcastManager can return a
 * manager.
 */
package com.cyvolio.timealbum.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.UserInfoCenter;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeAlbumConfig {

    public static class EmptyHolder{

    }
    private static final String TAG = "TimeAlbumConfig";

	public static final boolean debugMode = true;
	
	public static final boolean debugLog = true;
	
	public static boolean initialized = false;
	public static boolean connected = false;

    public static final String CHOSEN_DEFAULT_BEFORE = "CHOSEN_DEFAULT_BEFORE";

    public static final String DEFAULT_VIDEO_PLAYER_PACKAGE_NAME = "DEFAULT_VIDEO_PLAYER_PACKAGE_NAME";

    public static final String DEFAULT_VIDEO_PLAYER_NAME = "DEFAULT_VIDEO_PLAYER_NAME";

    public static final String LATEST_CHECKED_VIDEO_PLAYER_NAME = "LATEST_CHECKED_VIDEO_PLAYER_NAME";
    public static final String UPDATE_SOFTWARE_INFO = "UPDATE_SOFTWARE_INFO";
    public static final String UPDATE_HARDWARE_INFO = "UPDATE_HARDWARE_INFO";
    public static final String UPDATE_SOFTWARE_PATH = "UPDATE_SOFTWARE_PATH";
    public static final String UPDATE_HARDWARE_PATH = "UPDATE_HARDWARE_PATH";

    /**
     * Key under which saveLoginPhoneNumber stores the number in the class-named file. Changing
     * this string orphans any number already saved.
     */
    public static final String LOGIN_PHONE_NUMBER = "LOGIN_PHONE_NUMBER";

	/**
	 * Null until init(Context) sets it.
	 */
	private LocalBroadcastManager broadcastManager;

    private TimeAlbumConfig() {
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile TimeAlbumConfig instance = null;
    /**
     * The first check avoids locking once the instance exists. The second check inside the lock
     * ensures two racing threads create only one instance.
     */
    public static TimeAlbumConfig getInstance(){
        if(instance==null){
            synchronized(TimeAlbumConfig.class){
                if(instance==null){
                    instance = new TimeAlbumConfig();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences(String prefName, int mode){
        Context appCtx = TimeAlbumApplication.getContext();
        return appCtx.getSharedPreferences(prefName, mode);
    }
    /**
     * 与用户无关的 Preferences
     */
    private SharedPreferences getNormalPreferences(){
        // The file name is the fully qualified class name plus "_Normal". This keeps it separate
        // from the class-named file used by the static helpers, so the same key in both files does
        // not collide.
        return getPreferences(TimeAlbumConfig.class.getName()+"_Normal", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 与用户相关的Preferences
     */
    private SharedPreferences getUserPreferences(){
        // Picks the file from the login state. One branch appends the user id directly, with no
        // separator: user id 42 gives "...TimeAlbumConfig42". The other branch returns the same
        // file as getNormalPreferences, so the setUser* keys then share a namespace with the
        // user-independent keys.
        if(!LoginHelper.getInstance().getUserInfo().isLoggedIn()){
            return getPreferences(TimeAlbumConfig.class.getName()+LoginHelper.getInstance().getUserInfo().getUserId(), Context.MODE_MULTI_PROCESS);
        }else{
            return getPreferences(TimeAlbumConfig.class.getName()+"_Normal", Context.MODE_MULTI_PROCESS);
        }
    }

    /**
     * Each setUser* call resolves the file again and commits synchronously on the calling thread.
     * A value written under one login state is read back from whichever file a later login state
     * selects.
     */
    public void setUserString(String key, String value){
        getUserPreferences().edit().putString(key, value).commit();
    }

    public void setUserLong(String key, long value){
        getUserPreferences().edit().putLong(key, value).commit();
    }

    public void setUserInt(String key, int value){
        getUserPreferences().edit().putInt(key, value).commit();
    }

    /**
     * Each getUser* call returns the default when the key is absent. A key stored with a different
     * type makes SharedPreferences throw ClassCastException.
     */
    public String getUserString(String key, String defaultValue){
        return getUserPreferences().getString(key, defaultValue);
    }

    public long getUserLong(String key, long defaultValue){
        return getUserPreferences().getLong(key, defaultValue);
    }

    public int getUserInt(String key, int defaultValue){
        return getUserPreferences().getInt(key, defaultValue);
    }

    public boolean getUserBoolean(String key, boolean defaultValue){
        return getUserPreferences().getBoolean(key, defaultValue);
    }

    public void setUserBoolean(String key, boolean value){
        getUserPreferences().edit().putBoolean(key, value).commit();
    }

    public void setFirstStart(boolean value){
        getNormalPreferences().edit().putBoolean("firststart", value).commit();
    }

    public boolean isFirstStart(){
        // Defaults to true, so a fresh install with nothing stored counts as a first start until
        // setFirstStart(false) runs.
        return getNormalPreferences().getBoolean("firststart", true);
    }

    public void setLogFileUploadHost(String logFileUploadHost){
        // Uses apply, which writes to disk asynchronously, unlike the commit used by most setters
        // here. A read right afterwards still sees the new value from memory.
        getNormalPreferences().edit().putString("LogFileUploadHost", logFileUploadHost).apply();
    }

    public String getLogFileUploadHost(String defaultValue){
        return getNormalPreferences().getString("LogFileUploadHost", defaultValue);
    }
    public void setDeviceUniqueId(String uniqueId){
        // The id is saved both in preferences and in uuid.txt under appPath. getDeviceUniqueId can
        // then recover it from the file if the preferences are cleared while the file remains.
        getNormalPreferences().edit().putString("deviceuniqueid", uniqueId).commit();
        FileUtil.writeFile(uniqueId, TimeAlbumApplication.appPath+"/uuid.txt");
    }

    public String getDeviceUniqueId(){
        // Lookup order is preferences first, then uuid.txt. A value found only in the file is
        // copied back through setDeviceUniqueId, which also rewrites the file.
        String uniqueId = getNormalPreferences().getString("deviceuniqueid", "");
        if(TextUtils.isEmpty(uniqueId)){
            //如果没有保存，再从文件里面检查一下
            uniqueId = FileUtil.readFile(TimeAlbumApplication.appPath+"/uuid.txt");
            if(TextUtils.isEmpty(uniqueId)){
                // A null or empty file result becomes "", so callers never get null.
                uniqueId = "";
            }else{
                setDeviceUniqueId(uniqueId);
            }
        }
        return uniqueId;
    }

    public void setLastBoundDeviceId(String deviceId){
        getNormalPreferences().edit().putString("lastbounddeviceid", deviceId).commit();
    }

    public String getLastBoundDeviceId(){
        return getNormalPreferences().getString("lastbounddeviceid", "");
    }

    public boolean isRemoteDownloadPrivate(String deviceId){
        // The key is per device in the per-user file: device "abc" uses
        // "RemoteDownloadPrivate_abc". The default is false.
        return getUserBoolean("RemoteDownloadPrivate_"+deviceId, false);
    }

    public void setRemoteDownloadPrivate(String deviceId, boolean isPrivate){
        setUserBoolean("RemoteDownloadPrivate_"+deviceId, isPrivate);
    }

    public void setTimelineModeDefault(int timelineModeDefault){
        setUserInt("timeline_mode_default", timelineModeDefault);
    }

    public int getTimelineModeDefault(int defaultValue){
        return getUserInt("timeline_mode_default", defaultValue);
    }
    /**
     * Parses a stored value such as {"dirs":["/a","/b"]} into ["/a","/b"]. A missing key gives an
     * empty list. The result is a new list each call, so callers may change it freely until they
     * save it.
     */
    public ArrayList<String> getQuickAccessDirs(String deviceId){
        String key = "QuickAccessDir_" + deviceId;
        ArrayList<String> quickAccessDirs = new ArrayList<String>();

        String strValue = getUserPreferences().getString(key, null);
        if(strValue != null){
        	// An unparsable value is only logged, and the method returns whatever entries were
        	// read before the failure.
        	try {
    			JSONObject jsonObj = new JSONObject(strValue);
    			JSONArray dirsArray = jsonObj.getJSONArray("dirs");
    			for(int i=0;i<dirsArray.length();i++){
    				quickAccessDirs.add(dirsArray.getString(i));
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        }
        return quickAccessDirs;
    }
    
    /**
     * Replaces the stored value with the list serialized in its current order, committing
     * synchronously.
     */
    private void saveQuickAccessDirs(String key, ArrayList<String> quickAccessDirs){
    	JSONObject jsonOjb = new JSONObject();
    	JSONArray dirsArray = new JSONArray();
    	for(String dirPath : quickAccessDirs){
    		dirsArray.put(dirPath);
    	}
    	try {
			jsonOjb.put("dirs", dirsArray);
			
			Editor editor = getUserPreferences().edit();
	        editor.putString(key, jsonOjb.toString());
	        editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void removeQuickAccessDir(String deviceId, String dir){
        String key = "QuickAccessDir_" + deviceId;
        ArrayList<String> quickAccessDirs = getQuickAccessDirs(deviceId);
        // Only the first equal entry is removed. The break leaves the for-each loop right after
        // the removal, so the iterator never advances over the changed list and no
        // ConcurrentModificationException is thrown.
        for(String dirPath :quickAccessDirs){
        	if(dirPath.equals(dir)){
        		quickAccessDirs.remove(dirPath);
        		break;
        	}
        }
        // Saves even when nothing matched, which rewrites the same content.
        saveQuickAccessDirs(key, quickAccessDirs);
    }
    
    public boolean hasQuickAccessDir(String deviceId, String dir){
        // Matching is exact string equality, so "/a" does not match "/a/".
        ArrayList<String> quickAccessDirs = getQuickAccessDirs(deviceId);
        for(String dirPath :quickAccessDirs){
        	if(dirPath.equals(dir)){
        		return true;
        	}
        }
        return false;
    }
    
    public void removeQuickAccessDirs(String deviceId, String[] dirs){
        String key = "QuickAccessDir_" + deviceId;
        ArrayList<String> quickAccessDirs = getQuickAccessDirs(deviceId);
        // Walks from the end so that removing index i does not shift entries still to be visited.
        // Every saved copy equal to any of dirs goes: saved ["/a","/b","/a"] with dirs ["/a"]
        // leaves ["/b"].
        for(int i=quickAccessDirs.size()-1;i>=0;i--){
        	String dirPath = quickAccessDirs.get(i);
        	for(int j=0;j<dirs.length;j++){
        		if(dirPath.equals(dirs[j])){
        			quickAccessDirs.remove(i);
        			break;
        		}
        	}
        }
        saveQuickAccessDirs(key, quickAccessDirs);
    }

    //添加进常用路径
    public void addQuickAccessDirs(String deviceId, String[] dirs){
        String key = "QuickAccessDir_" + deviceId;
        ArrayList<String> quickAccessDirs = getQuickAccessDirs(deviceId);
        ArrayList<String> newAccessDirs = new ArrayList<String>();
        // With a non-empty stored list, a given dir is appended only if the list lacks it: stored
        // ["/a"] with dirs ["/a","/b"] gives ["/a","/b"]. With an empty stored list, all dirs are
        // copied in the given order.
        if(quickAccessDirs.size()>0){//防止重复添加
	        for(String dirPath : dirs){
	        	boolean existFlag = false;
	        	for(String quickAccessDirPath : quickAccessDirs){
	        		if(quickAccessDirPath.equals(dirPath)){
	        			existFlag = true;
	        		}
	        	}
	        	if(!existFlag){
	                newAccessDirs.add(dirPath);
	        	}
	        }
        }else{
        	Collections.addAll(newAccessDirs, dirs);
        }
        if(newAccessDirs.size()>0){
        	quickAccessDirs.addAll(newAccessDirs);
        }
        // Saves even when nothing new was added.
        saveQuickAccessDirs(key, quickAccessDirs);
    }
    
    public void clearQuickAccessDirs(String deviceId){
        ArrayList<String> quickAccessDirs = getQuickAccessDirs(deviceId);
        // Writes an empty list only when the stored list is non-empty, so a missing key stays
        // missing.
        if(quickAccessDirs.size()>0){
        	String key = "QuickAccessDir_" + deviceId;
        	saveQuickAccessDirs(key, new ArrayList<String>());
        }
    }
    
    public void resetQuickAccessDirs(String deviceId){
    	SharedPreferences preferences = getUserPreferences();
        String key = "QuickAccessDir_" + deviceId;
        ArrayList<String> quickAccessDirs = new ArrayList<String>();
        String strValue = preferences.getString(key, null); 
        // Checks only that the key exists. A stored empty or unparsable value is therefore also
        // overwritten with {"dirs":[]}.
        if(strValue != null){
	    	JSONObject jsonOjb = new JSONObject();
	    	JSONArray dirsArray = new JSONArray();
			try {
				jsonOjb.put("dirs", dirsArray);
				Editor editor = preferences.edit();
		        editor.putString(key, jsonOjb.toString());
		        editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
    }
    
    public void removeQuickAccessDirsContaining(String deviceId, String[] dirs){
        String key = "QuickAccessDir_" + deviceId;
        ArrayList<String> quickAccessDirs = getQuickAccessDirs(deviceId);
        for(int i=quickAccessDirs.size()-1;i>=0;i--){
        	String dirPath = quickAccessDirs.get(i);
        	for(int j=0;j<dirs.length;j++){
        		// Substring matching removes an entry containing any given string anywhere: dirs
        		// ["photos"] removes both "/photos/x" and "/old/photos".
        		if(dirPath.equals(dirs[j]) || dirPath.contains(dirs[j])){
        			quickAccessDirs.remove(i);
        			break;
        		}
        	}
        }
        saveQuickAccessDirs(key, quickAccessDirs);
    }


    public void setLastClipboardContent(String lastClipboardContent){
        getNormalPreferences().edit().putString("lastclipboardcontent", lastClipboardContent).commit();
    }

    public String getLastClipboardContent(){
        return getNormalPreferences().getString("lastclipboardcontent", "");
    }

    public void setDiskProtectedShowed(String diskSN, boolean flag){
        // The key is per disk serial in the user-independent file, and the default is false.
        getNormalPreferences().edit().putBoolean("diskProtectedShowed_"+diskSN, flag).commit();
    }

    public boolean isDiskProtectedShowed(String diskSN){
        return getNormalPreferences().getBoolean("diskProtectedShowed_"+diskSN, false);
    }

    public void setDownloadSortType(String diskSN, int downloadSortType){
        getNormalPreferences().edit().putInt("downloadSortType_"+diskSN, downloadSortType).commit();
    }

    public int getDownloadSortType(String diskSN){
        // Returns 1 when nothing is stored for that disk.
        return getNormalPreferences().getInt("downloadSortType_"+diskSN, 1);
    }

    public void setOpenLogDeviceIds(String openLogDeviceIds){
        // Stored with apply, so the disk write happens asynchronously.
        getNormalPreferences().edit().putString("OpenLogDeviceIds", openLogDeviceIds).apply();
    }

    public String getOpenLogDeviceIds(String defValue){
        return getNormalPreferences().getString("OpenLogDeviceIds", defValue);
    }

    //#######################以下为全局变量
	// 等待List
	static private HashMap<String, String> pendingKeys = new HashMap<String, String>();
	
	/**
	 * Each map serves as a set: the value is always "" and only key presence matters. Contents
	 * live in memory for the process lifetime and are never persisted.
	 */
	static private HashMap<String, String> clearedKeys = new HashMap<String, String>();
	static private HashMap<String, String> markedKeys = new HashMap<String, String>();
	static private HashMap<String, String> tokenKeys = new HashMap<String, String>();
	
	static public boolean hasPendingKey(String key) {
		return pendingKeys.containsKey(key);
	}

	static public void addPendingKey(String key) {
		pendingKeys.put(key, "");
	}

	/**
	 * Returns true for any key never passed to addClearedKey, and for every key after
	 * clearClearedKeys empties the set.
	 */
	static public boolean isNotClearedKey(String key) {
		return !clearedKeys.containsKey(key);
	}
	
	// 清除标记状态

	static public void addClearedKey(String key) {
		clearedKeys.put(key, "");
	}
	
	static public void addMarkedKey(String key) {
		markedKeys.put(key, "");
	}
	
	static public boolean hasMarkedKey(String key) {
		return markedKeys.containsKey(key);
	}
	
	static public void clearClearedKeys() {
		if (!clearedKeys.isEmpty())
			clearedKeys.clear();
	}

    //#######################以上为全局变量

	static private boolean deviceReady = false;
	/**
	 * A null device gives false. Otherwise the class-wide deviceReady flag and dev.isBound() must
	 * both hold.
	 */
	static public boolean isDeviceReady(XLDevice dev){
		if(dev==null)return false;
		return deviceReady&&dev.isBound();
	}


	public static boolean enabled = true;

	/**
	 * Must be called before getBroadcastManager, which returns null until then.
	 */
	public static void init(Context context) {
		TimeAlbumConfig config = getInstance();
		config.broadcastManager = LocalBroadcastManager.getInstance(context);

	}

	public static LocalBroadcastManager getBroadcastManager() {
		return TimeAlbumConfig.getInstance().broadcastManager;
	}
	
	
	public static boolean hasTokenKey(String key) {
		return tokenKeys.containsKey(key);
	}
	
	static public void addTokenKey(String key) {
		tokenKeys.put(key, "");
	}

	/**
	 * Returns true only when the key was present and has now been removed, so a second call for
	 * the same key returns false.
	 */
	public static boolean removeTokenKey(String key) {
		if (tokenKeys.containsKey(key)) {
			tokenKeys.remove(key);
			return true;
		}
		return false;
	}

	/**
	 * Scopes keys inside one shared file by suffix, whereas getUserPreferences switches files. Key
	 * "foo" with user id 42 becomes "foo_42".
	 */
	private static String getUserScopedKey(String key) {
        return key + "_" + UserInfoCenter.getCurrentUserId();
	}

	private static SharedPreferences getStaticPreferences(){
        Context appCtx = TimeAlbumApplication.getContext();
        // The file is named by the class name alone, separate from both the "_Normal" file and the
        // per-user files.
        return appCtx.getSharedPreferences(TimeAlbumConfig.class.getName(), Context.MODE_MULTI_PROCESS);
	}
	public static boolean getUserScopedBoolean(String key, boolean defaultValue) {
		return getStaticPreferences().getBoolean(getUserScopedKey(key), defaultValue);
	}

	public static void setUserScopedBoolean(String key, boolean value) {
		Editor editor = getStaticPreferences().edit();
		editor.putBoolean(getUserScopedKey(key), value);
		editor.commit();
	}

    public static String getUserScopedString(String key, String defaultVal) {
        String result = getStaticPreferences().getString(getUserScopedKey(key), defaultVal);
        XLLog.d(TAG, "getString , key is getUserKey(key) -> "+getUserScopedKey(key));
        XLLog.d(TAG, "getString , result -> "+result);
        return result;
    }

    public static boolean setUserScopedString(String key, String value) {
        XLLog.d(TAG, "getString , key is getUserKey(key) -> "+getUserScopedKey(key));
        XLLog.d(TAG, "getString , value -> "+value);
        // Returns commit's result, which is true when the value was written to disk.
        return getStaticPreferences().edit().putString(getUserScopedKey(key), value).commit();
    }

    public static boolean removeUserScopedKey(String key) {
        return getStaticPreferences().edit().remove(getUserScopedKey(key)).commit();
    }

    /**
     * Keys here are stored unscoped in the same file as the user-scoped ones. Shared "foo" and
     * scoped "foo" (stored as "foo_42") stay apart, but a shared key literally named "foo_42"
     * would overwrite user 42's scoped value.
     */
    public static boolean putSharedString(String key, String value) {
        return getStaticPreferences().edit().putString(key, value).commit();
    }
    public static String getSharedString(String key, String defVal){
        return getStaticPreferences().getString(key, defVal);
    }

    public static boolean removeSharedKey(String key) {
        return getStaticPreferences().edit().remove(key).commit();
    }

    /**
     * 短信验证码登录的手机号码
     */
    public static boolean saveLoginPhoneNumber(String phoneNumber) {
        // Stored unscoped, so one number is kept for all users. The method returns the commit
        // result.
        return getStaticPreferences().edit().putString(LOGIN_PHONE_NUMBER, phoneNumber).commit();
    }

    public static String getLoginPhoneNumber()
    {
        // Returns "" when no number was saved.
        return getStaticPreferences().getString(LOGIN_PHONE_NUMBER,"");
    }
	
}
