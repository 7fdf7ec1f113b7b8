/*
 * Holds the one process-wide plugin list and answers which plugins appear at a position and in
 * what order. loadPlugins must run before the lists are read, because it creates and registers the
 * five built-in plugins. registerPlugin only appends, so a plugin registered twice appears twice.
 * getPluginsByPosition filters a copy by each plugin's isVisibleAt and sorts it, leaving the
 * shared list unchanged.
 */
package com.cyvolio.timealbum.plugins;

import android.text.TextUtils;

import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.findplugin.FindPlugin;
import com.cyvolio.timealbum.plugins.personalcenterplugin.PersonalCenterPlugin;
import com.cyvolio.timealbum.plugins.resourcesearch.ResourceSearchPlugin;
import com.cyvolio.timealbum.plugins.videoplugin.VideoPlugin;

import java.util.ArrayList;
import java.util.Collections;

public class PluginManager {
	private static String TAG = PluginManager.class.getSimpleName();

	public static int POSITION_NONE = -1;
	public static int POSITION_ALL = 0;
	public static int POSITION_MAIN = 1;
	public static int POSITION_HOME = 2;
	/**
	 * Shares the value 2 with POSITION_HOME, so a plugin asked about either gets the same number
	 * and cannot tell them apart.
	 */
	public static int POSITION_SECONDARY = 2;
	public static int POSITION_EXTRA = 3;
	/** The personal-center plugin's names for the positions that it serves. */
	public static int TYPE_PERSONAL_CENTER = POSITION_MAIN;
	public static int TYPE_MY_PAGE_CONTENT = POSITION_EXTRA;
	public static int TYPE_MEMBER_INFO = 4;

	private volatile static PluginManager instance;

	private ArrayList<PluginBase> plugins;

	private boolean initialized = false;

	private PluginManager() {
		plugins = new ArrayList<PluginBase>();
	}

	/**
	 * Double-checked locking; the volatile field makes the constructed instance visible to other
	 * threads.
	 */
	public static PluginManager getInstance() {
		if (instance == null) {
			synchronized (PluginManager.class) {
				if (instance == null) {
					instance = new PluginManager();
				}
			}
		}

		return instance;
	}

	public void loadPlugins() {
		// The flag is set only after all five registrations, so later calls do nothing.
		if (!initialized) {
			new VideoPlugin().register();
			new ResourceSearchPlugin().register();
			new PersonalCenterPlugin().register();
			new FindPlugin().register();
			new CloudPlugin().register();
			initialized = true;
		}
	}

	public ArrayList<PluginBase> getPlugins() {
		return plugins;
	}

	public void registerPlugin(PluginBase plugin) {
		plugins.add(plugin);
	}

	public PluginBase findPlugin(String pluginName) {
		if (!TextUtils.isEmpty(pluginName)) {
			for (PluginBase plugin : plugins) {
				if (TextUtils.equals(pluginName, plugin.getPluginName())) {
					return plugin;
				}
			}
		}

		return null;
	}

	public ArrayList<PluginBase> getPluginsByPosition(int position) {
		ArrayList<PluginBase> list = new ArrayList<PluginBase>();
		for (PluginBase plugin : plugins) {
			if (plugin.isVisibleAt(position)) {
				list.add(plugin);
			}
		}

		Collections.sort(list, new PositionComparator(this, position));
		return list;
	}
}
