/*
 * Keeps process-wide lists of live activities and services in two static ArrayLists, reached
 * through a lazily created singleton, so other code can register them, read the most recent
 * activity and finish groups of them. addActivity appends, and moves an activity that is already
 * present to the end, so the end of the list is the top. removeActivity and removeService take
 * entries out. The finish methods call finish() or stopSelf(), and only finishSingleTopDuplicate
 * also removes its entry from the list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.app.Activity;
import android.app.Service;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护Activity栈的类
 */
public class ActivityHolder {
    private static final String TAG = ActivityHolder.class.getSimpleName();

    private static ActivityHolder intance;

    /**
     * When true, add, remove, finishAll and singleTop-duplicate steps are logged, along with any
     * caught exception; when false these methods run silently.
     */
    public static boolean debugLog = true;

    private ActivityHolder() {
    }

    /**
     * Static, so every caller shares the same lists; order is registration order, with the last
     * element as the top.
     */
    private static List<Activity> activityList = new ArrayList<Activity>();
    private static List<Service> serviceList = new ArrayList<Service>();
    
    /**
     * 得到实例
     */
    public static synchronized ActivityHolder getInstance() {
        if (null == intance) {
            intance = new ActivityHolder();
        }
        return intance;
    }
    
    /**
     * Returns the live list itself, so changes the caller makes alter the held stack directly.
     */
    public List<Activity> getActivityList() {
        return activityList;
    }
    
    public List<Service> getServiceList() {
        return serviceList;
    }

    /** 添加一个活动 */
    public void addActivity(Activity activity) {
        try{
        	if(activity != null && activityList != null){
        		// Re-adding a known activity removes it first and then appends it, moving it to
        		// the top instead of storing a duplicate; e.g. [A, B, C] plus A becomes [B, C, A].
        		if (containsActivity(activity)) {
        			removeActivity(activity);
        			activityList.add(activityList.size(), activity);
				}else{
					activityList.add(activity);
				}
        		if (debugLog) {
        			Log.i(TAG, "addActivity:" + activity + ";activityList.size=" + activityList.size());
        		}
        	}
        }catch(Exception e){
        	if (debugLog) {
        		Log.e(TAG, "addActivity异常:" + e.getMessage());
        	}
		}
    }

    /**
     * 移除一个活动
     * 
     * @param activity 要移除的活动
     */
    public void removeActivity(Activity activity) {
    	try {
    		if(activityList != null){
				// remove(Object) matches by equals and drops only the first occurrence; an unknown
				// or null activity just returns false and logs the miss.
				boolean removed = activityList.remove(activity);
				if (debugLog) {
					if (removed) {
						Log.i(TAG, "removeActivity:" + activity + ";activityList.size=" + activityList.size());
					} else {
						Log.i(TAG, "removeActivity:" + activity + "失败,Activity栈中无此Activity" + ";activityList.size=" + activityList.size());						
					}
				}
			}
		} catch (Exception e) {
			if (debugLog) {
				Log.e(TAG, "removeActivity异常:" + e.getMessage());
			}
		}
	}

    public void finishAllActivities() {
        if (debugLog) {
            Log.i(TAG, "finishAllActivity:" + "Activitys=" + activityList.size() + ",Services=" + serviceList.size());            
        }
        if(activityList != null){
        	int size = activityList.size();
        	// Walks from the top down, so the newest is finished first, and indices below i stay
        	// valid if an entry at or above i is dropped during the loop. Entries are not removed
        	// here.
        	for (int i = size - 1; i >= 0; i--) {
        		Activity activity = activityList.get(i);
        		if (null != activity) {
        			activity.finish();
        		}
        	}
        }
        
        if(serviceList != null){
        	int size = serviceList.size();
        	for (int i = size - 1; i >= 0; i--) {
	        	Service service = serviceList.get(i);
	        	if (null != service) {
					service.stopSelf();
				}
			}
        }
    }

    /**
     * 获取站在堆栈顶端的Activity
     */
    public Activity getTopActivity() {
        // An empty list makes this get(-1), which throws IndexOutOfBoundsException, so callers
        // need a non-empty activity list first.
        return activityList.get(activityList.size() - 1);
    }
    
    public boolean containsActivity(Activity activity) {
		return activityList.contains(activity);
	}
    
    public boolean hasActivitiesOrServices() {
    	return (activityList != null && activityList.size() > 0) 
    			|| (serviceList != null && serviceList.size() > 0);
    }

	public void addService(Service service) {
		try{
        	if(service != null && serviceList != null){
        		// Unlike addActivity, an already registered service is left where it is rather
        		// than moved to the end.
        		if(!serviceList.contains(service)){
        			serviceList.add(service);
        			if (debugLog) {
        				Log.i(TAG, "addService:" + service + ";serviceList.size=" + serviceList.size());
        			}
        		}
        	}
        }catch(Exception e){
        	if (debugLog) {
        		Log.e(TAG, "addService异常:" + e.getMessage());
        	}
		}
	}

	public void removeService(Service service) {
    	try {
    		if(serviceList != null){
				boolean removed = serviceList.remove(service);
				if (debugLog) {
					if (removed) {
						Log.i(TAG, "removeService:" + service + ";serviceList.size=" + serviceList.size());
					} else {
						Log.i(TAG, "removeService:" + service + "失败;serviceList.size=" + serviceList.size());						
					}
				}
			}
		} catch (Exception e) {
			if (debugLog) {
				Log.e(TAG, "removeService异常:" + e.getMessage());
			}
		}
	}

	/** 处于SingleTop类型时,如果在列表最顶层已经存在2个则关闭当前Activity */
	public void finishSingleTopDuplicate(Activity activity) {
		if (activity != null) {
			int listSize = activityList.size();
			// Fires only when the two newest entries both have the given activity's class name;
			// e.g. [A, B, B] called with a B finishes it, while [B, A, B] does not. The given
			// activity is then removed and finished even if it is not one of those two entries.
			if (listSize >= 2) {
				String currentActivityName = activity.getClass().getName();
				String topActivityName = activityList.get(listSize - 1).getClass().getName();
				String secondTopActivityName = activityList.get(listSize - 2).getClass().getName();
				if (currentActivityName.equals(topActivityName) 
						&& currentActivityName.equals(secondTopActivityName)) {
					if (debugLog) {
						Log.i(TAG, "singleTop类型" + activity + "在列表顶层存在2个，关闭掉当前Activity");						
					}
					activityList.remove(activity);
					activity.finish();
				}
			}
		}
	}
	
	/** 除此之外，关闭整个维护栈中同类Activity*/
	public void finishOtherSameClass(Activity activity) {
		if (activity != null) {
			String clsName = activity.getClass().getName();
			for (int i = 0; i < activityList.size(); i++) {
				// Matches by class name but skips the given instance by reference, so only other
				// instances of the same class are finished; the list is not changed.
				if (activityList.get(i).getClass().getName().equals(clsName) && activityList.get(i) != activity) {
					activityList.get(i).finish();
				}
			}
		}
	}

	/** 从第一个同类Activity开始，关闭其后除本Activity以外的所有Activity */
	public void finishFollowingSameClass(Activity activity) {
		if (activity != null) {
			String clsName = activity.getClass().getName();
			for (int i = 0; i < activityList.size(); i++) {
				// Only the first entry of the class matters: from it to the end, every entry
				// except the given one is finished, then the loop stops. E.g. [A1, B1, A2, C1]
				// with A2 finishes A1, B1 and C1.
				if (activityList.get(i).getClass().getName().equals(clsName)) {
					for (int j = i; j < activityList.size(); j++) {
						if (activityList.get(j) != activity) {
							activityList.get(j).finish();
						}
					}
					break;
				}
			}
		}
	}
	
	/** 关闭除本Activity以外的其他Activity */
	public void finishOtherActivities(Activity activity) {
		if (activity != null) {
			for (int i = 0; i < activityList.size(); i++) {
				// Compares by reference, so every other entry, whatever its class, is finished;
				// the list itself is not changed.
				if (activityList.get(i) != activity) {
					activityList.get(i).finish();
				}
			}
		}
	}
}
