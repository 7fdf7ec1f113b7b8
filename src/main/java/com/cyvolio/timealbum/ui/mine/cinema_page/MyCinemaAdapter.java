/*
 * Binds cinema items to list rows. getView inflates a row or reuses a recycled one, keeping its
 * child views in a ViewHolder, then fills the poster, titles, formatted size and a styled gold
 * line. It also attaches listeners that open the item's web page and its transfer dialog. The
 * fragment changes the list returned by getItems directly and then calls notifyDataSetChanged, so
 * that list is the one rows are drawn from.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCinemaAdapter extends BaseAdapter {
    private static final String TAG = MyCinemaAdapter.class.getSimpleName();

    /**
     * Starts as an empty list, which the fragment later clears and appends to.
     */
    private List<MyCinemaItem> items;
    private LayoutInflater inflater = null;
    /**
     * Longest nickname kept before it is cut and given "...".
     */
    private final int maxFromWhoLength = 24;
    /**
     * Rebuilt on each bind; it is held as a field but only used within one getView call.
     */
    private SpannableString goldText;
    /**
     * Package-visible so the transfer click listener can show its dialog with it.
     */
    Context context;
    private MyCinemaFragment fragment;
    /**
     * Poster images are cached in memory and on disk and decoded as RGB_565. They fall back to the
     * default poster while loading, for an empty URI and on failure.
     */
    public final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.my_cinema_poster_pic_default)
                .showImageForEmptyUri(R.drawable.my_cinema_poster_pic_default).showImageOnFail(R.drawable.my_cinema_poster_pic_default)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

    public MyCinemaAdapter(Context context, MyCinemaFragment fragment) {
        super();
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    public void setItems(List<MyCinemaItem> items) {
        this.items = items;
    }

    public List<MyCinemaItem> getItems() {
        return this.items;
    }

    @Override
    public long getItemId(int pos) {
        // IDs follow the position, not the item, so they change when rows shift.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row inflates the layout and looks up its views once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.my_cinema_list_item, null);
            holder.topLayout = (RelativeLayout) view.findViewById(R.id.my_cinema_item_top_layout);
            holder.posterImage = (ImageView) view.findViewById(R.id.my_cinema_poster_pic);
            holder.posterFlag = (ImageView) view.findViewById(R.id.my_cinema_poster_flag);
            holder.titleView = (TextView) view.findViewById(R.id.my_cinema_title);
            holder.movieNameView = (TextView) view.findViewById(R.id.my_cinema_movie_name);
            holder.movieSizeView = (TextView) view.findViewById(R.id.my_cinema_movie_size);
            holder.goldFromWhoView = (TextView) view.findViewById(R.id.my_cinema_movie_gold_from_who);
            holder.projectorButton = (Button) view.findViewById(R.id.my_cinema_add_to_projector);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        MyCinemaItem item = this.items.get(position);
        // A null entry skips all binding, and the row is returned as it is.
        if (item != null) {
            // New listeners are made on each bind, so a recycled row acts on its current item.
            holder.topLayout.setOnClickListener(new WebPageClickListener(this, item));
            ImageLoaderUtil.displayImage(item.placardPath, holder.posterImage, this.displayOptions);
            // 8 and 0 are View.GONE and View.VISIBLE: the flag shows only when the item has a
            // sender nickname.
            holder.posterFlag.setVisibility(TextUtils.isEmpty(item.fromNickName) ? 8 : 0);
            holder.titleView.setText(item.movieName);
            holder.movieNameView.setText(String.format(this.context.getResources()
                    .getString(R.string.mypage_mycinema_movie_source_name),
                    item.answerFileName));
            holder.movieSizeView.setText(String.format(this.context.getResources()
                    .getString(R.string.mypage_mycinema_movie_source_size),
                    formatFileSize(item.answerFileSize)));
            // Length of the gold value written as decimal text; gold 150 gives 3. The spans below
            // cover that many characters from the start of the formatted line.
            int goldTextLen = ("" + item.gold).length();
            XLLog.e(TAG, "goldTextLen : " + goldTextLen);
            // Without a nickname the plain gold format is used; otherwise a format that also takes
            // the nickname.
            if (TextUtils.isEmpty(item.fromNickName)) {
                this.goldText = new SpannableString(String.format(this.context.getResources()
                        .getString(R.string.mypage_mycinema_movie_source_gold),
                        item.gold));
            } else {
                // The cut is written back into the item, so a 30-character name becomes its first
                // 24 characters plus "...". A later bind sees 27 characters, cuts to the same 24
                // and gives the same text.
                if (item.fromNickName.length() > maxFromWhoLength) {
                    item.fromNickName = item.fromNickName
                            .subSequence(0, maxFromWhoLength) + "...";
                }
                this.goldText = new SpannableString(String.format(this.context.getResources()
                        .getString(R.string.mypage_mycinema_movie_source_gold_from_who),
                        item.gold, item.fromNickName));
            }
            // The first goldTextLen characters are drawn 1.23 times larger; the inclusive start
            // lets text inserted at the start take the same size.
            this.goldText.setSpan(new RelativeSizeSpan(1.23f), 0, goldTextLen,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The same range is tinted with the gold colour from resources.
            this.goldText.setSpan(new ForegroundColorSpan(
                    this.context.getResources().getColor(R.color.my_cinema_item_gold_color)), 0,
                    goldTextLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.goldFromWhoView.setText(this.goldText);
            // The add-to-projector button opens the transfer dialog for this item's download URL.
            holder.projectorButton.setOnClickListener(new TransferClickListener(this, item));
        }
        return view;
    }

    /**
     * Picks the largest unit whose value is above 1 and prints it with two decimals, using 1024 as
     * the step. For example, 1536 bytes give "1.50 KB", 500 give "500.00 Bytes" and 3221225472
     * give "3.00 GB".
     */
    private String formatFileSize(long fileSizeByte) {
        XLLog.debug(TAG, "convertFileSize size : " + fileSizeByte);
        double fileSizeKB = fileSizeByte / 1024.0d;
        double fileSizeMB = fileSizeByte / Math.pow(1024.0d, 2.0d);
        double fileSizeGB = fileSizeByte / Math.pow(1024.0d, 3.0d);
        double fileSizeTB = fileSizeByte / Math.pow(1024.0d, 4.0d);
        DecimalFormat df = new DecimalFormat("0.00");
        return fileSizeTB > 1.0d ? df.format(fileSizeTB).concat(" TB") : fileSizeGB > 1.0d ?
                df.format(fileSizeGB).concat(" GB") : fileSizeMB > 1.0d ?
                df.format(fileSizeMB).concat(" MB") : fileSizeKB > 1.0d ?
                df.format(fileSizeKB).concat(" KB") : df.format((double) fileSizeByte).concat(" Bytes");
    }

    /**
     * Holds a row's child views in its tag, so recycling skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView posterFlag;
        ImageView posterImage;
        Button projectorButton;
        TextView goldFromWhoView;
        TextView movieNameView;
        TextView movieSizeView;
        RelativeLayout topLayout;
        TextView titleView;

        ViewHolder() {
        }
    }
}
