/*
 * Supplies the rows of the remote directory list directly from SelectRemoteDirActivity.entries, so
 * it shows whatever the callbacks last stored there once notifyDataSetChanged is called. Partition
 * rows show used and total space, while folder and file rows show their modification time, each
 * with an icon chosen by entry type or file name.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;

import java.text.SimpleDateFormat;
import java.util.Date;

class DirListAdapter extends BaseAdapter {

    final SelectRemoteDirActivity activity;

    DirListAdapter(SelectRemoteDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return activity.entries != null ? activity.entries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Each newly inflated row keeps its three child views in a ViewHolder tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(activity.activity, R.layout.item_cloud_select_dir_info, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_file_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RemoteFileItem item = activity.entries.get(position);
        // Type 11 entries come only from UsbInfoCallback and carry used and total sizes instead of
        // a useful time.
        if (item.getType() == 11) {
            holder.icon.setImageResource(R.drawable.query_dir_disk);
            // Both sizes go through SystemInfoUtils.formatFileSize with 2 as the second argument
            // and are joined as used/total.
            String used = com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils.formatFileSize(item.getUsedSize(), 2);
            String total = com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils.formatFileSize(item.getTotalSize(), 2);
            holder.infoView.setText(used + "/" + total);
        } else {
            // Folders get a fixed folder icon, and other entries get one from FileTypeHelper based
            // on the file name.
            if (item.getType() == 12) {
                holder.icon.setImageResource(R.drawable.query_dir_folder);
            } else {
                holder.icon.setImageResource(com.cyvolio.timealbum.download.util.FileTypeHelper.getIconResId(item.getName()));
            }
            // getTime is read as milliseconds, which QueryDirCallback ensures by scaling
            // second-based timestamps.
            String date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(item.getTime()));
            holder.infoView.setText(date);
        }
        holder.nameView.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView infoView;
    }

}
