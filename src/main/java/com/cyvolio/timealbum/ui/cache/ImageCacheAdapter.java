/*
 * Binds a list of TaskInfo download tasks into square image grid cells. Each cell shows a
 * thumbnail, a shade with a circular progress bar and, in edit mode, a selection mark. getView
 * reuses cells through a view holder and paints selection from the static
 * CacheActivity.selectedTasks collection, which it shares with the fragment. It then calls
 * loadThumbnail and bindStatus, in that order. select and deselect change that shared collection
 * and repaint one given holder directly. enableSelection and disableSelection only flip a flag
 * that the next getView reads.
 */
package com.cyvolio.timealbum.ui.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.view.CircleProgressBar;

import java.io.File;
import java.util.List;

public class ImageCacheAdapter extends BaseAdapter {
	private Context context;
	private List<TaskInfo> taskList;
	private LayoutInflater inflater;
	private boolean editMode;
	private static final String TAG = ImageCacheAdapter.class.getSimpleName();
	/**
	 * Shared by every instance. The default picture stands in while loading, for an empty URI and
	 * on failure. resetViewBeforeLoading clears a recycled cell's old image first, and RGB_565
	 * uses two bytes per pixel instead of four, which halves thumbnail memory.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default).showImageOnFail(R.drawable.pic_default)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	private int itemSize;

	public ImageCacheAdapter(Context context,List<TaskInfo> taskList){
		this.taskList = taskList;
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A quarter of the screen width less 10, fixed at construction; a width of 1080 gives 270
		// - 10 = 260.
		itemSize = (DensityUtil.getScreenWidth()/4)-10;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return taskList==null?0:taskList.size();
	}

	@Override
	public Object getItem(int position) {
		return taskList==null?null:taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageCacheViewHolder holder;
		final TaskInfo taskInfo = taskList.get(position);
		// Only a freshly inflated cell gets its sizes set and its views looked up; a recycled cell
		// already carries both in its tag holder.
		if (convertView == null){
			holder = new ImageCacheViewHolder();
			convertView = inflater.inflate(R.layout.cache_image_grid_item,parent,false);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.image_thumbnail);
			holder.shade = convertView.findViewById(R.id.iv_shade);
			holder.selectBackground = convertView.findViewById(R.id.selectBackground);
			holder.selectView = (ImageView)convertView.findViewById(R.id.selectView);
			holder.progressBar = (CircleProgressBar)convertView.findViewById(R.id.cpb_operate);
			ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
			lp.height = itemSize;
			lp.width = itemSize;
			holder.thumbnail.setLayoutParams(lp);

			ViewGroup.LayoutParams lp1 = holder.selectBackground.getLayoutParams();
			lp1.height = itemSize;
			lp1.width = itemSize;

			holder.selectBackground.setLayoutParams(lp1);
			// The shade shares lp1 with selectBackground, so both cover the same square as the
			// thumbnail.
			holder.shade.setLayoutParams(lp1);
			convertView.setTag(holder);
		}else{
			holder = (ImageCacheViewHolder)convertView.getTag();
		}
		// Selection visuals are rewritten on every bind because a recycled cell may still show
		// another item's state.
		if (editMode){
			holder.selectView.setVisibility(View.VISIBLE);
			// 已选中
			if (CacheActivity.selectedTasks.contains(taskList.get(position))) {
				holder.selectView
						.setImageResource(R.drawable.common_btn_selected);
				holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.selected_background_color));
			} else {
				holder.selectView
						.setImageResource(R.drawable.common_btn_unselect);
				holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		}else{
			holder.selectView.setVisibility(View.GONE);
			holder.selectBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_griditem_selector));
		}

		// bindStatus must run after loadThumbnail: for a finished task without a thumbnail, its
		// local file request is then the last one issued for this view.
		loadThumbnail(holder,taskInfo);
		bindStatus(holder,taskInfo);
		return convertView;
	}

	// 选中
	public void select(ImageCacheViewHolder holder, int position) {
		TaskInfo t = taskList.get(position);
		if(t!=null){
			CacheActivity.selectedTasks.add(t);
		}
		holder.selectView.setImageResource(R.drawable.common_btn_selected);
		holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.selected_background_color));
	}

	// 取消选中
	public void deselect(ImageCacheViewHolder holder, int position) {
		TaskInfo t = taskList.get(position);
		if(t!=null){
			CacheActivity.selectedTasks.remove(t);
		}
		holder.selectView.setImageResource(R.drawable.common_btn_unselect);
		holder.selectBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_griditem_selector));

	}

	/**
	 * Takes effect only on the next getView, so callers follow it with notifyDataSetChanged.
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
	private void loadThumbnail(ImageCacheViewHolder holder,TaskInfo taskInfo) {
		// Universal Image Loader keys its memory cache by URI plus target size, so this finds any
		// size already decoded for the thumbnail URL and uses the first one.
		List<Bitmap> bitmaps = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(taskInfo.getThumbnailUrl(), ImageLoader.getInstance().getMemoryCache());
		Bitmap bitmap = null;
		if (bitmaps != null && bitmaps.size()>0) {
			bitmap = bitmaps.get(0);
		}
		// A recycled bitmap cannot be drawn, so it counts as a miss. Cancelling the view's pending
		// display task keeps an older load for this recycled cell from overwriting the cached
		// image.
		if (bitmap!=null&&!bitmap.isRecycled()) {
			ImageLoader.getInstance().cancelDisplayTask(holder.thumbnail);
			holder.thumbnail.setImageBitmap(bitmaps.get(0));
		} else {
			// 优先从本地加载缩略图
			String localPath = "file://"+taskInfo.getSavePath() + taskInfo.getTaskName();
			// The existence check and the file URI use the same concatenated path, so the local
			// request is made only when that file exists.
			File file = new File(taskInfo.getSavePath()+taskInfo.getTaskName());
			if(file.exists()){
				ImageLoaderUtil.displayImage(localPath, holder.thumbnail, displayOptions);
			}else{
				// 再尝试远程加载缩略图
				ImageLoaderUtil.displayImage(taskInfo.getThumbnailUrl(), holder.thumbnail, displayOptions,new ThumbnailLoadListener(this,taskInfo),null);
			}
		}
	}
	public void bindStatus(final ImageCacheViewHolder holder, final TaskInfo taskInfo){
		final int status = taskInfo.getTaskStatus();
		// 默认都是显示防阴影的
		holder.shade.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);
		if(status ==65){
			// Percent done from bytes: 750 of 1000 gives 0.75 * 100 = 75. The float cast avoids
			// integer division, which would give 0.
			int progress =  (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_download);
		}else if(status ==67){
			int progress = (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_pause);
		}else if(status ==70){
			holder.progressBar.setVisibility(View.GONE);
			holder.shade.setVisibility(View.GONE);
			// Only status 70 hides the shade and progress bar; with no thumbnail, the downloaded
			// file itself becomes the image.
			if(!taskInfo.hasThumbnail()){
				String localPath = "file://"+taskInfo.getSavePath()+taskInfo.getTaskName();
				ImageLoaderUtil.displayImage(localPath, holder.thumbnail, displayOptions);
			}
		}else if(status ==66){
			int progress = (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_wait);
		}else if(status ==68){
			int progress = (int) ((float) taskInfo.getDownloadSize() / taskInfo.getFileSize() * 100);
			holder.progressBar.setProgress(progress);
			holder.progressBar.setImageResource(R.drawable.cache_file_pause);
		}
	}
	/**
	 * Kept in each cell's tag so getView skips the view lookups.
	 */
	static class ImageCacheViewHolder{
		ImageView thumbnail;
		View shade;
		ImageView selectView;
		View selectBackground;
		CircleProgressBar progressBar;
	}

}
