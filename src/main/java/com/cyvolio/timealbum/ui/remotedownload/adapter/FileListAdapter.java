/*
 * Shows the entries of a local directory. Each row is bound from the File at that position.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. Each bind sets the
 * icon, the description and the arrow for the row's kind, whether directory or file.
 */
package com.cyvolio.timealbum.ui.remotedownload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.remotedownload.fragment.FileListFragment;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.io.File;
import java.util.List;

/**
 * Rows of a local directory: folders with an arrow, seed files with their size. The list is the
 * caller's own and is read live, so the caller refreshes it and calls notifyDataSetChanged.
 */
public class FileListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The caller owns this list; the adapter reads it on every call.
     */
    private final List<File> files;
    private final FileListFragment.OnFileSelectedListener listener;
    private final boolean selectable;

    public FileListAdapter(Context context, List<File> files,
            FileListFragment.OnFileSelectedListener listener, boolean selectable) {
        this.inflater = LayoutInflater.from(context);
        this.files = files;
        this.listener = listener;
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return files == null ? 0 : files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a file when the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view to reuse; the holder saves
        // repeating the findViewById calls on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_file_thumb);
            holder.name = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_file_desc);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        File file = getItem(position);
        holder.name.setText(file.getName());
        // Both branches set the visibility of desc and arrow, because a recycled row may still
        // show the state of the other kind of entry.
        if (file.isDirectory()) {
            holder.icon.setImageResource(R.drawable.query_dir_folder);
            holder.desc.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageResource(R.drawable.sniff_optimize_ic_dl_torrent);
            holder.desc.setVisibility(View.VISIBLE);
            // The size in bytes from File.length() is turned into text by
            // RemoteDownloadManger.formatFileSize.
            holder.desc.setText(RemoteDownloadManger.formatFileSize(file.length()));
            holder.arrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        ImageView arrow;
    }
}
