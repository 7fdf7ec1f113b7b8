/*
 * Caches per-device counters (images, videos, downloaded files, backed-up files and album photos)
 * and a summary of remote download tasks. Every change is announced through the default EventBus
 * as a DeviceAttributeChangeEvent carrying the device serial and an attribute type code. Each
 * update method sends one request to the device and passes a successful result to the matching
 * package-private setter, which posts only when the value differs. Album and backup counts go
 * through RxJava on a private single-thread scheduler and are delivered on the Android main
 * thread; the other counts arrive through DeviceCallback overrides. Remote download results are
 * folded into a RemoteDownloadInfo snapshot that each call replaces.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetPhotoAlbumRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetBackupFilesResponse;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;
import com.cyvolio.timealbum.event.devicemanager.DeviceAttributeChangeEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadTaskListResponse;
import com.cyvolio.timealbum.net.response.TaskInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class XLDeviceAttributeCache {
	public static String TAG = XLDeviceAttributeCache.class.getSimpleName();
	private XLDevice mDevice = null;
	private int mImageCount = 0;
	private int mVideoCount = 0;
	private int mDownloadedFileCount = 0;
	private int mBackupedFileCount = 0;
	private int mMyPhotoCount = 0;
	private int mRemoteDownloadingCount = 0;
	private int mRemoteDownloadFailed = 0;
	
	/**
	 * Attribute type codes carried in each DeviceAttributeChangeEvent so listeners can tell which
	 * value changed. Code 5 is posted by updateRemoteDownloadInfo; the others are posted by the
	 * matching setter.
	 */
	public static final int ATTRIBUTETYPE_IMAGECOUNT = 1;
	public static final int ATTRIBUTETYPE_VIDEOCOUNT = 2;
	public static final int ATTRIBUTETYPE_DOWNLOADEDFILECOUNT = 3;
	public static final int ATTRIBUTETYPE_BACKUPEDFILECOUNT = 4;
	public static final int ATTRIBUTETYPE_REMOTEDOWNLOADCOUNT = 5;
	public static final int ATTRIBUTETYPE_MY_PHOTO_COUNT = 6;

	public XLDeviceAttributeCache(XLDevice dev) {
		mDevice = dev;
	}
	
	public int getImageCount() {
		return mImageCount;
	}

	/**
	 * The setters post a DeviceAttributeChangeEvent only when the value actually changes, tagged with the device
	 * serial and the attribute type.
	 */
	final void setImageCount(int imageCount) {
		if (mImageCount != imageCount) {
			mImageCount = imageCount;
			EventBus.getDefault().post(new DeviceAttributeChangeEvent(mDevice.getSerialNumber(), ATTRIBUTETYPE_IMAGECOUNT));
		}
	}
	
	public int getVideoCount() {
		return mVideoCount;
	}
	
	final void setVideoCount(int videoCount) {
		if (mVideoCount != videoCount) {
			mVideoCount = videoCount;
			EventBus.getDefault().post(new DeviceAttributeChangeEvent(mDevice.getSerialNumber(), ATTRIBUTETYPE_VIDEOCOUNT));
		}
	}
	
	public int getDownloadedFileCount() {
		return mDownloadedFileCount;
	}
	
	final void setDownloadedFileCount(int downloadedFileCount) {
		if (mDownloadedFileCount != downloadedFileCount) {
			mDownloadedFileCount = downloadedFileCount;
			EventBus.getDefault().post(new DeviceAttributeChangeEvent(mDevice.getSerialNumber(), ATTRIBUTETYPE_DOWNLOADEDFILECOUNT));
		}
	}
	
	public int getBackupedFileCount() {
		return mBackupedFileCount;
	}
	
	final void setBackupedFileCount(int backupedFileCount) {
		if (mBackupedFileCount != backupedFileCount) {
			mBackupedFileCount = backupedFileCount;
			EventBus.getDefault().post(new DeviceAttributeChangeEvent(mDevice.getSerialNumber(), ATTRIBUTETYPE_BACKUPEDFILECOUNT));
		}
	}
	
	public int getMyPhotoCount() {
		return mMyPhotoCount;
	}

	final void setMyPhotoCount(int myPhotoCount) {
		if (mMyPhotoCount != myPhotoCount) {
			mMyPhotoCount = myPhotoCount;
			EventBus.getDefault().post(new DeviceAttributeChangeEvent(mDevice.getSerialNumber(), ATTRIBUTETYPE_MY_PHOTO_COUNT));
		}
	}

	/**
	 * Asks the device for the album rooted at "/" in count-only mode. On rtn 0 the total is
	 * stored, with a negative total clamped to 0. Any other rtn leaves the count unchanged, and
	 * errors are only logged.
	 */
	public void updateMyPhotoCount() {
		XLLog.debug(TAG, "updateMyPhotoCount");
		mDevice.getPhotoAlbum("/", DevGetPhotoAlbumRequest.PhotoAlbumMode.OnlyCount)
			.subscribeOn(mScheduler)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<DevGetPhotoAlbumResponse>() {
				   @Override
				   public void call(DevGetPhotoAlbumResponse devGetPhotoAlbumResponse) {
					   XLLog.debug(TAG, "updateBackupedFileCount onNext call");
					   if (devGetPhotoAlbumResponse.rtn == 0) setMyPhotoCount(devGetPhotoAlbumResponse.total >= 0 ? devGetPhotoAlbumResponse.total : 0);
				   }
			   }, new Action1<Throwable>() {
				   @Override
				   public void call(Throwable throwable) {
					   XLLog.error(TAG, "updateBackupedFileCount onError call" + throwable.getLocalizedMessage());
				   }
			   });
	}

	/**
	 * Summary of one remote task list: counts per state group, speeds from the response, byte
	 * totals, and the tasks kept after filtering. mTotalSize starts at 1, not 0, and later
	 * snapshots carry that total forward.
	 */
	public class RemoteDownloadInfo {
		public int mDownloadingTaskNum;		//下载中的任务数
		public int mPauseTaskNum;			//暂停的任务数
		public int mFailedTaskNum;			//失败的任务数
		public int mOtherTaskNum;			//其它状态的任务数
		public long mTotalSpeed;
		public long mVipSpeed;
		public long mTotalSize = 1l;		//总大小
		public long mDownloadedSize;		//已下载量
		
		public List<TaskInfo> mTasks;
	}
	
	/**
	 * Null until the first updateRemoteDownloadInfo call, so getRemoteDownloadInfo can return
	 * null.
	 */
	private RemoteDownloadInfo mRemoteDownloadInfo;
	public RemoteDownloadInfo getRemoteDownloadInfo() {
		return mRemoteDownloadInfo;
	}
	/**
	 * Folds a task list into a new snapshot and always posts a REMOTEDOWNLOADCOUNT event, whether
	 * or not anything changed. With no previous snapshot, or an empty previous task list, it
	 * builds the totals from scratch. Otherwise it carries the previous byte totals forward and
	 * adds only the change per task. The response's own task list is filtered in place and kept as
	 * mTasks.
	 */
	public void updateRemoteDownloadInfo(RemoteDownloadTaskListResponse cmd) {
		if (mRemoteDownloadInfo == null || mRemoteDownloadInfo.mTasks.size() == 0) {
			mRemoteDownloadInfo = new RemoteDownloadInfo();
			List<TaskInfo> taskInfos = cmd.getTasks();
			// Walks backwards so taskInfos.remove(i) never shifts an element not yet visited.
			// States 9 and 10 count as paused; 0, 8 and 37 as downloading; 12 and 38 as failed;
			// the rest as other. Paused or downloading tasks with size 0 or less, and all failed
			// tasks, are dropped from the list.
			for (int i = taskInfos.size() - 1; i >= 0; i--) {
				TaskInfo ti = taskInfos.get(i);
				int taskState = ti.getState();
				if ((taskState == 9) || (taskState == 10)) {
					mRemoteDownloadInfo.mPauseTaskNum++;
					if (ti.getSize() > 0) {
						mRemoteDownloadInfo.mTotalSize += ti.getSize();
						// Progress is in units of 1/10000, so size 50000 at progress 2500 adds
						// (50000/10000)*2500 = 12500. The integer division runs first, so a size
						// below 10000 contributes nothing.
						mRemoteDownloadInfo.mDownloadedSize += (ti.getSize() / 10000L) * ti.getProgress();
					} else
						taskInfos.remove(i);
				} else if ((taskState == 0) || (taskState == 8) || (taskState == 37)) {
					mRemoteDownloadInfo.mDownloadingTaskNum++;
					if (ti.getSize() > 0) {
						mRemoteDownloadInfo.mTotalSize += ti.getSize();
						mRemoteDownloadInfo.mDownloadedSize += (ti.getSize() / 10000L) * ti.getProgress();
					} else
						taskInfos.remove(i);
				} else if ((taskState == 12) || (taskState == 38)) {
					mRemoteDownloadInfo.mFailedTaskNum++;
					taskInfos.remove(i);
				} else
					mRemoteDownloadInfo.mOtherTaskNum++;

			}
			mRemoteDownloadInfo.mTotalSpeed = cmd.speedCount;
			mRemoteDownloadInfo.mVipSpeed = cmd.lixian_vip_speedCount;
			mRemoteDownloadInfo.mTasks = taskInfos != null ? taskInfos : new ArrayList<TaskInfo>();
		} else {
			List<TaskInfo> taskInfos = cmd.getTasks();
			// exists[i] marks previous task i as matched to a task in the new list. Each previous
			// entry is matched at most once, and the unmatched ones are handled after the loop.
			boolean[] exists = new boolean[mRemoteDownloadInfo.mTasks.size()];
			for (int i = 0; i < exists.length; i++)
				exists[i] = false;
			RemoteDownloadInfo remoteDownloadInfo = new RemoteDownloadInfo();
			remoteDownloadInfo.mTotalSpeed = cmd.speedCount;
			remoteDownloadInfo.mVipSpeed = cmd.lixian_vip_speedCount;
			remoteDownloadInfo.mTotalSize = mRemoteDownloadInfo.mTotalSize;
			remoteDownloadInfo.mDownloadedSize = mRemoteDownloadInfo.mDownloadedSize;
			for (int i = taskInfos.size() - 1; i >= 0; i--) {
				TaskInfo ti = taskInfos.get(i);
				int taskState = (ti).getState();
				int idx = indexOfRemoteDownloadInfo(ti.getId(), exists);
				// A task not in the previous snapshot adds its whole size and its current progress
				// share when paused or downloading, even when its size is 0 or negative. A matched
				// failed task adds the rest of its size beyond its previous progress. Any other
				// matched task adds the progress delta: size 100000 going from 4000 to 6000 adds
				// 10*2000 = 20000.
				if (idx == -1) {
					if ((taskState == 9) || (taskState == 10) || (taskState == 0) || (taskState == 8)
							|| (taskState == 37)) {
						remoteDownloadInfo.mTotalSize += ti.getSize();
						remoteDownloadInfo.mDownloadedSize += (ti.getSize() / 10000L) * ti.getProgress();
					}
				} else {
					// progress is counted in units of 1/10000; only the change since the previous snapshot is added
					if ((taskState == 12) || (taskState == 38))
						remoteDownloadInfo.mDownloadedSize += (ti.getSize() / 10000L) * (10000 - mRemoteDownloadInfo.mTasks.get(idx).getProgress());
					else
						remoteDownloadInfo.mDownloadedSize += (ti.getSize() / 10000L) * (ti.getProgress() - mRemoteDownloadInfo.mTasks.get(idx).getProgress());
				}

				// Uses the same state grouping as the first branch, but here only a negative size
				// drops a paused or downloading task. Failed tasks are always dropped, so they
				// never appear in the stored list for later matching.
				if ((taskState == 9) || (taskState == 10)) {
					remoteDownloadInfo.mPauseTaskNum++;
					if (ti.getSize() < 0)
						taskInfos.remove(i);
				} else if ((taskState == 0) || (taskState == 8) || (taskState == 37)) {
					remoteDownloadInfo.mDownloadingTaskNum++;
					if (ti.getSize() < 0)
						taskInfos.remove(i);
				} else if ((taskState == 12) || (taskState == 38)) {
					remoteDownloadInfo.mFailedTaskNum++;
					taskInfos.remove(i);
				} else
					remoteDownloadInfo.mOtherTaskNum++;
			}
			remoteDownloadInfo.mTasks = taskInfos != null ? taskInfos : new ArrayList<TaskInfo>();
			// Previous tasks missing from the new list get their remaining share added, as if they
			// had reached progress 10000.
			for (int i = 0; i < exists.length; i++)
				if (!exists[i])
					remoteDownloadInfo.mDownloadedSize += (mRemoteDownloadInfo.mTasks.get(i).getSize() / 10000L) * (10000 - mRemoteDownloadInfo.mTasks.get(i).getProgress());

			mRemoteDownloadInfo.mTasks.clear();
			mRemoteDownloadInfo = remoteDownloadInfo;
		}
		EventBus.getDefault().post(new DeviceAttributeChangeEvent(mDevice.getSerialNumber(), ATTRIBUTETYPE_REMOTEDOWNLOADCOUNT));
	}
	/**
	 * Searches the previous task list linearly by id, skipping entries already matched so
	 * duplicate ids pair up one by one. It marks the hit in exists and returns its index, or -1
	 * when none is left. Requires mRemoteDownloadInfo to be non-null and exists to be sized to its
	 * task list.
	 */
	private int indexOfRemoteDownloadInfo(String taskId, boolean[] exists) {
		for (int i = 0; i < mRemoteDownloadInfo.mTasks.size(); i++)
			if (!exists[i] && mRemoteDownloadInfo.mTasks.get(i).getId().equals(taskId)) {
				exists[i] = true;
				return i;
			}

		return -1;
	}
	
	/**
	 * Id of the latest video-count request; the callback in updateVideoCount ignores responses
	 * with a different msgId.
	 */
	int mVideoCountRequestId = 0;
	public void updateImageCount() {
		XLLog.debug(TAG, "updateImageCount");
    	// The arguments are passed to obtainFileList as given. Only the reported totalCount is
    	// used, and only when errorId is 0; the callback returns true in every case.
    	mDevice.obtainFileList(2,0,0,true,821l,0,0,true,0, new DeviceCallback() {
			@Override
			public boolean onObtainFileList(int errorId, String errorMsg, int msgId,
					XLFile[] files, int pageSize, int totalCount, int pageIndex,
					int flags) {
				if (errorId == 0)
					setImageCount(totalCount);
				return true;
			}
        });
	}
	public void updateVideoCount() {
		XLLog.debug(TAG, "updateVideoCount");
		// Stores the request id so that an older response arriving later cannot overwrite the
		// count. errorId 0 and 1 both count as success.
		mVideoCountRequestId = mDevice.obtainRealVideos(0,0,0,0,-1l,830l,0, new DeviceCallback() {
			@Override
			public boolean onObtainRealVideos(int errorId, String errorMsg,
			                                  int msgId, int totalCount, int pageIndex, List<XLFile> files) {
				if (mVideoCountRequestId != msgId) {
					return false;
				}
				if (errorId == 0 || errorId == 1)
					setVideoCount(totalCount);
				return true;
			}
		});
	}
	/**
	 * One worker thread shared by updateMyPhotoCount and updateBackupedFileCount, so their device
	 * requests are subscribed one at a time. Results are observed on the main thread, where the
	 * setters post their events.
	 */
	Scheduler mScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
	public void updateBackupedFileCount() {
		XLLog.debug(TAG, "updateBackupedFileCount");
		mDevice.getBackupFiles(0, 0, null)
				.subscribeOn(mScheduler)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<DevGetBackupFilesResponse>() {
					   @Override
					   public void call(DevGetBackupFilesResponse devGetBackupFilesResponse) {
						   XLLog.debug(TAG, "updateBackupedFileCount onNext call");
						   // Same rules as the photo count: rtn 0 stores the total, negative
						   // totals become 0, and other rtn values or errors leave the count
						   // unchanged.
						   if (devGetBackupFilesResponse.getRtn() == 0) setBackupedFileCount(devGetBackupFilesResponse.getTotal() >= 0 ? devGetBackupFilesResponse.getTotal() : 0);
					   }
				   }, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						XLLog.error(TAG, "updateBackupedFileCount onError call" + throwable.getLocalizedMessage());
					}
				});
	}
	public void updateDownloadedFileCount() {
		XLLog.debug(TAG, "updateDownloadedFileCount");
    	mDevice.getDownloadFiles(0, 0, 0, new DeviceCallback() {
    		@Override
    		public boolean onGetDownloadFiles(int errorId, String errorMsg,
    				int msgId, int totalCount, List<XLDownloadFile> files) {
    			// Only errorId 0 updates the count; the callback returns true in every case.
    			if (errorId == 0)
    				setDownloadedFileCount(totalCount);
    			return true;
    		}
        });
	}

}
