/*
 * Adapter for the page's grid of entries, showing at most eight items. Each item is bound to a
 * cached view holder, which picks a bundled image by the item's id, sets the title and attaches a
 * click listener that opens the item's link. Row views are recycled through the holder stored as
 * each view's tag.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格适配器，最多显示 8 项
 */
public class ElitePageGridViewAdapter extends BaseAdapter {

    /**
     * Replaced by the list passed to the constructor, so the adapter shares that list with the
     * caller instead of copying it.
     */
    private List<ElitePageGridTypeResponse.DataBean> mItems = new ArrayList<ElitePageGridTypeResponse.DataBean>();
    Context mContext;
    private static final int MAX_ITEM_COUNT = 8;

    public ElitePageGridViewAdapter(Context context, List<ElitePageGridTypeResponse.DataBean> data) {
        this.mContext = context;
        if (data != null) {
            mItems = data;
        }
    }

    @Override
    public int getCount() {
        // Caps the count at MAX_ITEM_COUNT: 11 items give 8 and 5 give 5, so the grid asks getView
        // only for the first eight positions.
        return mItems.size() <= MAX_ITEM_COUNT ? mItems.size() : MAX_ITEM_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {

        // enclosing adapter, read by GridItemClickListener
        final ElitePageGridViewAdapter adapter = ElitePageGridViewAdapter.this;

        @InjectView(R.id.elite_page_gridview_item_layout)
        RelativeLayout mItemLayout;

        @InjectView(R.id.elite_page_gridview_item_icon)
        ImageView mIcon;

        @InjectView(R.id.elite_page_gridview_item_img)
        ImageView mImgView;

        @InjectView(R.id.elite_page_gridview_item_text)
        TextView mText;

        public ViewHolder(View view) {
            // Fills the @InjectView fields from view, then stores this holder as the view's tag so
            // getView can reuse it for a recycled view.
            ButterKnife.inject(this, view);
            view.setTag(this);
        }

        public void bind(ElitePageGridTypeResponse.DataBean item) {
            if (item == null) {
                return;
            }
            String id = item.getId();
            // Ids "1" to "8" select a bundled image; any other id leaves mImgView's current image
            // unchanged.
            switch (id) {
                case "1":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_01);
                    break;
                case "2":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_02);
                    break;
                case "3":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_03);
                    break;
                case "4":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_04);
                    break;
                case "5":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_05);
                    break;
                case "6":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_06);
                    break;
                case "7":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_07);
                    break;
                case "8":
                    mImgView.setImageResource(R.drawable.elite_page_movie_grid_08);
                    break;
            }
            mText.setText(item.getTitle());
            // A new listener is attached on every bind and replaces the one from the view's
            // previous item, so a recycled view opens the item it now shows.
            mItemLayout.setOnClickListener(new GridItemClickListener(this, item));
        }
    }

    /**
     * Shared display options: one default poster for loading, empty URI and failure, caching in
     * memory and on disk, RGB_565 bitmaps, and an 800 ms fade-in only for images that come from
     * the network or disk.
     */
    public static DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.my_cinema_poster_pic_default).showImageForEmptyUri(R.drawable.my_cinema_poster_pic_default).
                    showImageOnFail(R.drawable.my_cinema_poster_pic_default).
                    cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).
                    displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(800, true, true, false)).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ElitePageGridViewAdapter.ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from the item layout are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_elite_page_gridview_item, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && mItems != null) {
            holder.bind(mItems.get(position));
        }
        return convertView;
    }
}
