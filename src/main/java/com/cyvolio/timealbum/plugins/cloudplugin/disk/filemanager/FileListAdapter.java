/*
 * Adapter that draws the fragment's fileItems as rows and reads the fragment's editMode and
 * selectedPositions to choose between a per-row menu icon and a checkbox. Rows are recycled
 * through a ViewHolder cached in each view's tag. The item type picks the row style: 0 is the
 * upload entry, 11 shows a disk icon with used/total size, 12 a folder icon, and 13 a file with a
 * thumbnail or type icon. Tapping the menu icon passes the row's item to FileMenuClickListener,
 * which opens the shared operation menu.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideoWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class FileListAdapter extends BaseAdapter {
    
    /**
     * Shared source of data and state: fileItems, listView, emptyView, editMode and
     * selectedPositions are all read from this fragment.
     */
    final FileManagerFragment fragment;

    FileListAdapter(FileManagerFragment fragment2) {
        super();
        this.fragment = fragment2;
    }

    /**
     * Besides counting, this sets the list's empty view. A null or empty fileItems shows
     * emptyView; otherwise listView.setEmptyView(null) is called.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (this.fragment.fileItems != null) {
            count = this.fragment.fileItems.size();
        }
        if (count == 0) {
            this.fragment.listView.setEmptyView(this.fragment.emptyView);
        } else {
            this.fragment.listView.setEmptyView(null);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.fileItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is inflated once and
        // its child views are cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(this.fragment.getActivity(), R.layout.item_cloud_tab_file_info, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_file_infos);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_file_date);
            holder.menuView = (ImageView) convertView.findViewById(R.id.iv_popup_menu);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes fileItems holds RemoteFileItem objects, as QueryDirCallback builds
        // them.
        RemoteFileItem fileItem = (RemoteFileItem) this.fragment.fileItems.get(position);
        // Each case sets every view the row might show, because a recycled row may still carry the
        // state of a different type.
        switch (fileItem.getType()) {
            // The upload entry hides its date, menu and checkbox (visibility 8 is View.GONE) and
            // never goes through bindItemInfo.
            case 0:
                ThumbnailLoader.setDrawable(R.drawable.icon_cloud_upload, holder.iconView);
                holder.nameView.setText(this.fragment.getString(R.string.upload_file_to_dir));
                holder.dateView.setVisibility(8);
                holder.menuView.setVisibility(8);
                holder.checkBox.setVisibility(8);
                break;
            case 11:
                ThumbnailLoader.setDrawable(R.drawable.query_dir_disk, holder.iconView);
                bindItemInfo(position, holder, fileItem);
                break;
            case 12:
                ThumbnailLoader.setDrawable(R.drawable.query_dir_folder, holder.iconView);
                bindItemInfo(position, holder, fileItem);
                break;
            case 13:
                // When FileTypeHelper returns 5, a thumbnail URL is built from an image entity;
                // when it returns 2, from a video entity. Any other result uses the static icon
                // for that file name.
                if (FileTypeHelper.getFileType(fileItem.getName()) == 5) {
                    XLImageWithoutId image = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
                    image.setFileSize(fileItem.getSize());
                    image.setFilePath(fileItem.getPath());
                    ThumbnailLoader.load(image.getThumbnailUrl(2), holder.iconView, 0);
                } else if (FileTypeHelper.getFileType(fileItem.getName()) == 2) {
                    XLVideoWithoutId video = new XLVideoWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), position);
                    video.setFileSize(fileItem.getSize());
                    video.setFilePath(fileItem.getPath());
                    video.setShot(true, true);
                    ThumbnailLoader.load(video.getThumbnailUrl(2), holder.iconView, 1);
                } else {
                    ThumbnailLoader.setDrawable(FileTypeHelper.getIconResId(fileItem.getName()), holder.iconView);
                }
                bindItemInfo(position, holder, fileItem);
                break;
        }
        return convertView;
    }

    /**
     * Fills the text parts and the menu or checkbox for types 11, 12 and 13. The same row view can
     * show either mode, so both branches set the visibility of the menu icon and of the checkbox.
     */
    private void bindItemInfo(int position, ViewHolder holder, RemoteFileItem fileItem) {
        holder.nameView.setText(fileItem.getName());
        // Visibility 0 is View.VISIBLE. This undoes the GONE that the upload row sets when the
        // view is recycled.
        holder.dateView.setVisibility(0);
        if (fileItem.getType() == 11) {
            // For type 11 the second text shows used size over total size, for example "x/y" from
            // the two formatted values.
            String sizeStr = SystemInfoUtils.formatFileSize(fileItem.getSize(), 2);
            String total = SystemInfoUtils.formatFileSize(fileItem.getTotalSize(), 2);
            holder.dateView.setText(new StringBuilder(String.valueOf(sizeStr)).append("/").append(total).toString());
        } else {
            // Times are expected in milliseconds; QueryDirCallback converts second-based values
            // before they reach here.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            holder.dateView.setText(format.format(new Date(fileItem.getTime())));
        }
        // Normal mode: the menu icon is hidden only for type 11 rows, so disks cannot be operated
        // on from the row menu.
        if (!this.fragment.editMode) {
            if (fileItem.getType() == 11) {
                holder.menuView.setVisibility(8);
            } else {
                holder.menuView.setVisibility(0);
            }
            holder.checkBox.setVisibility(8);
            // A new listener is attached on every bind, so a recycled row's menu acts on the item
            // now shown, not the one it held before.
            holder.menuView.setOnClickListener(new FileMenuClickListener(this, fileItem));
            return;
        }
        holder.menuView.setVisibility(8);
        holder.checkBox.setVisibility(0);
        // The checkbox state is set on every bind from selectedPositions, keyed by adapter
        // position, the same index FileItemClickListener stores.
        holder.checkBox.setChecked(this.fragment.selectedPositions.contains(position));
    }

    /**
     * Holds the child views of one inflated row; it is stored as the row's tag and read back when
     * the row is recycled.
     */
    class ViewHolder {
        ImageView iconView;
        LinearLayout infoLayout;
        TextView nameView;
        TextView dateView;
        ImageView menuView;
        CheckBox checkBox;

        ViewHolder() {
        }
    }
}
