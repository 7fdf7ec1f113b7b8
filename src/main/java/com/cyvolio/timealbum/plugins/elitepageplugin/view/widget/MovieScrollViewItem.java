/*
 * Displays one movie card: poster, title, rating and, for upcoming movies, a release date.
 * onFinishInflate binds the child views, so fillContent works only on an instance inflated from
 * its layout. fillContent then loads the poster asynchronously and turns the score text into
 * either a half-scale rating or a no-score state.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;

/**
 * 影片横向列表中的单个影片View
 */
public class MovieScrollViewItem extends RelativeLayout {

    public static final String TAG = MovieScrollViewItem.class.getSimpleName();

    private Resources mResources;

    private TextView mOnlineDateView;// 上映日期

    private ImageView mPosterView;// 图片View

    private TextView mTitleView;// 名称

    private RatingBar mRatingBar;// 评分条

    private TextView mRatingNumView;// 评分数值

    private ImageView mBadgeView;

    public MovieScrollViewItem(Context context) {
        super(context);
        mResources = context.getResources();
    }

    public MovieScrollViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mResources = context.getResources();
    }

    /**
     * Built for each instance: the same placeholder covers loading, an empty URL and a failed
     * load, the image is cached in memory and on disk, and it fades in over 200 ms.
     */
    private DisplayImageOptions mDisplayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.elite_page_movie_default_pic)
            .showImageForEmptyUri(R.drawable.elite_page_movie_default_pic).showImageOnFail(R.drawable.elite_page_movie_default_pic)
            .cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(200)).build();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mOnlineDateView = (TextView) findViewById(R.id.elite_page_movie_item_online_date);
        mPosterView = (ImageView) findViewById(R.id.elite_page_movie_item_img);
        mTitleView = (TextView) findViewById(R.id.elite_page_movie_item_title);
        mRatingBar = (RatingBar) findViewById(R.id.elite_page_movie_item_rating_bar);
        mRatingNumView = (TextView) findViewById(R.id.elite_page_movie_item_rating_num);
    }

    public void fillContent(boolean isHotOrPlan, String img, String title, String score, String date) {
        XLLog.trace(TAG, "fillContent isHotOrPlan : " + isHotOrPlan + " , img : " + img + " , title : " + title
                + " , score : " + score + " , show_date : " + date);
        // The date shows only for the upcoming list (isHotOrPlan false) and only when non-empty,
        // which lets the caller hide repeated dates by passing an empty one.
        if (!isHotOrPlan && !TextUtils.isEmpty(date)) {
            mOnlineDateView.setText(date);
            mOnlineDateView.setVisibility(VISIBLE);
        } else {
            mOnlineDateView.setVisibility(GONE);
        }
        // Loads asynchronously, so the placeholder shows first and the poster replaces it when
        // ready.
        ImageLoader.getInstance().displayImage(img, mPosterView, mDisplayOptions);
        mTitleView.setText(title);
        if (TextUtils.isEmpty(score)) {// 没有评分
            mRatingBar.setVisibility(View.GONE);
            mRatingNumView.setText(mResources.getString(R.string.elite_page_choice_no_score));
            mRatingNumView.setTextColor(this.getResources().getColor(R.color.common_color_999999));
        } else {
            try {
                // Halves a ten-point score for the star bar, for example "8.4" gives 4.2 stars.
                mRatingBar.setRating(Float.valueOf(score) / 2f);
            } catch (Exception e) {
                // Text that does not parse as a number is shown the same way as a missing score,
                // and the method returns before the visible, orange-text path below.
                mRatingBar.setVisibility(View.GONE);
                mRatingNumView.setText(mResources.getString(R.string.elite_page_choice_no_score));
                mRatingNumView.setTextColor(this.getResources().getColor(R.color.common_color_999999));
                return;
            }
            // Makes the bar visible again in case an earlier fill of this view hid it.
            mRatingBar.setVisibility(View.VISIBLE);
            mRatingNumView.setText(score);
            mRatingNumView.setTextColor(0xFFFF6C00);
        }
    }

}
