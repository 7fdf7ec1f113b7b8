/*
 * Three-column grid adapter that mixes XLRealVideo items and XLSeriesVideo folders in one list.
 * Cells are sized from the screen width minus 3dp gaps and are drawn 1.4 times taller than wide;
 * the holder applies that size once per new cell. Adding, removing or clearing items does not
 * notify the grid, so callers must call notifyDataSetChanged. Drawing any of the last 30 positions
 * calls the SeriesLoadMoreListener, if one is set.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSeriesAdapter extends BaseAdapter {
    /**
     * Column count and gap width, in dp, used to size every cell.
     */
    private static final int COLUMN_COUNT = 3;
    private static final int SPACING_DP = 3;
    private int itemWidth;
    private int itemHeight;
    private Context context;
    private SeriesLoadMoreListener listener;
    /**
     * Never null. addItems copies element references into this list, so the caller's list is not
     * kept.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Optional; while it is unset, getView never asks for more items.
     */
    public void setLoadMoreListener(SeriesLoadMoreListener listener) {
        this.listener = listener;
    }

    public interface SeriesLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Example: if dpToPx(3) gives 9 on a 1080px screen, width is (1080 - 9*2)/3 = 354 and height
     * is (int)(354*1.4) = 495.
     */
    public VideoSeriesAdapter(Context context) {
        this.context = context;
        int screenWidth = StorageUtil.getScreenWidth(context);
        int spacing = DensityUtil.dpToPx(SPACING_DP);
        this.itemWidth = (screenWidth - spacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
        this.itemHeight = (int) (itemWidth * 1.4);
    }

    /**
     * Does not redraw anything by itself; callers must call notifyDataSetChanged afterwards.
     */
    public void addItems(List<Object> items) {
        this.items.addAll(items);
    }

    /**
     * Removes the first equal element only, and does not notify the grid.
     */
    public void removeItem(Object item) {
        this.items.remove(item);
    }

    public void clear() {
        this.items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Keeps the BaseAdapter default, so videos and folders share one view type. A recycled cell
     * may have shown either kind, which is why getView resets the icon, badge and name for each
     * kind.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.album_video_grid_item, null);
            viewHolder = new ViewHolder(view, itemHeight, itemWidth);
            view.setTag(viewHolder);
        }
        Object item = getItem(i);
        // Real videos show the video name, falling back to the file name when it is empty; unlike
        // VideoGridAdapter, no watermark removal or shortening is applied. The type icon and count
        // badge are hidden.
        if (item instanceof XLRealVideo) {
            XLRealVideo video = (XLRealVideo) item;
            ImageLoaderUtil.displayImage(video.getThumbnailUrl(2), viewHolder.poster, ImageLoaderUtil.defaultOptions);
            String videoName = video.getVideoName();
            if (TextUtils.isEmpty(videoName)) {
                viewHolder.name.setText(video.getFileName());
            } else {
                viewHolder.name.setText(videoName);
            }
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.length.setVisibility(View.INVISIBLE);
        } else if (item instanceof XLSeriesVideo) {
            XLSeriesVideo video = (XLSeriesVideo) item;
            // A series id of 0 is drawn as the built-in "my video" folder: an icon, a solid colour
            // poster and a localized name instead of a thumbnail.
            if (video.getSeriesId() == 0) {
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                viewHolder.typeIcon.setImageResource(R.drawable.video_record_icon);
                // Cancels any image request still pending for this recycled poster, so it cannot
                // replace the colour fill once it finishes.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.poster);
                viewHolder.poster.setImageDrawable(new ColorDrawable(0xffeb9724));
                viewHolder.name.setText(context.getString(R.string.video_my_video));
                // This folder's count shows without the badge background; other folders get the
                // file-count background.
                viewHolder.length.setBackgroundDrawable(null);
            } else {
                viewHolder.typeIcon.setVisibility(View.GONE);
                ImageLoaderUtil.displayImage(video.getThumbnailUrl(video.getImageType()), viewHolder.poster, ImageLoaderUtil.defaultOptions);
                viewHolder.name.setText(video.getSeriesName());
                viewHolder.length.setBackgroundResource(R.drawable.video_griditem_filecount_bg);
            }
            // Both kinds of folder show their video count in the badge.
            viewHolder.length.setText(String.valueOf(video.getVideoCount()));
            viewHolder.length.setVisibility(View.VISIBLE);
        }

        // The selection overlay is reset to the unselected look on every bind.
        viewHolder.selectView.setVisibility(View.GONE);
        viewHolder.selectBackground.setBackgroundResource(R.drawable.common_listitem_selector);

        // With 40 items, every i from 11 to 39 calls onLoadMore, so the listener sees repeated
        // calls during one scroll and must ignore the ones that come while a load is already
        // running.
        if (listener != null) {
            if (i + 30 > getCount()) {
                listener.onLoadMore();
            }
        }
        return view;
    }

    /**
     * Looks up the cell's views once and fixes the poster and background size, so recycled cells
     * need no further layout work.
     */
    static class ViewHolder {
        public ImageView poster;
        public ImageView typeIcon;
        public TextView name;
        public TextView length;
        public View selectBackground;
        public ImageView selectView;
        public ImageView privateIcon;

        public ViewHolder(View view, int itemHeight, int itemWidth) {
            poster = ButterKnife.findById(view, R.id.video_poster);
            typeIcon = (ImageView) ButterKnife.findById(view, R.id.video_type_icon);
            name = (TextView) ButterKnife.findById(view, R.id.video_name);
            length = (TextView) ButterKnife.findById(view, R.id.video_length);
            // Starts hidden; getView shows it only for series folders.
            length.setVisibility(View.INVISIBLE);
            selectBackground = view.findViewById(R.id.selectBackground);
            selectView = (ImageView) ButterKnife.findById(view, R.id.selectView);
            privateIcon = (ImageView) ButterKnife.findById(view, R.id.iv_is_private);

            // Poster and selection background both get the same fixed cell size, so the overlay
            // always covers the image exactly.
            ViewGroup.LayoutParams lp = poster.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemWidth;
            poster.setLayoutParams(lp);

            lp = selectBackground.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemWidth;
            selectBackground.setLayoutParams(lp);
        }
    }
}
