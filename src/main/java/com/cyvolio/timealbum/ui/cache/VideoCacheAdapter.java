/*
 * Binds video cache tasks into grid cells sized two to a row, each with a thumbnail loaded through
 * ImageLoaderUtil, a status line and a circular progress ring. Selection lives in the static
 * CacheActivity.selectedTasks, which every tab shares. getView redraws check marks from it on each
 * bind, while selectItem and deselectItem change both the set and the given cell at once. The
 * fragment switches editMode and then calls notifyDataSetChanged so every cell is rebound.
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
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.FileSizeUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.view.CircleProgressBar;

import java.util.List;

/**
 * Grid adapter for video cache tasks: frame, name and progress ring. Selection is kept in
 * CacheActivity.selectedTasks; editMode only decides whether check marks are drawn.
 */
public class VideoCacheAdapter extends BaseAdapter {
    private final Context context;
    private final List<TaskInfo> taskList;
    private final LayoutInflater inflater;
    private boolean editMode;
    private final int itemWidth;
    private final int itemHeight;
    /**
     * One instance serves every adapter. The default video picture shows while loading, for an
     * empty URL and on failure. Images are cached in memory and on disk as RGB_565, which uses two
     * bytes a pixel.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.query_dir_video_default)
            .showImageForEmptyUri(R.drawable.query_dir_video_default)
            .showImageOnFail(R.drawable.query_dir_video_default)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public VideoCacheAdapter(Context context, List<TaskInfo> taskList) {
        this.context = context;
        this.taskList = taskList;
        this.inflater = LayoutInflater.from(context);
        // Two cells a row at 16:9.
        itemWidth = DensityUtil.getScreenWidth() / 2 - 10;
        // Example: a 1080-pixel screen gives itemWidth 1080 / 2 - 10 = 530 and itemHeight 530 * 9
        // / 16 = 298, since integer division drops the fraction.
        itemHeight = itemWidth * 9 / 16;
    }

    @Override
    public int getCount() {
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList == null ? null : taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoCacheViewHolder holder;
        TaskInfo taskInfo = taskList.get(position);
        // Only a newly inflated cell has its views looked up and its thumbnail, shade and
        // selection background sized. A recycled cell already has these and carries its holder in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cache_video_grid_item, parent, false);
            holder = new VideoCacheViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_shot_video);
            holder.shade = convertView.findViewById(R.id.iv_shade_video);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_video);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_stat_video);
            holder.progressBar = (CircleProgressBar) convertView.findViewById(R.id.cpb_operate_video);
            holder.selectBackground = convertView.findViewById(R.id.selectBackground_video);
            holder.selectView = (ImageView) convertView.findViewById(R.id.selectView_video);
            ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            holder.thumbnail.setLayoutParams(lp);
            holder.shade.setLayoutParams(lp);
            ViewGroup.LayoutParams params = holder.selectBackground.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            holder.selectBackground.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (VideoCacheViewHolder) convertView.getTag();
        }
        // The selection look is recomputed from selectedTasks on every bind, because a recycled
        // cell may still show the state of the task it held before. Outside edit mode the check
        // mark is hidden and the normal press selector is restored.
        if (editMode) {
            holder.selectView.setVisibility(View.VISIBLE);
            if (CacheActivity.selectedTasks.contains(taskInfo)) {
                holder.selectView.setImageResource(R.drawable.common_btn_selected);
                holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.selected_background_color));
            } else {
                holder.selectView.setImageResource(R.drawable.common_btn_unselect);
                holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else {
            holder.selectView.setVisibility(View.GONE);
            holder.selectBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_griditem_selector));
        }
        ImageLoaderUtil.displayImage(taskInfo.getThumbnailUrl(), holder.thumbnail, displayOptions);
        bindStatus(holder, taskInfo);
        return convertView;
    }

    /**
     * Shade, ring and status text are made visible first, since a recycled cell may have had them
     * hidden by status 70.
     */
    private void bindStatus(VideoCacheViewHolder holder, TaskInfo taskInfo) {
        int status = taskInfo.getTaskStatus();
        holder.name.setText(taskInfo.getTaskName());
        holder.shade.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(View.VISIBLE);
        // This is the percent done, multiplied before dividing to keep integer precision. For
        // example, 30 MB of 120 MB gives 30 * 100 / 120 = 25. A file size of zero or less shows 0
        // instead of dividing.
        int progress = taskInfo.getFileSize() > 0
                ? (int) (taskInfo.getDownloadSize() * 100 / taskInfo.getFileSize()) : 0;
        holder.progressBar.setProgress(progress);
        // Status 65 shows downloaded and total sizes, and 66 to 68 show a text label with a wait
        // or pause icon. Status 70 hides the shade, ring and text, leaving only the thumbnail.
        if (status == 65) {
            holder.progressBar.setImageResource(R.drawable.cache_file_download);
            holder.statusText.setText(FileSizeUtil.formatSize(taskInfo.getDownloadSize()) + "/"
                    + FileSizeUtil.formatSize(taskInfo.getFileSize()));
        } else if (status == 66) {
            holder.progressBar.setImageResource(R.drawable.cache_file_wait);
            holder.statusText.setText("任务等待中……");
        } else if (status == 67) {
            holder.progressBar.setImageResource(R.drawable.cache_file_pause);
            holder.statusText.setText("任务暂停");
        } else if (status == 68) {
            holder.progressBar.setImageResource(R.drawable.cache_file_pause);
            holder.statusText.setText("下载失败");
        } else if (status == 70) {
            holder.shade.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }
    }

    /**
     * The task is added only if it is absent, so this path never lists it twice. The cell is drawn
     * checked at once, without waiting for a redraw.
     */
    public void selectItem(VideoCacheViewHolder holder, int position) {
        TaskInfo t = taskList.get(position);
        if (t != null && !CacheActivity.selectedTasks.contains(t)) {
            CacheActivity.selectedTasks.add(t);
        }
        holder.selectView.setVisibility(View.VISIBLE);
        holder.selectView.setImageResource(R.drawable.common_btn_selected);
        holder.selectBackground.setBackgroundColor(context.getResources().getColor(R.color.selected_background_color));
    }

    /**
     * Removes the task and draws the cell unchecked with the normal press selector. The check mark
     * stays visible because edit mode is still on.
     */
    public void deselectItem(VideoCacheViewHolder holder, int position) {
        CacheActivity.selectedTasks.remove(taskList.get(position));
        holder.selectView.setImageResource(R.drawable.common_btn_unselect);
        holder.selectBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timeline_griditem_selector));
    }

    /**
     * Only the flag changes. Cells show or hide check marks once notifyDataSetChanged rebinds
     * them.
     */
    public void enableSelection() {
        editMode = true;
    }

    public void disableSelection() {
        editMode = false;
    }

    public boolean isEditMode() {
        return editMode;
    }

    static class VideoCacheViewHolder {
        ImageView thumbnail;
        View shade;
        TextView name;
        TextView statusText;
        CircleProgressBar progressBar;
        View selectBackground;
        ImageView selectView;
    }
}
