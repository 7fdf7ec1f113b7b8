/*
 * Shows image download tasks in a grid backed by ImageCacheAdapter, or an empty view when the list
 * from the fragment arguments has no items. Clicks go through onItemClicked. In selection mode a
 * click toggles membership in CacheActivity.selectedTasks and updates the activity's title, delete
 * button and select-all box; otherwise it pauses, resumes or opens the task according to its
 * status. Tasks are reloaded through the host activity on resume and on TaskChangedEvent type 1,
 * which arrive only between onResume and onPause. findPosition and getViewAt map viewer items back
 * to grid cells.
 */
package com.cyvolio.timealbum.ui.cache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.CacheFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.newimpl.TaskChangedEvent;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.imageviewer.ImagePagerCollection;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片缓存页面
 */
public class ImageCacheFragment extends CacheFragmentModule {

	private static final String TAG = ImageCacheFragment.class.getSimpleName();

	CacheActivity activity;

	GridView gridView;
	ImageCacheAdapter adapter;

	private boolean editMode = false;

	private RelativeLayout emptyView;

	private List<TaskInfo> taskList;
	ImageListCollection imageViewer;
	/**
	 * Handed this fragment and attached to every image collection that openFile builds.
	 */
	private ImagePagerCollection.ItemListener operateListener = new CacheItemListener(this);

	/**
	 * The list travels as a parcelable argument under TaskInfoList and is read back in initViews.
	 */
	public static ImageCacheFragment newInstance(final ArrayList<TaskInfo> taskInfos) {
		ImageCacheFragment fragment = new ImageCacheFragment();
		Bundle b = new Bundle();
		b.putParcelableArrayList("TaskInfoList", taskInfos);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guarded so a repeated onResume never registers twice, which EventBus rejects with an
		// exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		XLLog.log(TAG, "onResume");
		// activity is set in onCreateView and adapter in initViews; both are null until the view
		// has been created.
		if(activity!=null && adapter!=null){
			activity.loadTasks();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		XLLog.log(TAG, "onPause");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_imagecache, container,	false);
		initViews(v);
		setListeners();
		// Only a CacheActivity host is kept; under any other host, activity stays null and the
		// guarded reloads are skipped.
		if (getActivity() instanceof CacheActivity) {
			activity = (CacheActivity) getActivity();
		}
		return v;
	}

	public void onEvent(TaskChangedEvent event){
		// Only type 1 triggers a reload; any other type is ignored.
		if(event.getType()==1){
			if(activity!=null && adapter!=null){
				activity.loadTasks();
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSelectModeEnter() {
		if (adapter != null) {
			adapter.enableSelection();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onSelectModeExit() {
		if (adapter != null) {
			adapter.disableSelection();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setSelectMode(boolean selectMode) {
		editMode = selectMode;
	}

	/**
	 * Returns whether this tab holds any tasks.
	 */
	@Override
	public boolean hasData() {
		return taskList != null && !taskList.isEmpty();
	}

	private void initViews(View v) {
		gridView = (GridView) v.findViewById(R.id.gv_imagecache);
		emptyView = (RelativeLayout) v.findViewById(R.id.rl_imagecache_emptyview);
		if(getArguments()!=null){
			taskList = getArguments().getParcelableArrayList("TaskInfoList");
		}
		adapter = new ImageCacheAdapter(getActivity(),taskList);
		gridView.setAdapter(adapter);
		// Chooses between the grid and the empty view once, when the view is created.
		if(taskList.size()<=0){
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Reads the holder from the clicked view's tag, so view must be a cell made by
	 * ImageCacheAdapter.getView.
	 */
	final void onItemClicked(View view, int position) {
		if (adapter.isEditMode()) {
			// 包含
			if (CacheActivity.selectedTasks.contains(taskList.get(position))) {
				adapter.deselect(
						(ImageCacheAdapter.ImageCacheViewHolder) view.getTag(), position);
				activity.setSelectAllChecked(false);

			} else {
				adapter.select(
						(ImageCacheAdapter.ImageCacheViewHolder) view.getTag(), position);

				// Select-all is checked only once every task in this tab is selected; any deselect
				// unchecks it.
				if (CacheActivity.selectedTasks.containsAll(taskList)) {
					activity.setSelectAllChecked(true);
				}
			}
			activity.updateDeleteButton();
			activity.setTitleText("已选中" + CacheActivity.selectedTasks.size()+ "项");

		} else {
			TaskInfo taskInfo = taskList.get(position);
			// Statuses 65 and 66 pause, 67 and 68 resume, and 70 opens the file; any other status
			// does nothing.
			switch (taskInfo.getTaskStatus()) {
				case 65:
					TimeAlbumApplication.fileSyncManager.pauseTask(taskInfo.getTaskId());
					Toast.makeText(activity, "暂停任务", Toast.LENGTH_SHORT).show();
					break;
				case 66:
					TimeAlbumApplication.fileSyncManager.pauseTask(taskInfo.getTaskId());
					break;
				case 67:
					TimeAlbumApplication.fileSyncManager.resumeTask(taskInfo.getTaskId());
					break;
				case 68:
					TimeAlbumApplication.fileSyncManager.resumeTask(taskInfo.getTaskId());
					break;
				case 70:
					openFile(taskInfo);
					StatHelperConst.buffer_consume_photo.onEvent();
					break;
			}
		}

	}

	/**
	 * Builds viewer entries only for tasks with status 70 and marks the clicked task, matched by
	 * reference, as the current image.
	 */
	private void openFile(TaskInfo t) {
		File file = new File(t.getSavePath() + t.getTaskName());
		if(file.exists()){
			List<XLFile> cacheFiles = new ArrayList<XLFile>(taskList.size());
			CacheFile xlFile = null;
			for(TaskInfo task:taskList){
				if(task.getTaskStatus() == 70){
					CacheFile cacheFile = new CacheFile(XZBDeviceManager.getInstance().getCurrentDevice(), 0L, XLFile.XL_FILE_TYPE.XLFT_IMAGE);
					cacheFile.setFileUrl(task.getTaskUrl());
					cacheFile.setFileName(task.getTaskName());
					cacheFile.setThumnailUrl(task.getThumbnailUrl());
					cacheFile.setFileTempId(task.getTaskId());
					cacheFile.setLocalPath(task.getSavePath() + File.separator +task.getTaskName());
					if(t==task){
						xlFile = cacheFile;
					}
					cacheFiles.add(cacheFile);
				}
			}
			// If the clicked task is not among the entries, the viewer starts at the first one.
			if(xlFile==null){
				xlFile = (CacheFile) cacheFiles.get(0);
			}
			ImageListCollection mIvContent = new ImageListCollection(cacheFiles);
			mIvContent.addObserver(operateListener);
			mIvContent.setCurrentFile(xlFile);
			OperateResourceUtil.openImages(activity, mIvContent, 11);
		}else{
			Toast.makeText(activity, "该文件已被删除", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Matches the task URL against the viewer item's download URL. With no match it returns 0, the
	 * same as for the first item.
	 */
	int findPosition(XLFile item){
		for(int i=0;i<taskList.size();i++){
			if(taskList.get(i).getTaskUrl().equals(item.getDownLoadUrl())){
				return i;
			}
		}
		return 0;
	}
	/**
	 * Only visible positions have child views. With the first visible position at 8, position 10
	 * maps to child 2; any position off screen gives null.
	 */
	View getViewAt(int position){
		int firstVisiblePosition = gridView.getFirstVisiblePosition();
		int lastVisiblePosition = gridView.getLastVisiblePosition();
		View view = null;
		if(position >= firstVisiblePosition && position <= lastVisiblePosition) {
			view = gridView.getChildAt(position - firstVisiblePosition);
		}
		return view;
	}

}
