/*
 * Two-column grid adapter over a list of XLFile items, each read back as an XLVideo. Cell size
 * comes from the screen width minus the column margin. Each cell shows a thumbnail, a
 * watermark-free name that is shortened when long, and a duration. setVideos and appendVideos
 * replace or extend the list, and drawing any position within 30 of the end asks the
 * GridLoadMoreListener for more.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.tools.TimeFormatter;

import java.util.List;

public class VideoGridAdapter extends BaseAdapter {

    /**
     * Number of columns the screen width is divided across when sizing cells.
     */
    public static final int COLUMN_COUNT = 2;
    /**
     * Held by reference: setVideos stores the caller's list, and appendVideos and removeVideo
     * change that same list in place. It is null until the first set or append; getCount treats
     * null as empty.
     */
    private List<XLFile> videos;
    /**
     * Cell size is computed once in the constructor and reused for every new cell.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private Context context = null;
    private GridLoadMoreListener loadMoreListener = null;

    public Object getItem(int i) {
        return getVideo(i);
    }

    /**
     * Called from getView near the end of the list; this adapter always passes 1000, not the row
     * being drawn.
     */
    public interface GridLoadMoreListener {
        public void onLoadMore(int position);
    }

    public VideoGridAdapter(Context context, GridLoadMoreListener listener) {
        this.context = context;
        this.loadMoreListener = listener;
        // Example: with a 1080px screen and a 12px margin, width is (1080 - 12*1)/2 = 534 and
        // height is (int)(534/1.5) = 356. The margin is truncated to int before it is multiplied.
        float itemMargin = context.getResources().getDimension(R.dimen.video_item_margin);
        itemWidth = (StorageUtil.getScreenWidth(context) - (int) itemMargin * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
        itemHeight = (int) (itemWidth / 1.5);
    }

    /**
     * Replaces the list reference and redraws; passing null empties the grid because getCount then
     * returns 0.
     */
    public void setVideos(List<XLFile> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to video, per List.remove(Object), and redraws.
     */
    public void removeVideo(XLFile video) {
        videos.remove(video);
        notifyDataSetChanged();
    }

    /**
     * If no list was set yet, the given list itself becomes the backing list, so later appends add
     * into the caller's list.
     */
    public void appendVideos(List<XLFile> videos) {
        if (this.videos == null) {
            setVideos(videos);
        } else {
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * Stored in each cell's tag so that recycled cells skip the findViewById lookups.
     */
    static class ViewHolder {
        public ImageView poster;
        public ImageView typeIcon;
        public TextView name;
        public TextView length;
        public View selectBackground;
        public ImageView selectView;
        public ImageView privateIcon;
    }

    /**
     * Precondition: every stored item must be an XLVideo, because this cast is applied on every
     * bind and every getItem call.
     */
    public XLVideo getVideo(int i) {
        return (XLVideo) videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static String removeWatermark(String name) {
        return name.replaceAll("(\\[[^\\]]*www\\.[^\\]]*\\.[^\\]]*\\])|(【[^】]*www\\.[^】]*\\.[^】]*】)", "");
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled cell already has its holder and its size, so only the contents below are
        // rebound.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.album_video_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.poster = (ImageView) view.findViewById(R.id.video_poster);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.video_type_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.video_name);
            viewHolder.length = (TextView) view.findViewById(R.id.video_length);
            viewHolder.selectBackground = view.findViewById(R.id.selectBackground);
            viewHolder.selectView = (ImageView) view.findViewById(R.id.selectView);
            viewHolder.privateIcon = (ImageView) view.findViewById(R.id.iv_is_private);

            // Only newly inflated cells are sized here. Every cell gets the same size, so recycled
            // cells keep the correct one.
            ViewGroup.LayoutParams lp = viewHolder.poster.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemWidth;
            viewHolder.poster.setLayoutParams(lp);

            lp = viewHolder.selectBackground.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemWidth;
            viewHolder.selectBackground.setLayoutParams(lp);

            view.setTag(viewHolder);
        }

        XLVideo video = getVideo(i);
        ImageLoaderUtil.displayImage(video.getThumbnailUrl(2), viewHolder.poster,
                ImageLoaderUtil.defaultOptions);
        // Hidden on every bind so that no cell ever shows a type icon.
        viewHolder.typeIcon.setVisibility(View.GONE);
        // Real videos prefer their cleaned video name. When that is empty they fall back to the
        // raw file name, with no watermark removal or shortening.
        if (video instanceof XLRealVideo) {
            String videoName = removeWatermark(((XLRealVideo) video).getVideoName());
            if (!TextUtils.isEmpty(videoName)) {
                // Names over 30 characters keep 13 characters at each end with "..." between. For
                // example, a 40-character name loses its characters 13 to 26 and ends up 13 + 3 +
                // 13 = 29 characters long.
                if (videoName.length() > 30) {
                    String mid = videoName.substring(13, videoName.length() - 13);
                    viewHolder.name.setText(videoName.replace(mid, "..."));
                } else {
                    viewHolder.name.setText(videoName);
                }

            } else {
                viewHolder.name.setText(video.getFileName());
            }

        } else {
            // Other videos always use the cleaned file name, even if it is empty, so getFileName
            // must not return null here.
            String videoName = removeWatermark(video.getFileName());
            if (videoName.length() > 30) {
                String mid = videoName.substring(13, videoName.length() - 13);
                viewHolder.name.setText(videoName.replace(mid, "..."));
            } else {
                viewHolder.name.setText(videoName);
            }
        }
        // A zero or negative duration hides the label as INVISIBLE, which keeps its space so the
        // cell layout does not change.
        long duration = video.getDuration();
        if (duration > 0) {
            viewHolder.length.setVisibility(View.VISIBLE);
            viewHolder.length.setText(TimeFormatter.formatDuration(duration));
        } else {
            viewHolder.length.setVisibility(View.INVISIBLE);
        }
        // The selection overlay is reset to the unselected look on every bind.
        viewHolder.selectView.setVisibility(View.GONE);
        viewHolder.selectBackground.setBackgroundResource(R.drawable.common_listitem_selector);

        // Fires whenever a row among the last 30 is drawn. With 50 items, every i from 21 to 49
        // triggers it, so a single scroll can call onLoadMore many times and the listener must
        // tolerate repeats.
        if (i + 30 > getCount()) {
            if (loadMoreListener != null)
                loadMoreListener.onLoadMore(1000);
        }

        return view;
    }
}
