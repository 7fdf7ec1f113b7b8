/*
 * Binds the activity's videos list to the series grid, one cell per entry. Each cell shows a
 * thumbnail and a title formatted by the activity. Series entries also show a video count. In edit
 * mode, real videos also show a check box and a highlight, set from the activity's selection set.
 * getCount switches the grid's empty view, so the empty state follows each count query. Cells are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

class VideoAdapter extends BaseAdapter {
    final CloudSeriesVideosActivity activity;

    VideoAdapter(CloudSeriesVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero, which shows the empty view.
        int count = this.activity.videos != null ? this.activity.videos.size() : 0;
        if (count == 0) {
            // The empty view is attached only at count 0 and removed otherwise, so the grid itself
            // shows whenever there are entries.
            this.activity.videoGrid.setEmptyView(this.activity.emptyView);
        } else {
            this.activity.videoGrid.setEmptyView(null);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow an entry across refreshes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        XLFile file = this.activity.videos.get(position);
        // Child views are inflated and looked up only for a new cell; recycled cells reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = View.inflate(this.activity.activity, R.layout.item_cloud_series_video_info, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_video_item);
            holder.lighter = convertView.findViewById(R.id.v_lighter);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_video_count);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_video_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three start empty on each call, so titles from a recycled cell do not carry over.
        String videoCount = "";
        String novelistaName = "";
        String videoName = "";
        // The thumbnail is requested for every entry type, before the type checks below.
        ImageLoaderUtil.displayImage(file.getThumbnailUrl(2), holder.thumbnail, ImageLoaderUtil.DISPLAY_OPTIONS);
        if (file instanceof XLSeriesVideo) {
            // Visibility is set in every branch because a recycled cell may come from the other
            // entry type.
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.format(this.activity.getString(R.string.cloud_movie_count), Integer.valueOf(((XLSeriesVideo) file).getVideoCount())));
            novelistaName = ((XLSeriesVideo) file).getSeriesName();
        } else if (file instanceof XLRealVideo) {
            holder.countText.setVisibility(View.GONE);
            videoName = ((XLRealVideo) file).getVideoName();
        } else {
            holder.countText.setVisibility(View.GONE);
        }
        // Title priority is series name, then video name, then file name; e.g. a real video with
        // an empty video name shows its file name.
        if (!TextUtils.isEmpty(novelistaName)) {
            videoCount = novelistaName;
        } else if (!TextUtils.isEmpty(videoName)) {
            videoCount = videoName;
        } else {
            videoCount = file.getFileName();
        }

        //在此处进一步处理videoCount字符串
        videoCount = this.activity.formatTitle(videoCount);
        holder.nameText.setText(videoCount);

        // Only real videos get a check box; series cells hide it and the highlight even in edit
        // mode, in line with the click handler never selecting them.
        if (this.activity.editMode && (file instanceof XLRealVideo)) {
            holder.selectBox.setVisibility(View.VISIBLE);
            // Checked state and highlight are both driven by the position set, so they stay in
            // step.
            if (this.activity.selectedPositions.contains(position)) {
                holder.selectBox.setChecked(true);
                holder.lighter.setVisibility(View.VISIBLE);
            } else {
                holder.selectBox.setChecked(false);
                holder.lighter.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.selectBox.setVisibility(View.GONE);
            holder.lighter.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches a cell's child views so recycled cells skip repeated findViewById lookups.
     */
    class ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        CheckBox selectBox;
        TextView countText;
        View lighter;

    }
}
