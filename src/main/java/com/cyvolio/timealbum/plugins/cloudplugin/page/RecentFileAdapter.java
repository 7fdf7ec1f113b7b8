/*
 * Adapts the activity's files list to list rows, reading files, selectMode and selectedPositions
 * straight from DailyRecentFileActivity on every call. The activity therefore needs to call
 * notifyDataSetChanged after changing any of them. Each row shows a thumbnail or type icon, the
 * name, a line with time, type name and size, and either a menu icon or a checkbox depending on
 * select mode. Row views are reused through a ViewHolder stored in the view tag.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideoWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DateFormatUtils;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;

class RecentFileAdapter extends BaseAdapter {
    final DailyRecentFileActivity activity;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView dateView;
        ImageView menuView;
        CheckBox selectBox;

        ViewHolder() {
        }
    }

    RecentFileAdapter(DailyRecentFileActivity dailyRecentFileActivity) {
        this.activity = dailyRecentFileActivity;
    }

    @Override
    public int getCount() {
        // This also switches the empty view whenever the list asks for the count. A null or empty
        // files list sets emptyView; otherwise setEmptyView(null) is called on the list.
        int size = this.activity.files != null ? this.activity.files.size() : 0;
        if (size == 0) {
            this.activity.listView.setEmptyView(this.activity.emptyView);
        } else {
            this.activity.listView.setEmptyView(null);
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever files is reloaded or reordered.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        DiskFileItem item = (DiskFileItem) this.activity.files.get(position);
        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            view = View.inflate(this.activity.activity, R.layout.item_cloud_tab_recent_file, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.iv_file_icon);
            holder.nameView = (TextView) view.findViewById(R.id.tv_file_name);
            holder.dateView = (TextView) view.findViewById(R.id.tv_file_date);
            holder.menuView = (ImageView) view.findViewById(R.id.iv_popup_menu);
            holder.selectBox = (CheckBox) view.findViewById(R.id.cb_select_file);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bound field is set on each call, because a recycled row still holds the previous
        // item's content.
        loadThumbnail(holder.iconView, item);
        holder.nameView.setText(item.getFileName());
        // The info line joins the hour-minute time, the type name and the formatted size,
        // separated by tabs.
        String info = DateFormatUtils.formatHourMinute(item.getDateTime());
        info = info + "\t" + item.getTypeName();
        info = info + "\t" + SystemInfoUtils.formatFileSize(item.getFileSize(), 2);
        holder.dateView.setText(info);
        // 8 and 0 are View.GONE and View.VISIBLE. Select mode hides the menu icon and shows a
        // checkbox, ticked when selectedPositions holds this position; normal mode does the
        // reverse.
        if (this.activity.selectMode) {
            holder.menuView.setVisibility(8);
            holder.selectBox.setVisibility(0);
            holder.selectBox.setChecked(this.activity.selectedPositions.contains(position));
        } else {
            holder.menuView.setVisibility(0);
            holder.selectBox.setVisibility(8);
            // A new listener is set on each bind, so a recycled row's menu opens the item the row
            // now shows, not the previous one.
            holder.menuView.setOnClickListener(new FileMenuClickListener(this, item));
        }
        return view;
    }

    /**
     * Videos (type 2) and images (type 5) get a thumbnail URL from a device-bound object built
     * with id 0 and only the path and size set; the video object also gets setShot(true, true).
     * Every other type gets a static icon from FileTypeHelper instead of a network load.
     */
    private void loadThumbnail(ImageView iconView, DiskFileItem item) {
        XLDevice device;
        String name = item.getFileName();
        switch (FileTypeHelper.getFileType(name)) {
            case 2:
                device = XZBDeviceManager.getInstance().getCurrentDevice();
                XLVideoWithoutId video = new XLVideoWithoutId(device, 0L);
                video.setFileSize(item.getFileSize());
                video.setFilePath(item.getFilePath());
                video.setShot(true, true);
                ThumbnailLoader.load(video.getThumbnailUrl(2), iconView, 1);
                return;
            case 5:
                device = XZBDeviceManager.getInstance().getCurrentDevice();
                XLImageWithoutId image = new XLImageWithoutId(device, 0L);
                image.setFileSize(item.getFileSize());
                image.setFilePath(item.getFilePath());
                ThumbnailLoader.load(image.getThumbnailUrl(2), iconView, 0);
                return;
            default:
                ThumbnailLoader.setDrawable(FileTypeHelper.getIconResId(name), iconView);
                return;
        }
    }
}
