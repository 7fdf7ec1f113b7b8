/*
 * Feeds a ListView of download tasks split into two sections: a header row, one row per task in
 * the fragment's downloadingTasks, a second header row, then one row per task in completedTasks.
 * Every position mapping reads the two lists live from DownloadListFragment, so after the fragment
 * changes them the list has to be refreshed for positions to line up. Rows keep a view holder in
 * the view's tag, and their buttons get fresh listeners on each bind that call into the fragment
 * or FileDownloadManager.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.io.File;

class DownloadListAdapter extends BaseAdapter {
    /**
     * Owning fragment; it supplies the task lists, the edit-mode flag, the selection and the
     * activity used for inflating.
     */
    final DownloadListFragment fragment;

    DownloadListAdapter(DownloadListFragment downloadListFragment) {
        fragment = downloadListFragment;
    }

    /**
     * Two header rows are always counted, plus the size of each list that is not null. Example: 3
     * downloading and 2 completed tasks give 7 rows.
     */
    @Override
    public int getCount() {
        int length = 2;
        if (fragment.downloadingTasks != null) {
            length += fragment.downloadingTasks.size();
        }
        if (fragment.completedTasks != null) {
            length += fragment.completedTasks.size();
        }

        return length;
    }

    /**
     * Maps a position to a section title string or a task. splitPosition is the index of the
     * second header, which is 1 plus the number of downloading tasks. Example with 3 downloading
     * tasks: 0 is the first header, 1 to 3 return downloadingTasks 0 to 2, 4 is the second header,
     * and 6 returns completedTasks.get(6 - 1 - 4), that is index 1.
     */
    @Override
    public Object getItem(int position) {
        int splitPosition = 1;
        if (fragment.downloadingTasks != null) {
            splitPosition += fragment.downloadingTasks.size();
        }
        if (position == 0) {
            return "正在下载";
        } else if (position > 0 && position < splitPosition) {
            return fragment.downloadingTasks.get(position - 1);
        } else if (position == splitPosition) {
            return "已下载";
        } else {
            return fragment.completedTasks.get(position - 1 - splitPosition);
        }
    }

    /**
     * Ids are just positions, so they shift whenever tasks are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Picks one of three layouts by getItemViewType. Because getViewTypeCount matches those types,
     * a recycled convertView always carries the holder class its layout was built with.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: {
                TitleViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(fragment.activity, R.layout.item_cloud_transmit_title, null);
                    holder = new TitleViewHolder();
                    holder.titleText = (TextView) ButterKnife.findById(convertView, R.id.tv_title_text);
                    holder.continueButton = (TextView) ButterKnife.findById(convertView, R.id.tv_title_continue);
                    convertView.setTag(holder);
                } else {
                    holder = (TitleViewHolder) convertView.getTag();
                }

                // Position 0 is the downloading header, showing the remaining count and a
                // resume-all button. The other type-0 position is the completed header, showing
                // the completed count and a button that may open the clear dialog.
                if (position == 0) {
                    holder.titleText.setText("正在下载" + "(剩余" + fragment.downloadingTasks.size() + "个)");
                    holder.continueButton.setText("全部继续");
                    // Listeners are replaced on every bind because a recycled title view may still
                    // hold the other header's listener.
                    holder.continueButton.setOnClickListener(new ResumeAllClickListener(this));
                } else {
                    holder.titleText.setText("已下载" + "(" + fragment.completedTasks.size() + "个)");
                    holder.continueButton.setVisibility(View.VISIBLE);
                    holder.continueButton.setText("清空列表");
                    holder.continueButton.setOnClickListener(new ClearListClickListener(this));
                }
                break;
            }
            case 1: {
                DoingTaskViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(fragment.activity, R.layout.item_cloud_transmit_task_doing, null);
                    holder = new DoingTaskViewHolder();
                    holder.icon = (ImageView) ButterKnife.findById(convertView, R.id.iv_task_icon);
                    holder.name = (TextView) ButterKnife.findById(convertView, R.id.tv_task_name);
                    holder.info = (TextView) ButterKnife.findById(convertView, R.id.tv_task_info);
                    holder.size = (TextView) ButterKnife.findById(convertView, R.id.tv_file_size);
                    holder.speed = (TextView) ButterKnife.findById(convertView, R.id.tv_speed);
                    holder.progress = (ProgressBar) ButterKnife.findById(convertView, R.id.pb_transmit_progress);
                    holder.rightIcon = (FrameLayout) ButterKnife.findById(convertView, R.id.fl_right_icon);
                    holder.controlButton = (ImageView) ButterKnife.findById(convertView, R.id.iv_control_button);
                    holder.checkBox = (CheckBox) ButterKnife.findById(convertView, R.id.cb_select_task);
                    convertView.setTag(holder);
                } else {
                    holder = (DoingTaskViewHolder) convertView.getTag();
                }

                TaskInfo task = (TaskInfo) getItem(position);
                bindIcon(holder.icon, task);
                holder.name.setText(task.getTaskName());

                String filePath = task.getSavePath();
                // Shows the save path from the first occurrence of the folder name onward, behind
                // an SD card label. The save path must contain that name: indexOf would otherwise
                // return -1, and substring(-1) throws.
                String showPath = "SD卡/" + filePath.substring(filePath.indexOf("XiaZaiBao"));
                holder.info.setText("下载到：" + showPath);
                String downloaded = SystemInfoUtils.formatFileSize(task.getDownloadSize(), 2);
                String total = SystemInfoUtils.formatFileSize(task.getFileSize(), 2);
                holder.size.setText(downloaded + "/" + total);

                String speedString = "";
                // Only a downloading task shows its live speed. Waiting, paused, failed and
                // cancelled tasks get fixed labels, and any other status leaves the text empty,
                // which also clears stale text on a recycled row.
                switch (task.getTaskStatus()) {
                    case TaskCode.STATUS_WAITING: {
                        speedString = "等待下载";
                        break;
                    }
                    case TaskCode.STATUS_DOWNLOADING: {
                        speedString = SystemInfoUtils.formatFileSize((long) task.getNowSpeed(), 2) + "/s";
                        break;
                    }
                    case TaskCode.STATUS_PAUSED: {
                        speedString = "暂停中";
                        break;
                    }
                    case TaskCode.STATUS_FAILED: {
                        speedString = "下载出错";
                        break;
                    }
                    case TaskCode.STATUS_CANCELLED: {
                        speedString = "下载停止";
                        break;
                    }
                }
                holder.speed.setText(speedString);
                // Progress is downloaded over total, scaled by 10000 in float. Example: 2.5 MB of
                // 10 MB gives 2500. With a file size of 0 the division yields NaN or infinity,
                // which casts to 0 or Integer.MAX_VALUE.
                float end = (float) task.getDownloadSize();
                float total2 = (float) task.getFileSize();
                int progress = (int) (end * 10000.0F / total2);
                holder.progress.setProgress(progress);

                // In edit mode the control button is hidden and the checkbox mirrors
                // selectedPositions. Those entries are indexes into downloadingTasks, so position
                // - 1 turns the row back into that index.
                if (fragment.editMode) {
                    holder.controlButton.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    if (fragment.selectedPositions.contains(position - 1)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.controlButton.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    // Downloading and waiting tasks get a pause button; every other status gets a
                    // run button that starts the task. A new listener bound to this row's task is
                    // set each time, so a recycled row never acts on a previous task.
                    switch (task.getTaskStatus()) {
                        case TaskCode.STATUS_DOWNLOADING:
                        case TaskCode.STATUS_WAITING: {
                            holder.controlButton.setImageResource(R.drawable.icon_pause_black);
                            holder.controlButton.setOnClickListener(new DownloadPauseTaskClickListener(this,task));
                            break;
                        }
                        default: {
                            holder.controlButton.setImageResource(R.drawable.icon_run_black);

                            holder.controlButton.setOnClickListener(new ResumeTaskClickListener(this,task));
                            break;
                        }
                    }
                }
                break;
            }
            case 2: {
                DoneTaskViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(fragment.activity, R.layout.item_cloud_transmit_task_done, null);
                    holder = new DoneTaskViewHolder();
                    holder.icon = (ImageView) ButterKnife.findById(convertView, R.id.iv_task_icon);
                    holder.name = (TextView) ButterKnife.findById(convertView, R.id.tv_task_name);
                    holder.info = (TextView) ButterKnife.findById(convertView, R.id.tv_task_info);
                    convertView.setTag(holder);
                } else {
                    holder = (DoneTaskViewHolder) convertView.getTag();
                }

                TaskInfo task = (TaskInfo) getItem(position);
                bindIcon(holder.icon, task);
                holder.name.setText(task.getTaskName());

                String filePath = task.getSavePath();
                String showPath = "SD卡/" + filePath.substring(filePath.indexOf("XiaZaiBao"));
                holder.info.setText("下载到：" + showPath);
                break;
            }
            // Not reached, since getItemViewType returns only 0, 1 or 2.
            default: {
                convertView = null;
                break;
            }
        }
        return convertView;
    }

    public void bindIcon(ImageView icon, TaskInfo task) {
        int defaultId = FileTypeHelper.getIconResId(task.getTaskName());
        String imagePath = task.getSavePath() + File.separator + task.getTaskName();
        icon.setTag(imagePath);
        if (FileTypeHelper.getFileType(task.getTaskName()) == 5) {
            imagePath = "file://" + imagePath;
            ImageLoaderUtil.displayImage(imagePath, icon);
        } else if (FileTypeHelper.getFileType(task.getTaskName()) == 2) {
            ThumbnailLoader.getInstance().loadThumbnail(imagePath, icon, defaultId);
        } else {
            imagePath = "drawable://" + defaultId;
            ImageLoaderUtil.displayImage(imagePath, icon);
        }
    }

    /**
     * Uses the same splitPosition as getItem: 0 for both headers, 1 for downloading rows, 2 for
     * completed rows. Example with 3 downloading tasks: positions 0 and 4 give 0, 1 to 3 give 1,
     * and 5 onward give 2.
     */
    @Override
    public int getItemViewType(int position) {
        int splitPosition = 1;
        int res = 1;
        if (fragment.downloadingTasks != null) {
            splitPosition += fragment.downloadingTasks.size();
        }
        if (position == 0 || position == splitPosition) {
            res = 0;
        } else if (position < splitPosition) {
            res = 1;
        } else {
            res = 2;
        }
        return res;
    }

    /**
     * Must equal the number of distinct codes getItemViewType returns, since the list sizes its
     * recycling pools by it.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Views of a section header row, looked up once when the row is inflated.
     */
    class TitleViewHolder {
        TextView titleText;
        TextView continueButton;
    }

    /**
     * Views of a downloading-task row, looked up once per inflated view and reused while it is
     * recycled.
     */
    class DoingTaskViewHolder {
        ImageView icon;
        TextView name;
        TextView info;
        TextView size;
        TextView speed;
        ProgressBar progress;
        FrameLayout rightIcon;
        ImageView controlButton;
        CheckBox checkBox;
    }

    /**
     * Views of a completed-task row, which shows only the icon, name and save path.
     */
    class DoneTaskViewHolder {
        ImageView icon;
        TextView name;
        TextView info;
    }
}
