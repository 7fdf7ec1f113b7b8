/*
 * Paged, in-memory list of device files that backs a FileSource view. refresh, loadBehind,
 * loadFront, loadByDate and loadAllWithCallback ask the XLDevice for files and pass callbacks.
 * onLoadResult merges unseen files by id, updates the throttle time, clears requestId and notifies
 * LoadListeners. A non-zero requestId blocks the paging loads, and a short page blocks them for
 * one second. Devices without the whitelisted feature are served by cache tasks posted to the main
 * thread. acquire/release counts users and resets the collection after the last release.
 */
package com.cyvolio.timealbum.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.FileSource;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.tools.TimeFormatter;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class XLFileCollection implements FileSource {
	private static final String TAG = "XLFileCollection";

	/**
	 * Methods here update files and fileIds together; onLoadResult uses the id set to skip files
	 * already held.
	 */
	protected List<XLFile> files = new LinkedList<XLFile>();
	protected List<LoadListener> listeners = new LinkedList<LoadListener>();
	/**
	 * Offset that loadBehind passes to loadFileList; clearAll resets it to 0.
	 */
	int startIndex = 0;
	protected Set<Long> fileIds = new HashSet<Long>();
	protected XLDevice device = null;
	private int refCount = 0;
	/**
	 * Id of the request in flight, or 0 when idle. onLoadResult and clearAll reset it.
	 */
	protected int requestId = 0;
	private long listFilter = 0;
	private int category = 0;
	private int sortOrder = 0;
	private boolean descending = false;
	private int sortType = 0;
	/**
	 * Millis of the last short, empty or failed load; paging calls return false until 1000 ms have
	 * passed. 0 means no throttle.
	 */
	protected long lastLoadTime = 0;
	/**
	 * Day start in seconds (loadByDate adds 86399 to reach the day's last second). A non-zero
	 * value switches loadBehind to time paging and enables loadFront.
	 */
	public long pivotTime = 0;
	public static final int PAGE_SIZE = 90;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	/**
	 * Skip counts that loadFront and loadBehindByTimePivot pass to loadFileListByTime.
	 */
	public int countBeforePivot; // 定位之前的元素个数
	int countAfterPivot; // 定位之后的元素个数
	int loadMode;

	/**
	 * Cleared by loadByDate and reported by hasMoreItems.
	 */
	boolean hasMore = true;
	boolean endReached = false;
	FileListCache searchCache = null;
	private boolean paused = false;

	public XLFileCollection() {
		refCount = 0;
	}

	public void acquire() {
		++refCount;
	}

	/**
	 * Resets at refCount <= 0, so an extra release still ends at 0. init calls acquire, so a
	 * collection set up once needs one close.
	 */
	public void release() {
		--refCount;
		if (refCount <= 0) {
			reset();
		}
	}

	/**
	 * Files are appended as they are; fileIds, being a set, keeps one copy of each id.
	 */
	public void appendFrom(XLFileCollection from) {
		if (from != null) {
			files.addAll(from.files);
			fileIds.addAll(from.fileIds);
		}
	}

	/**
	 * Must run before any load, since it sets the device and creates the main-thread handler that
	 * cache tasks are posted to. It also takes one reference.
	 */
	public void init(Context context, XLDevice device, int category,
			long listFilter, int sortOrder, boolean descending, int sortType) {
		this.device = device;
		this.listFilter = listFilter;
		this.sortOrder = sortOrder;
		this.descending = descending;
		this.sortType = sortType;
		this.category = category;
		mainHandler = new Handler(Looper.getMainLooper());
		acquire();
	}

	/**
	 * Uses the device set by init, so call it after init. A null or empty keyword turns caching
	 * off.
	 */
	public void setSearchKeyword(String searchKeyword) {
		if (searchKeyword == null || searchKeyword.isEmpty()) {
			searchCache = null;
		} else {
			searchCache = new FileListCache(device, searchKeyword);
		}
	}

	public void close() {
		release();
	}

	/**
	 * Clears the device, so loads return false until init runs again.
	 */
	protected void reset() {
		fileIds.clear();
		files.clear();
		device = null;
		refCount = 0;
	}

	void saveToCache() {
		if (searchCache != null && files.size() > 0 && device != null && device.isWhiteListedFeature()) {
			searchCache.writeCacheAsync(files);
		}
	}

	public XLDevice getDevice() {
		return device;
	}

	@Override
	public final void addObserver(LoadListener o) {
		if (listeners.contains(o) == false) {
			listeners.add(o);
		}
	}

	@Override
	public void removeObserver(LoadListener o) {
		listeners.remove(o);
	}

	private Handler mainHandler = null;

	@Override
	public boolean loadBehind() {
        XLLog.d(TAG, "loadBehind");
		// Checks run in this order: busy or no device, then the throttle, then cache for
		// non-whitelisted devices, then time-pivot paging, and otherwise offset paging from
		// startIndex. For example, after a short page at t=5000 ms, a call at 5600 returns false
		// and one at 6000 proceeds.
		if (requestId != 0 || device == null) {
			return false;
		}
		if (lastLoadTime != 0
				&& System.currentTimeMillis() - lastLoadTime < 1000) {
			return false;
		}
		// 非点亮设备始终读cache
		if (device != null && !device.isWhiteListedFeature()) {
			// Returns true without setting requestId, so this path never blocks later calls.
			mainHandler.post(new CacheRefreshTask(this));
			return true;
		}
		if (pivotTime != 0) {
			return loadBehindByTimePivot();
		}
		final long startTime = System.currentTimeMillis();
		requestId = device.loadFileList(category, 0, startIndex, true, listFilter,
				PAGE_SIZE, sortOrder, descending, sortType,
				new LoadBehindCallback(this, startTime));
		return true;
	}

	@Override
	public boolean refresh() {
		XLLog.d(TAG, "refresh");
		if (requestId != 0 || device == null) {
			return false;
		}
		if (lastLoadTime != 0
				&& System.currentTimeMillis() - lastLoadTime < 1000) {
			return false;
		}
		if (device != null && !device.isWhiteListedFeature()) {
			mainHandler.post(new ReloadFromCacheTask(this));
			XLLog.d(TAG, "refresh from cache");
			return true;
		}
		final long startTime = System.currentTimeMillis();
		requestId = device.loadFileList(category, 0, 0, true, listFilter, PAGE_SIZE,
				sortOrder, descending, sortType, new RefreshFileListCallback(
						this, startTime));

		return true;
	}

	/**
	 * 加载当前定位之后的内容
	 */
	public boolean loadFront() {
		XLLog.d(TAG, "loadFront");
		if (requestId != 0 || device == null) {
			return false;
		}
		if (device != null && !device.isWhiteListedFeature()) {
			return false;
		}
		if (lastLoadTime != 0
				&& System.currentTimeMillis() - lastLoadTime < 1000) {
			return false;
		}
		if (pivotTime == 0) {
			return false;
		}
		XLLog.d(TAG, "countBeforePivot=" + countBeforePivot);
		long endTime = pivotTime + 86400L - 1;
		requestId = device.loadFileListByTime(endTime, Integer.MAX_VALUE, countBeforePivot,
				PAGE_SIZE, sortOrder, (!descending), sortType, listFilter,
				new TimeSegmentLoadCallback(this));
		return true;
	}

	private boolean loadBehindByTimePivot() {
		if (requestId != 0 || device == null) {
			return false;
		}
		// Repeats the guards because this method is private but self-contained. It mirrors
		// loadFront, using Integer.MIN_VALUE before the pivot day's end and the normal order flag.
		if (device != null && !device.isWhiteListedFeature()) {
			return false;
		}
		if (lastLoadTime != 0
				&& System.currentTimeMillis() - lastLoadTime < 1000) {
			return false;
		}
        XLLog.d(TAG, "loadBehindByTimePivot, countAfterPivot=" + countAfterPivot);

		final long endTime = pivotTime + 86400L - 1;
		final long startTime = System.currentTimeMillis();
		requestId = device.loadFileListByTime(Integer.MIN_VALUE, endTime,
				countAfterPivot,
				PAGE_SIZE, sortOrder, (descending), sortType, listFilter,
				new LoadBehindByTimeCallback(XLFileCollection.this, startTime));
		return true;
	}

	public void loadByDate(long date) {
        XLLog.d(TAG, "loadByDate");
		// Skips the throttle and whitelist checks. For example, date 86400 gives endTime 172799.
		// pivotTime is set after the request starts, so later loadBehind calls switch to time
		// paging.
		if (requestId != 0 || device == null) {
			return;
		}
		long endTime = date + 86400L - 1;
        XLLog.d(TAG, "time=" + TimeFormatter.formatTime(endTime));
		this.hasMore = false;// 禁止加载之后的页
		requestId = device.loadFileListByTime(Integer.MIN_VALUE, endTime, 0, PAGE_SIZE,
				sortOrder, (descending), sortType, listFilter,
				new TimeSegmentRefreshCallback(XLFileCollection.this));
		this.pivotTime = date;
	}

	/**
	 * newFiles is null on error and an empty list when nothing new arrived. Listeners always get
	 * cnt and offset, and requestId is cleared first so they can start another load.
	 */
	final void onLoadResult(int error, XLFile[] result, int offset,
			boolean isLoadBehind, int cnt) {
		List<XLFile> newFiles = null;
		if (error == 0) {
			newFiles = new LinkedList<XLFile>();
			if (result != null && result.length > 0) {
				for (int i = 0; i < result.length; ++i) {
					XLFile file = result[i];
					if (fileIds.add(file.getId())) {
						if (isLoadBehind) {
							files.add(file);
						} else {
							// Each new file goes in at index 0, so a front page A, B, C ends up as
							// C, B, A at the head of the list.
							files.add(0, file);
						}
						newFiles.add(file);
					}
				}
				// 未取满一页时记录时间，限制下次加载
				if (result.length < PAGE_SIZE) {
					lastLoadTime = System.currentTimeMillis();
				} else {
					lastLoadTime = 0;
				}
			} else {
				lastLoadTime = System.currentTimeMillis();
			}
		} else {
			lastLoadTime = System.currentTimeMillis();
		}
		requestId = 0;
		for (LoadListener listener : listeners) {
			listener.onLoaded(cnt, offset, newFiles);
		}
	}

	public int indexOfDate(long timeInSec) {
		// Converts seconds to a local calendar date, with the month made 1-based to match XLFile.
		// It returns the first file on that day or -1, using a linear scan.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInSec * 1000);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < files.size(); ++i) {
			XLFile f = files.get(i);
			if (year == f.getYear() && month == f.getMonth()
					&& day == f.getDay()) {
				return i;
			}
		}
		return -1;
	}

	public long getListFilter() {
		return listFilter;
	}

	public int getSortType() {
		return sortType;
	}

	@Override
	public boolean isLoading() {
		return requestId != 0;
	}

	public boolean hasMoreItems() {
		return hasMore;
	}

	@Override
	public boolean isEndReached() {
		return endReached;
	}

	/**
	 * Unlike reset, it keeps device, refCount and pivotTime. Clearing requestId lets a new load
	 * start at once.
	 */
	public void clearAll() {
		files.clear();
		fileIds.clear();
		startIndex = 0;
		requestId = 0;
		endReached = false;
	}

	@Override
	public XLFile getFile(int position) {
		if (position >= 0 && position < files.size()) {
			return files.get(position);
		}
		return null;
	}

	public XLFile getAdjacentFile(XLFile current, int offset) {
		// A file not in the list has index -1, so offset 1 yields index 0.
		int index = findNextIndex(files.indexOf(current), offset);
		if (index >= 0 && index < files.size()) {
			return files.get(index);
		}
		return null;
	}

	@Override
	public int getCount() {
		return files == null ? 0 : files.size();
	}

	public int indexOfFile(XLFile file) {
		return files.indexOf(file);
	}

	public List<XLFile> getFiles() {
		return files;
	}

	/**
	 * Steps one position at a time in the sign of shiftWheel, |shiftWheel| times, and returns -1
	 * once it leaves the list. With 10 files, index 8 and shift 3, it visits 9, then 10 is out, so
	 * the result is -1. With shift 0 the loop never runs and currentIdx comes back unchanged.
	 */
	public int findNextIndex(int currentIdx, int shiftWheel) {
		for (int i = 0; i != shiftWheel; i += shiftWheel / Math.abs(shiftWheel)) {
			currentIdx += shiftWheel / Math.abs(shiftWheel);
			if (currentIdx < 0 || currentIdx >= files.size()) {
				currentIdx = -1;
				break;
			}
		}
		return currentIdx;
	}

	/**
	 * 本地数据删除 文件
	 * 
	 * @param file
	 */
	public void removeFile(XLFile file) {
		files.remove(file);
		fileIds.remove(file.getId());
	}

	@Override
	public void removeFileById(long id) {
		// Only the first file with that id is removed from the list.
		fileIds.remove(id);
		for (int i = 0; i < files.size(); ++i) {
			XLFile f = files.get(i);
			if (id == f.getId()) {
				files.remove(i);
				break;
			}
		}		
	}

	/**
	 * 转私密，本地文件更新
	 * 
	 * @param id 文件id
	 * @param isPrivate 是否私密
	 * @return 是否更新
	 */
	public boolean setFilePrivate(long id, boolean isPrivate) {
		// Updates the first file with that id in place; false means no file here has it.
		boolean bUpdate = false;
		for (int i = 0; i < files.size(); ++i) {
			XLFile f = files.get(i);
			if (id == f.getId()) {
				f.setFilePrivate(isPrivate);
				bUpdate = true;
				break;
			}
		}
		return bUpdate;
	}

	/**
	 * 加载全部
	 */
	public boolean loadAllWithCallback(final PivotListener listener) {
		// Nothing in this class clears pivotRequested, so only the first qualifying call loads. It
		// requests offset 0 with page size 0 and does not set requestId, so paging stays
		// unblocked.
		if (pivotRequested || device == null || !device.isWhiteListedFeature()) {
			return false;
		}
        pivotRequested = true;
        device.loadFileList(category, 0, 0, true, listFilter, 0, sortOrder, descending, sortType,
                new FileListCallback(this, listener));
        return true;
    }

    public interface PivotListener {
        public void onPivot(int from, int to);
    }

    boolean pivotRequested = false;

    public boolean isPivotRequested() {
		return pivotRequested;
	}
    
    /**
     * Stored for callers; nothing in this class reads it.
     */
    private int pivotIndex = 0;

    public int getPivotIndex() {
        return pivotIndex;
    }

    public void setPivotIndex(int pivotIndex) {
        this.pivotIndex = pivotIndex;
    }

    public interface LoadListener {
        void onLoaded(int cnt, int offset, List<XLFile> newFiles);

    }

}
