/*
 * Runs keyword searches on the current device and keeps search history in a JSON file in the app's
 * files directory. search checks the device first and reports a message through the callback when
 * it cannot search. Otherwise it starts a device search and stores the returned task id, and
 * SearchDeviceCallback compares replies against that id. History loading falls back to an empty
 * list when the file is missing, empty or unparsable; saving reverses the list and cuts it to ten
 * entries.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.text.TextUtils;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryJSONBean;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.JsonManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalSearchRepositoryImpl implements LocalSearchRepository {
	private static final String HISTORY_FILE_NAME = "local_search_history";
	/**
	 * Id of the most recent search started here; SearchDeviceCallback ignores replies that carry
	 * any other id.
	 */
	long searchTaskId;
	private LocalSearchManager manager;

	private class HistoryItemComparator implements Comparator<HistoryItem> {
        private HistoryItemComparator() {
        }

        // Every pair compares as equal, so sorting keeps the current order
        public int compareHistoryItems(HistoryItem item1, HistoryItem item2) {
            return 0;
        }

        public int compare(HistoryItem item1, HistoryItem item2) {
            return compareHistoryItems(item1, item2);
        }
    }

	public LocalSearchRepositoryImpl(LocalSearchManager localSearchManager) {
		this.manager = localSearchManager;
	}

	public void search(String keyword, LocalSearchFragment.SearchCallback callback) {
		XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
		// A missing device, or one that is not the special kind, gets the not-connected message; a
		// device that fails the feature check gets the no-disk message.
		if (device == null || !device.isSpecialDevice()) {
			callback.onSearchKeyword("当前未连接设备，未搜索到任何文件");
		} else if (!device.isWhiteListedFeature()) {
            callback.onSearchKeyword("当前设备未插入硬盘，未搜索到任何文件");
        } else {
			this.searchTaskId = device.searchContent(keyword, 831L, new SearchDeviceCallback(this, callback));
		}
	}

	private String historyFilePath() {
		return TimeAlbumApplication.getContext().getFilesDir() + File.separator + HISTORY_FILE_NAME;
	}

	public List<HistoryItem> loadHistory() {
		List<HistoryItem> items;
		String historyPath = historyFilePath();
		File historyFile = new File(historyPath);
		if (historyFile.exists()) {
			String fileContent = FileUtil.readFile(historyFile);
			// An empty file reads as an empty history.
			if (TextUtils.isEmpty(fileContent)) {
				items = new ArrayList();
			} else {
				try {
					HistoryJSONBean historyBean = (HistoryJSONBean) JsonManager.getInstance().getJsonParser().fromJson(fileContent, HistoryJSONBean.class);
					items = historyBean.historyList;
				} catch (Exception e) {
					if (historyFile.exists()) {
						FileUtil.deleteFile(historyFile);
					}
					items = new ArrayList();
				}
			}
		} else {
			items = new ArrayList();
		}
		return items;
	}

	public void saveHistory(List<HistoryItem> items) {
		String historyPath = historyFilePath();
		File historyFile = new File(historyPath);
		// The old file is deleted first; if it exists and cannot be deleted, nothing is written
		// and the new list is dropped.
		if (!historyFile.exists() || FileUtil.deleteFile(historyFile)) {
			// Because the comparator ties every pair, the stable sort keeps the order and only the
			// reverse changes it: [a, b, c] becomes [c, b, a]. The caller's list is changed in
			// place.
			Collections.sort(items, new HistoryItemComparator());
			Collections.reverse(items);
			// Entries past the first ten are removed from the end, so a list of 13 loses indexes
			// 12, 11 and 10 in that order.
			if (items.size() > 10) {
				for (int i = items.size(); i > 10; i--) {
					items.remove(i - 1);
				}
			}
			HistoryJSONBean historyBean = new HistoryJSONBean();
			historyBean.historyList = items;
			String json = JsonManager.getInstance().getJsonParser().toJson(historyBean);
			FileUtil.writeFile(json, historyPath);
		}

	}
}
