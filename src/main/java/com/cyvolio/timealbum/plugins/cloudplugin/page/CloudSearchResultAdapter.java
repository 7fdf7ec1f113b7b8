/*
 * Binds the search results held in CloudSearchActivity.results to list rows, and reuses inflated
 * rows through a ViewHolder stored as the row tag. Directories get a fixed drawable and hide the
 * size line and the right-hand area. Other files get a thumbnail URL or a type icon, a formatted
 * size, and a menu button that hands the file to showFileMenu. Each row name goes through the
 * activity's highlightMatches with the last searched text. The adapter reads the activity's list
 * directly, so whoever changes results must call notifyDataSetChanged afterwards.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

class CloudSearchResultAdapter extends BaseAdapter {

    final CloudSearchActivity activity;

    CloudSearchResultAdapter(CloudSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null results list counts as empty, so the list shows no rows.
        return activity.results != null ? activity.results.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated and their child views looked up only once; a recycled row brings its
        // holder back through the tag set below.
        if (convertView == null) {
            convertView = View.inflate(activity.activity,
                    R.layout.item_cloud_tab_file_info, null);
            holder = new ViewHolder();

            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_file_icon);
            holder.infoLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_file_infos);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_file_name);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_file_date);
            holder.rightIconLayout = (View) convertView
                    .findViewById(R.id.fl_right_icon);
            holder.menuIconView = (ImageView) convertView
                    .findViewById(R.id.iv_popup_menu);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_select_file);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XLFile file = activity.results.get(position);
        // Directories hide the right-hand area with INVISIBLE, which keeps its space in the
        // layout, while the date line uses GONE and gives its space up.
        if (file.getFileType() == XLFile.XL_FILE_TYPE.XLFT_DIRECTORY) {
            ImageLoaderUtil.displayImage(
                    "drawable://2130838133",
                    holder.iconView);
            holder.dateView.setVisibility(View.GONE);
            holder.rightIconLayout.setVisibility(View.INVISIBLE);
        } else {
            int type = FileTypeHelper.getFileType(file.getFileName());
            // Codes 5 and 2 are the ones SearchItemClickListener sends to openImageList and
            // openVideo; only these load a remote thumbnail, and every other file uses a local
            // icon resource chosen from its name.
            if (type == 5 || type == 2) {
                ImageLoaderUtil.displayImage(file.getThumbnailUrl(2), holder.iconView);
            } else {
                ImageLoaderUtil
                        .displayImage("drawable://"
                                + FileTypeHelper.getIconResId(file.getFileName()),
                                holder.iconView);
            }
            // Visibility is set back to VISIBLE because a recycled row may last have shown a
            // directory, which hid these views.
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(SystemInfoUtils.formatFileSize((file.getFileSize()), 2));
            holder.rightIconLayout.setVisibility(View.VISIBLE);
            holder.menuIconView.setVisibility(View.VISIBLE);
            // A new listener on each bind ties the menu button to the file at this position and
            // replaces the file a recycled row held before.
            holder.menuIconView.setOnClickListener(new SearchResultMenuClickListener(this,file));

        }
        // searchText is used rather than the live input, so the highlight matches the query the
        // results came from; SearchResultCallback copies it from currentKeyword when a reply
        // arrives.
        holder.nameView.setText(activity.highlightMatches(file.getFileName(),activity.searchText,activity.getResources().getColor(R.color.search_text_color_blue)));

        return convertView;
    }

    /**
     * Holds the row's child views, kept as the row tag so that getView skips the findViewById
     * lookups on reuse.
     */
    class ViewHolder {
        ImageView iconView;
        LinearLayout infoLayout;
        TextView nameView;
        TextView dateView;
        ImageView menuIconView;
        View rightIconLayout;
        CheckBox checkBox;
    }
}
