/*
 * Binds the all-files browser rows from the fragment's currentFiles. At level 0 each row is drawn
 * as a disk with used/total space from StatFs. Deeper levels show folder icons, image-loader
 * previews, thumbnails or type icons, plus a last-modified time. Checkboxes appear only for plain
 * files and mirror selectedPositions, which FileItemClickListener toggles.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class FileListAdapter extends BaseAdapter {
    final SelectFileAllFragment fragment;

    class ViewHolder {
        CheckBox checkBox;
        TextView date;
        ImageView icon;
        TextView name;

        ViewHolder() {
        }
    }

    FileListAdapter(SelectFileAllFragment selectFileAllFragment) {
        this.fragment = selectFileAllFragment;
    }

    public int getCount() {
        // A null currentFiles counts as zero rows.
        return this.fragment.currentFiles != null ? this.fragment.currentFiles.size() : 0;
    }

    public Object getItem(int position) {
        return this.fragment.currentFiles.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.fragment.activity, R.layout.item_cloud_select_file_info, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) ButterKnife.findById(convertView, R.id.iv_file_icon);
            holder.name = (TextView) ButterKnife.findById(convertView, R.id.tv_file_name);
            holder.date = (TextView) ButterKnife.findById(convertView, R.id.tv_file_date);
            holder.checkBox = (CheckBox) ButterKnife.findById(convertView, R.id.cb_select_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        File file = (File) this.fragment.currentFiles.get(position);
        // The icon view is tagged with the path of the file now bound to it.
        holder.icon.setTag(file.getAbsolutePath());
        String space;
        if (this.fragment.level == 0) {
            // cancelDisplayTask stops any pending Universal Image Loader request on this recycled
            // ImageView, so a late image from an earlier row cannot replace the disk icon.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);
            holder.icon.setImageResource(R.drawable.query_dir_disk);
            String fileName = file.getName();
            holder.name.setText(fileName);
            try {
                StatFs s = new StatFs(file.getAbsolutePath());
                // Block counts and block size are widened to long before multiplying. Example:
                // 1000 blocks of 4096 bytes give a total of 4096000; with 250 available, used is
                // 750 × 4096 = 3072000, shown as used/total with two decimals.
                long total = ((long) s.getBlockCount()) * ((long) s.getBlockSize());
                long val = total - (((long) s.getAvailableBlocks()) * ((long) s.getBlockSize()));
                // shown as used/total
                space = SystemInfoUtils.formatFileSize(val, 2) + "/" + SystemInfoUtils.formatFileSize(total, 2);
                holder.date.setText(space);
                holder.date.setVisibility(0);
            } catch (Exception e) {
                e.printStackTrace();
                holder.date.setVisibility(8);
            }
        } else {
            if (file.isDirectory()) {
                ImageLoader.getInstance().cancelDisplayTask(holder.icon);
                holder.icon.setImageResource(R.drawable.query_dir_folder);
            } else if (FileUtil.getFileCategory(file.getName()) == 5) {
                ImageLoaderUtil.displayImage("file://" + file.getAbsolutePath(), holder.icon);
            } else if (FileUtil.getFileCategory(file.getName()) == 2) {
                ImageLoader.getInstance().cancelDisplayTask(holder.icon);
                ThumbnailLoader.getInstance().loadThumbnail(file.getAbsolutePath(), holder.icon, FileTypeHelper.getIconResId(file.getName()));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.icon);
                holder.icon.setImageResource(FileTypeHelper.getIconResId(file.getName()));
            }
            holder.name.setText(file.getName());
            // Made visible again because a recycled level-0 row may have hidden it.
            holder.date.setVisibility(0);
            space = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(file.lastModified()));
            holder.date.setText("" + space);
        }
        // Directories are entered on tap rather than selected, so their box is hidden and
        // unchecked. File boxes are set in both branches to clear recycled state.
        if (file.isDirectory()) {
            holder.checkBox.setVisibility(8);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setVisibility(0);
            if (this.fragment.selectedPositions.contains(Integer.valueOf(position))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }
}
