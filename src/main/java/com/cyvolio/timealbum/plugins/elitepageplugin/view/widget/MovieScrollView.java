/*
 * Shows a horizontally scrolling row of movie cards and snaps it to whole cards. updateMovieList
 * inflates one MovieScrollViewItem per hot or upcoming movie into the container found in
 * onFinishInflate, and gives each card a listener that opens its web page. When mSlidingEnabled is
 * set, onTouchEvent turns the drag distance at release into a target index. gotoPage then scrolls
 * to that card's offset in mPointList and stores the index in mCurrentMovie. The index math relies
 * on mMovieNum, mCurrentMovie and mPointList agreeing, with one mPointList entry per card.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class MovieScrollView extends HorizontalScrollView {

    public static final String TAG = MovieScrollView.class.getSimpleName();

    /**
     * Package-visible so MovieItemClickListener can check whether it is an Activity.
     */
    Context mContext;

    private LayoutInflater mInflater;

    private Resources mResources;

    private LinearLayout mContainer;

    private LinearLayout.LayoutParams mItemLayoutParams;

    private float mDownX;

    private int mTriangleMarkOffset;// 三角标的偏移

    private int mMovieNum;

    private int mCurrentMovie;

    private int mMovieSpacing;// 各个影片的间隔

    /**
     * Half a card width plus one margin, which is the distance from a card's edge slot to its
     * middle and is used as the tolerance when matching drag lengths and tap positions to cards.
     */
    private int mMarkSlidingSpace;// 标记点滑动的间距

    /**
     * Horizontal scroll offset for each card, indexed by card position; gotoPage and
     * smoothScrollToCurrent read it directly.
     */
    private ArrayList<Integer> mPointList = new ArrayList<>();

    private boolean mSlidingEnabled = false;

    private ElitePageMovieTopResponse mMovieResponse;

    /**
     * Largest finger movement in pixels that still counts as a tap.
     */
    private int mClickSlop = 5;

    private LinearLayout mExtraContainer;

    private LinearLayout mPlaceholderContainer;
    private ImageView mPlaceholderImage;
    private TextView mPlaceholderText;


    public MovieScrollView(Context context) {
        super(context);
        bindContext(context);
    }

    public MovieScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
    }

    private void bindContext(Context context) {
        mContext = context;
        mResources = context.getResources();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContainer = (LinearLayout) findViewById(R.id.elite_page_movie_scroll_container);
        mItemLayoutParams = new LinearLayout.LayoutParams(mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_width), mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_height));
        mItemLayoutParams.leftMargin = mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_margin_left);
        // The right margin reuses the left-margin dimension, so the gap between cards is even and
        // matches the ×2 in mMovieSpacing.
        mItemLayoutParams.rightMargin = mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_margin_left);

        mTriangleMarkOffset = mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_triangle_mark_position);
        // The distance between the starts of neighbouring cards, for example width 100 and margin
        // 10 give 100 + 10 × 2 = 120.
        mMovieSpacing = mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_width)
                + mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_margin_left)
                * 2;
        // With the same numbers, 100 / 2 + 10 = 60.
        mMarkSlidingSpace = mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_width)
                / 2
                + mResources
                .getDimensionPixelSize(R.dimen.movie_scroll_item_container_margin_left);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSlidingEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw screen X is used so the value does not change as the view scrolls under
                    // the finger; DOWN falls through to super, so the base class still tracks the
                    // drag.
                    mDownX = event.getRawX();
                    XLLog.trace(TAG, "MotionEvent.ACTION_DOWN....mDownX : " + mDownX);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    float scrollDis = event.getRawX() - mDownX;
                    float allScrollDis = getScrollX() + event.getRawX();
                    XLLog.d(TAG, "MotionEvent.ACTION_UP....deltaX : " + scrollDis
                            + " , mMarkSlidingSpace : " + mMarkSlidingSpace);
                    // Drags longer than a quarter card width (25 px for a 100 px card) page the
                    // row; shorter ones are a tap or a snap back.
                    if (Math.abs(scrollDis) > mResources.getDimensionPixelSize(R.dimen.movie_scroll_item_container_width) / 4) {
                        if (scrollDis > 0) { // left to right  上页
                            XLLog.trace(TAG, "smoothScrollToPrePage.....mCurrentMovie : "
                                    + mCurrentMovie);
                            // Picks the nearest earlier card whose limit exceeds the drag. With
                            // spacing 120, tolerance 60, current 3 and a 200 px drag, index 2
                            // fails (200 < 180 is false) and index 1 succeeds (200 < 300). If no
                            // index matches, the loop reaches 0 and goes to the first card; when
                            // already on card 0 the loop body never runs and nothing is scrolled.
                            for (int i = mCurrentMovie - 1; i >= 0; i--) {
                                if (Math.abs(scrollDis) < mMarkSlidingSpace + mMovieSpacing
                                        * (mCurrentMovie - i)) {
                                    gotoPage(i);
                                    break;
                                } else if (i == 0) {// 到第一页地方了
                                    gotoPage(0);
                                }
                            }
                            // Returning true without calling super keeps the base scroll view from
                            // handling this release, so its fling does not run on top of the snap.
                            return true;
                        } else {// right to left    下页
                            XLLog.trace(TAG, "smoothScrollToNextPage.....mCurrentMovie : "
                                    + mCurrentMovie);
                            // Mirror of the backward search, stopping at the last card, mMovieNum
                            // - 1.
                            for (int i = mCurrentMovie + 1; i < mMovieNum; i++) {
                                if (Math.abs(scrollDis) < mMarkSlidingSpace + mMovieSpacing
                                        * (i - mCurrentMovie)) {
                                    gotoPage(i);
                                    break;
                                } else if (i == mMovieNum - 1) {// 到最后一页地方了
                                    gotoPage(mMovieNum - 1);
                                }
                            }
                            return true;
                        }
                    } else {
                        // A tap selects the first card whose marker position, its offset plus
                        // mTriangleMarkOffset, lies within mMarkSlidingSpace of allScrollDis, the
                        // scroll offset plus the raw touch X.
                        if (Math.abs(scrollDis) <= mClickSlop) {// 单击
                            XLLog.d(TAG, "click.....curPosition : " + allScrollDis);
                            for (int i = 0; i < mMovieNum; i++) {
                                if (Math.abs(allScrollDis
                                        - (mPointList.get(i) + mTriangleMarkOffset)) <= mMarkSlidingSpace) {
                                    gotoPage(i);
                                    break;
                                }
                            }
                            return true;
                        } else {// 回到原来的位置
                            // Moves of more than mClickSlop but at most a quarter card width
                            // return the row to the card it was on.
                            smoothScrollToCurrent();
                            return true;
                        }
                    }
                }
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void updateMovieList(ElitePageMovieTopResponse response, boolean isHotOrPlan) {
        // A null response leaves the current cards unchanged.
        if (response == null) {
            return;
        }

        List<ElitePageMovieTopResponse.HottestMoviesBean> hottest_movies = response.getHottest_movies();//正在上映
        List<ElitePageMovieTopResponse.PlanMoviesBean> plan_movies = response.getPlan_movies();

        // -1 marks a missing list; only a positive count rebuilds, so a null or empty list keeps
        // the previously shown cards.
        int movieNum = -1;
        if (isHotOrPlan) {
            movieNum = hottest_movies != null ? hottest_movies.size() : -1;
        } else {
            movieNum = plan_movies != null ? plan_movies.size() : -1;
        }
        XLLog.d(TAG, "updateMovieList isHotOrPlan : " + isHotOrPlan + " , movieNum : " + movieNum);
        if (movieNum > 0) {
            // Old cards are dropped before refilling, so repeated updates do not accumulate items.
            mContainer.removeAllViews();
            for (int i = 0; i < movieNum; i++) {
                // 填充内容
                MovieScrollViewItem fillItem = (MovieScrollViewItem) mInflater.inflate(R.layout.fragment_elite_page_movie_item, null);
                String cycl_id = "";
                if (isHotOrPlan) {
                    ElitePageMovieTopResponse.HottestMoviesBean movie_bean_hot = hottest_movies.get(i);
                    fillItem.fillContent(isHotOrPlan, movie_bean_hot.getPlacard_url(), movie_bean_hot.getTitle(), movie_bean_hot.getScore(), movie_bean_hot.getShow_date());
                    cycl_id = movie_bean_hot.getCycl_id();
                } else {
                    ElitePageMovieTopResponse.PlanMoviesBean movie_bean_plan = plan_movies.get(i);
                    ElitePageMovieTopResponse.PlanMoviesBean lastShowDate = (i > 0) ? plan_movies.get(i - 1) : null;

                    // 与上一部影片上映日期相同时不再显示日期
                    String showDate = movie_bean_plan.getShow_date();
                    String lastDate = lastShowDate != null ? lastShowDate.getShow_date() : "";
                    XLLog.trace(TAG, "index : " + i + " , showDate : " + showDate + " , last date ; " + lastDate);
                    // Only the first card of a run with the same release date shows the date, for
                    // example dates A, A, B display as A, blank, B.
                    if (TextUtils.equals(showDate, lastDate)) {
                        showDate = "";
                    }

                    XLLog.d(TAG, "index : " + i + " , showDate now : " + showDate);
                    fillItem.fillContent(isHotOrPlan, movie_bean_plan.getPlacard_url(), movie_bean_plan.getTitle(), movie_bean_plan.getScore(), showDate);
                    cycl_id = movie_bean_plan.getCycl_id();
                }
                // Each card gets its own listener holding this card's page URL.
                String url2web = ServerConfig.wikiBaseUrl + cycl_id + "?from=mobile";
                fillItem.setOnClickListener(new MovieItemClickListener(this, url2web));
                mContainer.addView(fillItem, mItemLayoutParams);
            }

        }
    }

    /**
     * The index that ScrollToCurrentTask passes to gotoPage when it runs; set it before the task
     * runs.
     */
    int mPendingPage = 0;

    private Runnable mScrollTask = new ScrollToCurrentTask(this);

    private void smoothScrollToCurrent() {
        XLLog.trace(TAG, "smoothScrollToCurrent()...." + " , mCurrentMovie : "
                + mCurrentMovie);
        // Needs an mPointList entry for mCurrentMovie.
        smoothScrollTo(mPointList.get(mCurrentMovie), 0);
    }

    public void gotoPage(int toPage) {
        XLLog.d(TAG, "gotoPage() mCurrentMovie : " + mCurrentMovie + " , toPage : " + toPage
                + " , mPointList.get(page) : " + mPointList.get(toPage) + " , mMovieNum : " + mMovieNum);
        // An index outside 0 to mMovieNum - 1 leaves mCurrentMovie unchanged and returns the row
        // to the current card.
        if (toPage >= 0 && toPage < mMovieNum) {
            smoothScrollTo(mPointList.get(toPage), 0);
            mCurrentMovie = toPage;
        } else {
            smoothScrollToCurrent();
        }
    }
}
