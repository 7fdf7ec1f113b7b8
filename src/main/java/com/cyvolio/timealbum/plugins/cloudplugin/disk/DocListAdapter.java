/*
 * Adapter that draws the fragment's files list into the pull-to-refresh list, reusing row views
 * through a ViewHolder stored as the row tag. Rows whose id is -1 are drawn as the upload entry.
 * Other rows show an icon chosen from the file name, the name, a formatted creation time, and
 * either a selection checkbox in edit mode or a menu button. getCount also switches the list's
 * empty view and pull mode, so each count query keeps them in step with the data.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.util.FileTypeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

class DocListAdapter extends BaseAdapter {

    final DocFragment fragment;

    DocListAdapter(DocFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Caches the child views of one inflated row so rebinding skips findViewById; it is stored
     * with setTag and read back with getTag.
     */
    class ViewHolder {
        private LinearLayout infoLayout;
        private TextView nameView;
        private TextView dateView;
        private ImageView icon;
        private ImageView menuButton;
        private CheckBox checkBox;
    }

    @Override
    public int getCount() {
        // A null files list is treated as empty.
        int count = 0;

        if (fragment.files != null) {
            count = fragment.files.size();
        }

        // getCount also sets the list state: no items shows the empty view with mode DISABLED;
        // otherwise the empty view is cleared and the mode is BOTH.
        if (count == 0) {
            fragment.listView.setEmptyView(fragment.emptyView);
            fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            fragment.listView.setEmptyView(null);
            fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return fragment.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder set earlier is reused.
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item_cloud_tab_file_info, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_file_infos);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_file_date);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.iv_popup_menu);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XLFile file = fragment.files.get(position);

        // Each visibility and color is set in both branches because a recycled view may carry
        // state from a row of the other kind.
        if (file.getId() == -1) {
            holder.icon.setImageResource(R.drawable.icon_cloud_upload_doc);
            holder.nameView.setText(fragment.getString(R.string.upload_doc));
            holder.nameView.setTextColor(fragment.getResources().getColor(R.color.text_look_over_color));
            holder.dateView.setVisibility(View.GONE);
            holder.menuButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(FileTypeHelper.getIconResId(file.getFileName()));
            holder.nameView.setText(file.getFileName());
            holder.nameView.setTextColor(fragment.getResources().getColor(R.color.color_black));
            holder.dateView.setVisibility(View.VISIBLE);

            long time = file.getCreateTime();
            // 内部有可能传过来的是秒
            if (time < 10000000000l) {
                time *= 1000l;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            holder.dateView.setText(sdf.format(new Date(time)));

            // In edit mode the checkbox shows whether this position is in selectedPositions.
            // Outside edit mode, a new DocMenuClickListener bound to this file replaces the menu
            // button's listener on each bind.
            if (fragment.inEditMode) {
                holder.menuButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(fragment.selectedPositions.contains(position));
            } else {
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.menuButton.setOnClickListener(new DocMenuClickListener(this, file));
            }
        }

        return convertView;
    }

}
