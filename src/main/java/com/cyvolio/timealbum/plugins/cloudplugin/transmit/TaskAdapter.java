/*
 * Binds the fragment's allTasks list to rows of two layouts. Tasks with status 8 use the finished
 * row, which shows the completion time. All other tasks use the unfinished row, which shows status
 * text, a progress bar and an operate icon. Each layout's holder is stored in the row's tag, so a
 * recycled row skips findViewById. In the fragment's editing mode both kinds of row show a
 * checkbox ticked from the fragment's selectedPositions. Every bind of an unfinished row outside
 * editing attaches a new icon listener for that row's current task.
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
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.TimeFormatter;

/**
 * Holds no task data of its own: count, items and edit state are read live from the fragment, so
 * the fragment must rebuild allTasks before calling notifyDataSetChanged.
 */
class TaskAdapter extends BaseAdapter {

    final XlDownloadFragment fragment;

    TaskAdapter(XlDownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public int getCount() {
        return fragment.allTasks.size();
    }

    @Override
    public Object getItem(int i) {
        return fragment.allTasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when a refresh reorders or removes
        // tasks.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        DownloadTaskInfo item;
        View view;
        UnfinishedViewHolder unfinishedViewHolder;
        // The row type comes from getItemViewType. ListView only passes back a convertView of the
        // same type, so the tag cast below matches the holder class of the branch.
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    unfinishedViewHolder = new UnfinishedViewHolder();
                    view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_transit_unfinished, parent, false);

                    unfinishedViewHolder.nameView = (TextView) view.findViewById(R.id.tv_task_name);
                    unfinishedViewHolder.sizeView = (TextView) view.findViewById(R.id.tv_task_size);
                    unfinishedViewHolder.typeIcon = (ImageView) view.findViewById(R.id.iv_task_type);
                    unfinishedViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
                    unfinishedViewHolder.operateIcon = (ImageView) view.findViewById(R.id.iv_operate);
                    unfinishedViewHolder.checkBoxLayout = (LinearLayout) view.findViewById(R.id.ll_checkbox);
                    unfinishedViewHolder.checkBox = (CheckBox) view.findViewById(R.id.select_checkbox);
                    unfinishedViewHolder.statusView = (TextView) view.findViewById(R.id.tv_task_status);
                    // The holder is stored in the tag so later binds of a recycled row reuse the
                    // looked-up views.
                    view.setTag(unfinishedViewHolder);
                } else {
                    unfinishedViewHolder = (UnfinishedViewHolder) convertView.getTag();
                    view = convertView;
                }
                item = (DownloadTaskInfo) getItem(position);
                // true forces the plain type icon, because an unfinished file is not yet complete
                // enough to preview.
                loadTaskIcon(unfinishedViewHolder.typeIcon, item, true);
                unfinishedViewHolder.nameView.setText(item.getName());

                long totalSize = item.getTotalSize();
                // A negative size is clamped to 0 before formatting, so the size text never shows
                // a negative value.
                if (totalSize < 0) {
                    totalSize = 0;
                }

                unfinishedViewHolder.sizeView.setText(SystemInfoUtils.formatFileSize(totalSize, 2));

                String info = "";
                // Status 1 shows the waiting text, 2 shows the current speed, e.g. a formatted
                // size followed by "/s", 4 shows the paused text and 16 shows the error text. Any
                // other status leaves the text empty.
                switch (item.getStatus()) {
                    case 1:
                        info = "等待投送";
                        break;
                    case 2:
                        String speed = SystemInfoUtils.formatFileSize(item.getSpeed(), 2);
                        info = speed + "/s";
                        break;
                    case 4:
                        info = "暂停中";
                        break;
                    case 16:
                        info = "投送出错";
                        break;
                }
                unfinishedViewHolder.statusView.setText(info);
                
                // Scales completion to 0..10000, so the bar's max needs to be 10000 to read full
                // at completion; e.g. 250 of 1000 bytes gives 250*10000/1000 = 2500. Float
                // arithmetic keeps a large byte count times 10000 from overflowing a long.
                int progress = (int) (Float.valueOf(item.getDownloadSize())*10000/item.getTotalSize());
                unfinishedViewHolder.progressBar.setProgress(progress);

                if (fragment.editing) {
                    // 4 is View.INVISIBLE: the icon keeps its space, so the row layout does not
                    // shift when the checkbox appears.
                    unfinishedViewHolder.operateIcon.setVisibility(4);
                    unfinishedViewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
                    // Selection is looked up by list position, so it stays correct only while
                    // allTasks keeps its order.
                    if (fragment.selectedPositions.contains(position)) {
                        unfinishedViewHolder.checkBox.setChecked(true);
                    } else {
                        unfinishedViewHolder.checkBox.setChecked(false);
                    }
                } else {
                    // 0 is View.VISIBLE. The checkbox area stays INVISIBLE rather than GONE, so it
                    // keeps its space.
                    unfinishedViewHolder.operateIcon.setVisibility(0);
                    unfinishedViewHolder.checkBoxLayout.setVisibility(View.INVISIBLE);
                    // Waiting (1) and downloading (2) tasks get the pause icon. Error (16) tasks
                    // get the fail icon. Every other status gets the resume icon.
                    switch (item.getStatus()) {
                        case 2:
                        case 1:
                            unfinishedViewHolder.operateIcon.setImageResource(R.drawable.transit_task_pause);
                            // A new listener is attached on each bind because the row may be
                            // recycled for a different task, and an old listener would act on the
                            // wrong item.
                            unfinishedViewHolder.operateIcon.setOnClickListener(new PauseTaskClickListener(this, item));
                            break;
                        case 16:
                            unfinishedViewHolder.operateIcon.setImageResource(R.drawable.transit_task_fail);
                            unfinishedViewHolder.operateIcon.setOnClickListener(new XlTaskDeleteClickListener(this, item));
                            break;
                        default:
                           unfinishedViewHolder.operateIcon.setImageResource(R.drawable.transit_task_resume);
                            // Paused tasks and any unlisted status land here, and the tap is
                            // handed to XlTaskRemoveClickListener with this row's item.
                            unfinishedViewHolder.operateIcon.setOnClickListener(new XlTaskRemoveClickListener(this, item));
                            break;
                    }
                }
                break;
            case 1:
                FinishedViewHolder finishedViewHolder;
                if (convertView == null) {
                    finishedViewHolder = new FinishedViewHolder();
                    view = LayoutInflater.from(fragment.activity).inflate(R.layout.item_transit_finished, parent, false);
                    finishedViewHolder.nameView = (TextView) view.findViewById(R.id.tv_task_name);
                    finishedViewHolder.sizeView = (TextView) view.findViewById(R.id.tv_task_size);
                    finishedViewHolder.typeIcon = (ImageView) view.findViewById(R.id.iv_task_type);
                    finishedViewHolder.checkBoxLayout = (LinearLayout) view.findViewById(R.id.ll_checkbox);
                    finishedViewHolder.checkBox = (CheckBox) view.findViewById(R.id.select_checkbox);
                    finishedViewHolder.timeView = (TextView) view.findViewById(R.id.tv_task_time);
                    view.setTag(finishedViewHolder);
                } else {
                    finishedViewHolder = (FinishedViewHolder) convertView.getTag();
                    view = convertView;
                }
                item = (DownloadTaskInfo) getItem(position);
                loadTaskIcon(finishedViewHolder.typeIcon, item, false);
                finishedViewHolder.nameView.setText(item.getName());
                
                // Finished rows show the completion time instead of a progress bar or an operate
                // icon.
                finishedViewHolder.timeView.setText(TimeFormatter.formatDateTime(item.getCompleteTime()));

                totalSize = item.getTotalSize();
                if (totalSize < 0) {
                    totalSize = 0;
                }
                finishedViewHolder.sizeView.setText(SystemInfoUtils.formatFileSize(totalSize, 2));

                if (fragment.editing) {
                    finishedViewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
                    if (fragment.selectedPositions.contains(position)) {
                        finishedViewHolder.checkBox.setChecked(true);
                    } else {
                        finishedViewHolder.checkBox.setChecked(false);
                    }
                } else {
                    // INVISIBLE (4) keeps the checkbox area's space, so finished rows line up with
                    // the editing layout.
                    finishedViewHolder.checkBoxLayout.setVisibility(4);
                }
                break;
            default:
                // Not reached while getItemViewType only returns 0 or 1.
                view = null;
                break;
        }
        return view;
    }

    /**
     * Picks the icon source. Unfinished tasks always get the type drawable. Finished tasks with
     * file type 5 load the local file itself through the image loader. Finished tasks with file
     * type 2 go through ThumbnailLoader, which is passed the type drawable id. All others get the
     * type drawable.
     */
    public void loadTaskIcon(ImageView typeImage, DownloadTaskInfo download, boolean unfinished) {
        // A null name is replaced by "" here, so a type icon is still found for it.
        int defaultType = FileTypeHelper.getIconResId(download.getName() == null ? "" : download.getName());
        String localPath = download.getLocalPath();
        // Tags the view with the task's path before the load starts, so the tag always belongs to
        // the task bound last.
        typeImage.setTag(localPath);
        if (unfinished) {
            ImageLoaderUtil.displayImage("drawable://" + defaultType, typeImage);
        } else if (FileTypeHelper.getFileType(download.getName()) == 5) {
            ImageLoaderUtil.displayImage("file://" + localPath, typeImage);
        } else if (FileTypeHelper.getFileType(download.getName()) == 2) {
            ThumbnailLoader.getInstance().loadThumbnail(localPath, typeImage, defaultType);
        } else {
            ImageLoaderUtil.displayImage("drawable://" + defaultType, typeImage);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Status 8 selects layout 1 (finished); every other status selects layout 0. This must
        // agree with the routing in the fragment's refreshTasks and with the branches of getView.
        return fragment.allTasks.get(position).getStatus() == 8 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values returned by getItemViewType, or ListView would mix recycled rows
        // of the two layouts.
        return 2;
    }

    /**
     * Caches the unfinished row's views, including the progress bar, the status text and the
     * operate icon.
     */
    class UnfinishedViewHolder {
        ImageView typeIcon;
        TextView nameView;
        TextView sizeView;
        TextView statusView;
        ProgressBar progressBar;
        ImageView operateIcon;
        CheckBox checkBox;
        LinearLayout checkBoxLayout;
    }

    /**
     * Caches the finished row's views, which have a time text instead of progress and status.
     */
    class FinishedViewHolder {
        ImageView typeIcon;
        TextView nameView;
        TextView sizeView;
        TextView timeView;
        CheckBox checkBox;
        LinearLayout checkBoxLayout;
    }
}
