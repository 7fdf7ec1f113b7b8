/*
 * Binds the fragment's sortedTasks list to list rows, picking one of two row layouts by task
 * status. Completed tasks get a finished row showing completion time; all others get an unfinished
 * row with a speed or status label, a progress bar and a pause or resume button. Both layouts show
 * the file icon, name and size, and in the fragment's edit mode a checkbox ticked from
 * selectedPositions. The adapter reads the fragment's state on each call, so changes to
 * sortedTasks, editMode or the selection appear only when the list redraws.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.TimeFormatter;

class UploadListAdapter extends BaseAdapter {
    final UploadListFragment fragment;

    UploadListAdapter(UploadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.sortedTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.sortedTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever sortedTasks is reordered or changes
        // length.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so the list recycles rows only within
        // the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // status 70 uses the finished-task layout
        if (fragment.sortedTasks.get(position).getTaskStatus() == TaskCode.STATUS_COMPLETE) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        switch (type) {
            case 0: {
                UnfinishedViewHolder holder = null;
                // A recycled view is used only if its tag is this layout's holder; otherwise
                // holder stays null and a fresh row is inflated, so the two layouts never share
                // holders.
                if (convertView != null) {
                    Object object = convertView.getTag();
                    if (object instanceof UnfinishedViewHolder) {
                        holder = (UnfinishedViewHolder) object;
                    }
                    view = convertView;
                }
                if (holder == null) {
                    // Inflated with attachToRoot false so the list adds the row itself while the
                    // parent's layout params still apply.
                    view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_transit_unfinished, parent, false);
                    holder = new UnfinishedViewHolder();
                    holder.nameView = (TextView) view.findViewById(R.id.tv_task_name);
                    holder.sizeView = (TextView) view.findViewById(R.id.tv_task_size);
                    holder.iconView = (ImageView) view.findViewById(R.id.iv_task_type);
                    holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
                    holder.operateView = (ImageView) view.findViewById(R.id.iv_operate);
                    holder.checkBoxLayout = (LinearLayout) view.findViewById(R.id.ll_checkbox);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.select_checkbox);
                    holder.statusView = (TextView) view.findViewById(R.id.tv_task_status);

                    // Keeping the holder in the row's tag lets later binds of a recycled row skip
                    // the findViewById lookups.
                    view.setTag(holder);
                }
                final UploadTaskInfo task = (UploadTaskInfo) getItem(position);
                loadThumbnail(holder.iconView, task);
                holder.nameView.setText(task.getTaskName());

                long fileSize = task.getFileSize();
                // Negative sizes are shown as 0, while the raw size is still used for the progress
                // below.
                String sizeText = SystemInfoUtils.formatFileSize(fileSize > 0 ? fileSize : 0, 2);
                holder.sizeView.setText(sizeText);
                String statusText = "";
                // Downloading shows the current speed formatted with two decimals plus "/s";
                // waiting, paused, failed and cancelled get fixed labels; any other status leaves
                // the label empty, which also clears text left on a recycled row.
                switch (task.getTaskStatus()) {
                    case TaskCode.STATUS_DOWNLOADING:
                        statusText = SystemInfoUtils.formatFileSize((long) task.getNowSpeed(), 2) + "/s";
                        break;
                    case TaskCode.STATUS_WAITING:
                        statusText = "等待投送";
                        break;
                    case TaskCode.STATUS_PAUSED:
                        statusText = "暂停中";
                        break;
                    case TaskCode.STATUS_FAILED:
                        statusText = "投送出错";
                        break;
                    case TaskCode.STATUS_CANCELLED:
                        statusText = "取消投送";
                        break;
                }
                holder.statusView.setText(statusText);
                // progress in hundredths of a percent
                int progress = (int) (Float.valueOf(task.getUploadSize()) * 10000 / task.getFileSize());
                // Example: 512 bytes uploaded of 1024 gives 512 * 10000 / 1024 = 5000. With a file
                // size of 0 the float division yields Infinity, cast to Integer.MAX_VALUE, or NaN
                // when nothing is uploaded, cast to 0.
                holder.progressBar.setProgress(progress);

                // Edit mode hides the operate button with INVISIBLE, keeping its space in the row,
                // and ticks the checkbox only when this position is in the fragment's selection.
                if (fragment.editMode) {
                    holder.operateView.setVisibility(View.INVISIBLE);
                    holder.checkBoxLayout.setVisibility(View.VISIBLE);
                    if (fragment.selectedPositions.contains(position)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.operateView.setVisibility(View.VISIBLE);
                    holder.checkBoxLayout.setVisibility(View.INVISIBLE);
                    // Downloading and waiting tasks get a pause button, every other status a
                    // resume button; a new listener is set on each bind so a recycled row acts on
                    // the task it now shows, not the one it showed before.
                    switch (task.getTaskStatus()) {
                        case TaskCode.STATUS_DOWNLOADING:
                        case TaskCode.STATUS_WAITING:
                            holder.operateView.setImageResource(R.drawable.transit_task_pause);
                            holder.operateView.setOnClickListener(new UploadPauseTaskClickListener(this, task));
                            break;
                        default:
                            holder.operateView.setImageResource(R.drawable.transit_task_resume);
                            holder.operateView.setOnClickListener(new UploadResumeTaskClickListener(this, task));
                            break;
                    }
                }
                break;
            }

            case 1: {
                FinishedViewHolder holder = null;
                if (convertView != null) {
                    Object object = convertView.getTag();
                    if (object instanceof FinishedViewHolder) {
                        holder = (FinishedViewHolder) object;
                    }
                    view = convertView;
                }
                if (holder == null) {
                    // Finished rows have no status, progress or operate button, only the
                    // completion time formatted by TimeFormatter.
                    holder = new FinishedViewHolder();
                    view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_transit_finished, parent, false);
                    holder.nameView = (TextView) view.findViewById(R.id.tv_task_name);
                    holder.sizeView = (TextView) view.findViewById(R.id.tv_task_size);
                    holder.iconView = (ImageView) view.findViewById(R.id.iv_task_type);
                    holder.checkBoxLayout = (LinearLayout) view.findViewById(R.id.ll_checkbox);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.select_checkbox);
                    holder.timeView = (TextView) view.findViewById(R.id.tv_task_time);

                    view.setTag(holder);
                }
                final UploadTaskInfo task = (UploadTaskInfo) getItem(position);
                loadThumbnail(holder.iconView, task);
                holder.nameView.setText(task.getTaskName());
                holder.timeView.setText(TimeFormatter.formatDateTime(task.getCompleteTime()));

                long fileSize = task.getFileSize();
                String sizeText = SystemInfoUtils.formatFileSize(fileSize > 0 ? fileSize : 0, 2);
                holder.sizeView.setText(sizeText);
                if (fragment.editMode) {
                    holder.checkBoxLayout.setVisibility(View.VISIBLE);

                    if (fragment.selectedPositions.contains(position)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }

                } else {
                    // Outside edit mode only the checkbox area is hidden; its checked state is
                    // left as it was.
                    holder.checkBoxLayout.setVisibility(View.INVISIBLE);
                }
                break;
            }

            default:
                break;
        }
        return view;
    }

    public void loadThumbnail(ImageView imageView, final UploadTaskInfo task) {
        int iconRes = FileTypeHelper.getIconResId(task.getTaskName());
        final String localPath = task.getLocalFilePath();
        imageView.setTag(localPath);
        if (FileTypeHelper.getFileType(task.getTaskName()) == 5) {
            ImageLoaderUtil.displayImage("file://" + localPath, imageView);
        } else if (FileTypeHelper.getFileType(task.getTaskName()) == 2) {
            ThumbnailLoader.getInstance().loadThumbnail(localPath, imageView, iconRes);
        } else {
            ImageLoaderUtil.displayImage("drawable://" + iconRes, imageView);
        }
    }

    /**
     * Cached child views of the unfinished row layout, stored in the row's tag by getView.
     */
    class UnfinishedViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        TextView statusView;
        ProgressBar progressBar;
        ImageView operateView;
        CheckBox checkBox;
        LinearLayout checkBoxLayout;
    }

    /**
     * Cached child views of the finished row layout; unlike the unfinished holder it has a time
     * view and no status, progress or operate views.
     */
    class FinishedViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        TextView timeView;
        CheckBox checkBox;
        LinearLayout checkBoxLayout;
    }
}
