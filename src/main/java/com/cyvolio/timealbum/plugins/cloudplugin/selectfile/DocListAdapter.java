/*
 * Feeds the fragment's docs list to a list view, one row per File with an icon, name,
 * last-modified time and checkbox. Row data is read from the fragment on every bind: docs supplies
 * the file, and selectedPositions, keyed by row position, decides the checkbox that
 * DocItemClickListener toggles.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.util.FileTypeHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class DocListAdapter extends BaseAdapter {
    final SelectFileDocFragment fragment;

    class ViewHolder {
        CheckBox checkBox;
        TextView date;
        ImageView icon;
        TextView name;

        ViewHolder() {
        }
    }

    DocListAdapter(SelectFileDocFragment selectFileDocFragment) {
        this.fragment = selectFileDocFragment;
    }

    public int getCount() {
        // A null docs list counts as zero rows instead of failing.
        return this.fragment.docs != null ? this.fragment.docs.size() : 0;
    }

    public Object getItem(int position) {
        return this.fragment.docs.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: a fresh row inflates the layout and looks up its four views once,
        // storing them in the view's tag; recycled rows take the holder back from the tag.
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
        File file = (File) this.fragment.docs.get(position);
        // Directories get the folder drawable; files get an icon that FileTypeHelper picks from
        // the name.
        if (file.isDirectory()) {
            holder.icon.setImageResource(R.drawable.query_dir_folder);
        } else {
            holder.icon.setImageResource(FileTypeHelper.getIconResId(file.getName()));
        }
        holder.name.setText(file.getName());
        // The pattern gives year/month/day hour:minute, formatted in the device's default time
        // zone.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(file.lastModified()));
        holder.date.setText("" + date);
        // Both branches set the box, because a recycled row may still carry the previous row's
        // checked state.
        if (this.fragment.selectedPositions.contains(Integer.valueOf(position))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
