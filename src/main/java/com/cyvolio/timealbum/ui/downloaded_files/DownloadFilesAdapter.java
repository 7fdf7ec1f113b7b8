/*
 * Backs a list view of downloaded files. addFiles appends models to an in-memory list after
 * dropping any whose display name ends in one of the temporary suffixes. Files can be removed by
 * model or by device path. getView binds each position's model into a recycled row. Each row shows
 * either a checkbox or a folder arrow, depending on the edit-mode controller, so that controller
 * must be set before the list draws.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DownloadFilesAdapter extends BaseAdapter {
    private final static String TAG = "DownloadFilesAdapter";

    private Activity activity;
    private LayoutInflater inflater;
    private EditModeController editModeCallback;

    /**
     * Every method shares this list. Its order is the display order, because getItem and getView
     * index it by position.
     */
    List<DownloadedFilesViewModel> files = ActionFactory.newList();
    /**
     * Each suffix is matched with endsWith against the display name. For example,
     * "movie.mkv.td.cfg" matches ".td.cfg" and is left out.
     */
    final String[] tempSuffixes = new String[]{
            ".td", ".td.cfg", ".td.crs", ".tmp", ".tmp.cfg"
    };

    public DownloadFilesAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    public void setEditModeCallback(EditModeController editModeCallback) {
        this.editModeCallback = editModeCallback;
    }

    /**
     * Neither this method nor the add and remove methods call notifyDataSetChanged, so the view
     * changes only when something else triggers a redraw.
     */
    public void clear() {
        files.clear();
    }

    public void addFiles(List<DownloadedFilesViewModel> files) {
        if (files == null) {
            return;
        }
        // Matches are collected first and removed afterwards, because removing while the for-each
        // loop walks the same list would throw ConcurrentModificationException.
        List<DownloadedFilesViewModel> tempFiles = new ArrayList<>();
        for (DownloadedFilesViewModel model : files) {
            String filename = model.getDisplayName();
            for (String suffix : tempSuffixes) {
                if (filename.endsWith(suffix)) {
                    tempFiles.add(model);
                    break;
                }
            }
        }
        // The unqualified name is the parameter, so this removes the temporary entries from the
        // caller's own list. Only what remains is appended to the adapter's list.
        files.removeAll(tempFiles);
        this.files.addAll(files);
    }

    /**
     * Matching uses the model's equals, and one occurrence is removed for each given file.
     */
    public void removeFiles(List<DownloadedFilesViewModel> files) {
        for(DownloadedFilesViewModel file : files) {
            this.files.remove(file);
        }
    }

    /**
     * Each model's device path must match an entry in the set exactly, with case counting. Matches
     * are gathered first and then removed together, so the list is not changed while it is being
     * iterated.
     */
    public void removeFilesByPath(Set<String> paths) {
        List<DownloadedFilesViewModel> removed = ActionFactory.newList();
        for (DownloadedFilesViewModel model : files) {
            if (paths.contains(model.getPathOnDev())) {
                removed.add(model);
            }
        }
        XLLog.d(TAG, "RemovedFile, removed count:" + removed.size());
        this.files.removeAll(removed);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    public DownloadedFilesViewModel getFile(int i) {
        return files.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getFile(i);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are recycled. A new row is inflated, and its ViewHolder stored as the tag,
        // only when there is no view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.downloaded_file_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DownloadedFilesViewModel model = getFile(position);

        //加载缩略图
        model.loadThumbnail(viewHolder.icon);

        // 文件名
        model.showName(viewHolder.name);

        // 文件大小
        model.showSize(viewHolder.size);

        // 如果是编辑模式
        if(editModeCallback.isEditMode()) {
            // Edit mode hides the arrow and shows a checkbox. The checkbox state is read from the
            // controller by position, so a recycled row never keeps another row's check.
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(editModeCallback.isItemChecked(position));
        } else {
            // Outside edit mode the arrow is shown only for directories.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(model.isDir() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the five child views of a row, so rebinding a recycled row skips the findById
     * lookups.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        CheckBox checkBox;
        ImageView arrow;

        ViewHolder(View v) {
            icon = (ImageView) ButterKnife.findById(v, R.id.item_icon);
            name = (TextView) ButterKnife.findById(v, R.id.item_name);
            size = (TextView) ButterKnife.findById(v, R.id.item_size);
            checkBox = (CheckBox) ButterKnife.findById(v, R.id.item_checkbox);
            arrow = (ImageView) ButterKnife.findById(v, R.id.iv_arrow);
        }
    }
}
