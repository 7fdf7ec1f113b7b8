/*
 * Binds non-image download tasks into two-column grid cells that show a thumbnail, the file name,
 * a status line and a circular progress bar under a shade. The flow matches ImageCacheAdapter.
 * getView reuses cells through a view holder and paints selection from the static
 * CacheActivity.selectedTasks collection when edit mode is on, then calls loadThumbnail and
 * bindStatus. Thumbnails come only from the thumbnail URL or the memory cache. The status line
 * carries byte counts, a wait or pause message, or an error message chosen by error code.
 */
package com.cyvolio.timealbum.ui.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.utils.FileSizeUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.ui.view.CircleProgressBar;

import java.util.List;

public class OtherFileCacheAdapter extends BaseAdapter {
	private Context context;
	private List<TaskInfo> taskList;
	private LayoutInflater inflater;
	private boolean editMode;
	private static final String TAG = OtherFileCacheAdapter.class.getSimpleName();
	private int itemWidth;
	private int itemHeight;
	/**
	 * Shared across instances. The unknown-file icon stands in while loading, for an empty URI and
	 * on failure, and RGB_565 halves bitmap memory compared with four-byte pixels.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.query_dir_unknown).showImageForEmptyUri(R.drawable.query_dir_unknown).showImageOnFail(R.drawable.query_dir_unknown)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	public OtherFileCacheAdapter(Context context, List<TaskInfo> taskList){
		this.taskList = taskList;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Half the screen width, with the height at a 1.58 ratio and truncated; a width of 1080
		// gives 540 by 341.
		itemWidth = StorageUtil.getScreenWidth(context)/2;
		itemHeight = (int)(itemWidth/1.58);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return taskList==null?0:taskList.size();
	}

	@Override
	public Object getItem(int i) {
		return taskList==null?null:taskList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		OtherFileCacheViewHolder holder;
		TaskInfo taskInfo = taskList.get(i);
		if (convertView == null){
			holder = new OtherFileCacheViewHolder();
			convertView = inflater.inflate(R.layout.cache_otherfile_grid_item,viewGroup,false);
			holder.statusText = (TextView)convertView.findViewById(R.id.tv_stat_otherfile);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_shot_otherfile);
			holder.progressBar = (CircleProgressBar)convertView.findViewById(R.id.cpb_operate_otherfile);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name_otherfile);
			holder.selectBackground = convertView.findViewById(R.id.selectBackground_otherfile);
			holder.selectView = (ImageView) convertView.findViewById(R.id.selectView_otherfile);
			holder.shade = convertView.findViewById(R.id.iv_shade_otherfile);

			ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
			lp.height = itemHeight;
			lp.width = itemWidth;
			holder.thumbnail.setLayoutParams(lp);
			// The shade reuses the thumbnail's layout params object, so both get the same width
			// and height.
			holder.shade.setLayoutParams(lp);
			ViewGroup.LayoutParams params = holder.selectBackground.getLayoutParams();
			params.height = itemHeight;
			params.width = itemWidth;
			holder.selectBackground.setLayoutParams(params);

			convertView.setTag(holder);
		}else{
			holder = (OtherFileCacheViewHolder)convertView.getTag();
		}

		// Selection visuals are rewritten on every bind because a recycled cell may carry another
		// item's state.
		if (editMode){
			// 是编辑模式
			holder.selectView.setVisibility(View.VISIBLE);
			if (CacheActivity.selectedTasks.contains(taskList.get(i))) {
				holder.selectView.setImageResource(R.drawable.common_btn_selected);
				holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.selected_background_color));
			} else {
				holder.selectView.setImageResource(R.drawable.common_btn_unselect);
				holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		}else{
			holder.selectView.setVisibility(View.GONE);
			holder.selectBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_griditem_selector));
		}
		// bindStatus runs last and sets the name on every bind, so a recycled cell never keeps
		// another task's name.
		loadThumbnail(holder,taskInfo);
		bindStatus(holder,taskInfo);
		return convertView;
	}
	// 选中
	public void select(OtherFileCacheViewHolder holder, int position) {
		TaskInfo t = taskList.get(position);
		if(t!=null){
			CacheActivity.selectedTasks.add(t);
		}
		holder.selectView.setImageResource(R.drawable.common_btn_selected);
		holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.selected_background_color));
	}

	// 取消选中
	public void deselect(OtherFileCacheViewHolder holder, int position) {
		TaskInfo t = taskList.get(position);
		if(t!=null){
			CacheActivity.selectedTasks.remove(t);
		}
		holder.selectView.setImageResource(R.drawable.common_btn_unselect);
		holder.selectBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_griditem_selector));
	}

	/**
	 * Read only during getView, so callers must refresh the grid afterwards.
	 */
	public void enableSelection() {
		editMode = true;
	}

	public void disableSelection() {
		editMode =  false;
	}
	public boolean isEditMode() {
		return editMode;
	}

	private void loadThumbnail(OtherFileCacheViewHolder holder,TaskInfo taskInfo) {
		// Looks in Universal Image Loader's memory cache for any size already decoded for this
		// thumbnail URL.
		List<Bitmap> bitmaps = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(taskInfo.getThumbnailUrl(), ImageLoader.getInstance().getMemoryCache());
		Bitmap bitmap = null;
		if (bitmaps != null && bitmaps.size()>0) {
			bitmap = bitmaps.get(0);
		}
		// A recycled bitmap counts as a miss. Cancelling the view's pending display task stops an
		// older load for this recycled cell from replacing the cached image.
		if (bitmap!=null&&!bitmap.isRecycled()) {
			ImageLoader.getInstance().cancelDisplayTask(holder.thumbnail);
			holder.thumbnail.setImageBitmap(bitmaps.get(0));
		} else {
			// On a miss, the load reports to an OtherFileThumbnailListener that is handed this
			// adapter and the task.
			ImageLoaderUtil.displayImage(taskInfo.getThumbnailUrl(),holder.thumbnail,displayOptions,new OtherFileThumbnailListener(this,taskInfo),null);
		}

	}
	public void bindStatus(OtherFileCacheViewHolder holder,TaskInfo taskInfo){
		final int status = taskInfo.getTaskStatus();
		// The shade and progress bar start visible and only status 70 hides them, so every other
		// status, including ones not listed below, keeps them shown.
		holder.shade.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.name.setText(taskInfo.getTaskName());
		if(status==65){
			holder.statusText.setVisibility(View.VISIBLE);
			// Percent from bytes using float division: 2,000,000 of 8,000,000 bytes gives 0.25 *
			// 100 = 25.
			int progress = (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_download);
			// Shows bytes downloaded over total bytes, each formatted by FileSizeUtil.
			holder.statusText.setText(FileSizeUtil.formatSize(taskInfo.getDownloadSize())+"/"+FileSizeUtil.formatSize(taskInfo.getFileSize()));
		}else if(status ==67){
			holder.statusText.setVisibility(View.VISIBLE);
			int progress = (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			XLLog.log(TAG, "progress pause-->" + progress);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_pause);
			holder.statusText.setText("任务暂停");
		}else if(status ==70){
			holder.progressBar.setVisibility(View.GONE);
			holder.shade.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
		}else if(status ==66){
			holder.statusText.setVisibility(View.VISIBLE);
			int progress = (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_wait);
			holder.statusText.setText("任务等待中……");
		}else if(status==68){
			holder.statusText.setVisibility(View.VISIBLE);
			int progress = (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_pause);
			// Error codes 49, 54, 50 and 53 each get their own message; 51 and any other code
			// share the same fallback text.
			if(taskInfo.getErrorCode()==49){
				holder.statusText.setText("连接错误");
			}else if(taskInfo.getErrorCode()==54){
				holder.statusText.setText("文件读写错误");
			}else if(taskInfo.getErrorCode()==50){
				holder.statusText.setText("网络错误");
			}else if(taskInfo.getErrorCode()==53){
				holder.statusText.setText("下载地址解析错误");
			}else if(taskInfo.getErrorCode()==51){
				holder.statusText.setText("未知错误");
			}else {
				holder.statusText.setText("未知错误");
			}
		}
	}
	/**
	 * Kept in each cell's tag so a recycled cell skips the view lookups.
	 */
	static class OtherFileCacheViewHolder{
		public TextView name;
		ImageView thumbnail;
		View shade;
		ImageView selectView;
		View selectBackground;
		CircleProgressBar progressBar;
		public TextView statusText;
	}
}
