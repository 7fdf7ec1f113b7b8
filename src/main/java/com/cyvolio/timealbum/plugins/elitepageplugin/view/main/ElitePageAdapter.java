/*
 * Feeds a RecyclerView from a flat list of placeholder items whose position decides the row kind:
 * index 0 is a grid of entries, 1 a banner, 2 hot movies, 3 planned movies, and every later index
 * a recommended movie. getItemViewType maps position to one of five type constants,
 * onCreateViewHolder inflates the matching layout into a holder that ButterKnife fills, and
 * onBindViewHolder checks both holder and data classes before setting views. updateEliteItem also
 * caches the first four items so setRecommendList can rebuild the list around them. Only
 * setRecommendList and addRecommendList refresh the view.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.view.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.Placeholder;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.view.widget.MovieScrollView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ElitePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	static final String TAG = ElitePageAdapter.class.getSimpleName();

	/**
	 * Row kinds returned by getItemViewType and used as case labels in onCreateViewHolder and
	 * onBindViewHolder, so the values must stay distinct.
	 */
	private final  int typeGrid = 1, typeBanner = 2, typeHotMovie = 3, typePlanMovie = 4, typeSuggestMovie = 5;
	/**
	 * Offset subtracted from a position to find its place among recommendation rows, matching the
	 * four fixed rows at the top.
	 */
	private final int eliteCount = 4; // 精选item总数目


	Context context;
	/**
	 * Backing list for every row; it is the very list passed to setItems, and it must not be null
	 * because getItemCount calls size on it.
	 */
	private List<Placeholder> items;
	private LayoutInflater inflater = null;
	/**
	 * Copies of the items at positions 0 to 3, set only by updateEliteItem; setRecommendList
	 * writes them back at the head of the list, so a slot never updated returns as null and its
	 * row binds nothing.
	 */
	private Placeholder firstItem, secondItem, thirdItem, fourthItem;

	/**
	 * Recommendation posters: cached in memory and on disk, decoded as RGB_565 for two bytes per
	 * pixel instead of four, and showing one default picture while loading, for an empty URI and
	 * on failure.
	 */
	public final DisplayImageOptions movieImageOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.elite_page_movie_default_pic)
			.showImageForEmptyUri(R.drawable.elite_page_movie_default_pic)
			.showImageOnFail(R.drawable.elite_page_movie_default_pic)
			.cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.build();

	/**
	 * Banner images fade in over 200 milliseconds and use a banner default picture for the
	 * loading, empty and failed cases.
	 */
	DisplayImageOptions bannerImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.elite_page_banner_default_pic)
			.showImageForEmptyUri(R.drawable.elite_page_banner_default_pic)
			.showImageOnFail(R.drawable.elite_page_banner_default_pic)
			.cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(200))
			.build();

	/**
	 * Starts with an empty list so the add methods and getItemCount work before any setItems call.
	 */
	@Inject
	public ElitePageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<>();
	}

	/**
	 * Replaces the backing list by reference; later adds and clears change the caller's list too.
	 */
	public void setItems(List<Placeholder> items) {
		this.items = items;
	}

	/**
	 * Like the other plain mutators here, it does not call notifyDataSetChanged, so the caller
	 * must refresh the view.
	 */
	public void addItem(Placeholder item){
		items.add(item);
	}

	public void addItems(List<Placeholder> item) {
		items.addAll(item);
	}
	
	/**
	 * The cached first four items survive this, so a later setRecommendList still restores them.
	 */
	public void clearItems(){
		items.clear();
	}

	/**
	 * Replaces an existing slot and, for positions 0 to 3, caches the item for setRecommendList.
	 * The slot must already exist: with an empty list, or a position at or past the size, nothing
	 * is stored, not even the cache. Null items are ignored and no refresh follows.
	 */
	public void updateEliteItem(int position, Placeholder item) {
		XLLog.i(TAG, "updateEliteItem position : " + position);
		if (null != item && null != items && position >= 0 && items.size() > position) {
			items.set(position, item);
			switch (position){
				case 0:
					firstItem = item;
					break;

				case 1:
					secondItem = item;
					break;

				case 2:
					thirdItem = item;
					break;

				case 3:
					fourthItem = item;
					break;
			}
		}
	}

	/**
	 * Rebuilds the list as the four cached rows followed by the given recommendations. A null list
	 * (size -1) changes nothing; an empty list leaves only the four cached rows. A list of 10
	 * gives 14 items, with rows 4 to 13 as recommendations.
	 */
	public void setRecommendList(List<Placeholder> list) {
		int listSize = (null != list ? list.size() : -1);
		int curListSize = (null != items ? items.size() : -1);
		XLLog.i(TAG, "setRecommendList list size : " + listSize + " , curListSize : " + curListSize);

		if (listSize >= 0) {
			items.clear();

			items.add(firstItem);
			items.add(secondItem);
			items.add(thirdItem);
			items.add(fourthItem);

			if (listSize > 0) {
				items.addAll(list);
			}

			XLLog.d(TAG, "setRecommendList list size after : " + (null != items ? items.size() : -1));
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Appends another page after the rows already present; a null or empty list changes nothing
	 * and skips the refresh.
	 */
	public void addRecommendList(List<Placeholder> list) {
		int listSize = (null != list ? list.size() : -1);
		XLLog.i(TAG, "addRecommendList list size : " + listSize);
		if (listSize > 0) {
			items.addAll(list);

			XLLog.d(TAG, "addRecommendList list size after : " + (null != items ? items.size() : -1));
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Type depends only on position, never on the item's class: positions 0 to 3 get fixed kinds
	 * and all others keep the recommendation type set below.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = typeSuggestMovie;
		XLLog.e(TAG, "getItemViewType position : " + position);
		switch (position) {
			case 0:
				type = typeGrid;
				break;

			case 1:
				type = typeBanner;
				break;

			case 2:
				type = typeHotMovie;
				break;

			case 3:
				type = typePlanMovie;
				break;

			default:
				break;
		}

		return type;
	}

	/**
	 * Inflating with attachToRoot false lets the RecyclerView attach the row itself; each holder
	 * constructor then injects its fields, which fails if the layout lacks a required id.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		XLLog.e(TAG, "onCreateViewHolder viewType : " + viewType);
		RecyclerView.ViewHolder holder;
		switch (viewType) {
			case typeGrid:
				holder = new GridEntryHolder(inflater.inflate(R.layout.fragment_elite_page_gridview, parent, false));
				break;

			case typeBanner:
				holder = new BannerHolder(inflater.inflate(R.layout.fragment_elite_page_movie_banner, parent, false));
				break;

			case typeHotMovie: {
				View inflaterView = inflater.inflate(R.layout.fragment_elite_page_movie_view, parent, false);
				// Hot and planned rows share one layout; this keeps left, top and right padding
				// and sets the bottom to zero.
				inflaterView.setPadding(inflaterView.getPaddingLeft(), inflaterView.getPaddingTop(), inflaterView.getPaddingRight(), 0);
				holder = new HotMovieHolder(inflaterView);
				break;
			}

			case typePlanMovie: {
				View inflaterView = inflater.inflate(R.layout.fragment_elite_page_movie_view, parent, false);
				inflaterView.setPadding(inflaterView.getPaddingLeft(), inflaterView.getPaddingTop(), inflaterView.getPaddingRight(), 0);
				holder = new PlanMovieHolder(inflaterView);
				break;
			}

			case typeSuggestMovie:
				holder = new SuggestMovieHolder(inflater.inflate(R.layout.fragment_elite_page_movie_suggest_item, parent, false));
				break;

			default:
				// Any view type other than the five constants gets a bare View so a holder is
				// always returned.
				holder = new EmptyHolder(new View(context));
				break;

		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		XLLog.e(TAG, "onBindViewHolder position : " + position + " , getItemViewType(position) : " + getItemViewType(position));
		// Binding happens only when the position is inside the list and holder and item have the
		// expected classes; on a mismatch, including a null cached row, the holder keeps what it
		// showed before.
		if (null != items && items.size() > position ) {
			final Placeholder data = items.get(position);
			switch (getItemViewType(position)) {
				case typeGrid:
					if (holder instanceof GridEntryHolder && data instanceof ElitePageGridTypeResponse) {
						final List<ElitePageGridTypeResponse.DataBean> listGrid = ((ElitePageGridTypeResponse) data).getData();
						((GridEntryHolder) holder).mEliteGridEntry.setAdapter(new ElitePageGridViewAdapter(context, listGrid));
					}
					break;

				case typeBanner:
					if (holder instanceof BannerHolder && data instanceof ElitePageBannerResponse) {
						List<ElitePageBannerResponse.DataBean> list = ((ElitePageBannerResponse) data).getData();
						final int listSize = (null != list ? list.size() : -1);
						XLLog.i(TAG, "onBindViewHolder ITEM_TYPE_BANNER size : " + listSize);
						final BannerHolder bannerHolder = (BannerHolder) holder;
						if (null != bannerHolder.mEliteBanner && listSize > 0) {
							// Auto-play only with at least two pictures; with none, nothing is set
							// on the banner.
							bannerHolder.mEliteBanner.setAutoPlayAble(listSize > 1);
							bannerHolder.mEliteBanner.setAdapter(new BannerImageLoader(ElitePageAdapter.this));
							bannerHolder.mEliteBanner.setData(list, null);
							bannerHolder.mEliteBanner.setOnItemClickListener(new BannerClickListener(ElitePageAdapter.this));
						}
					}
					break;

				case typeHotMovie:
					if (holder instanceof HotMovieHolder && data instanceof ElitePageMovieTopResponse) {
						final HotMovieHolder hotHolder = (HotMovieHolder) holder;
						// The header is hidden when no hottest movies are reported, yet the scroll
						// view still receives the whole response.
						boolean hasTopHotTitle = ((ElitePageMovieTopResponse) data).getHottest_movies_count() > 0;
						hotHolder.mHotMovieTopLayout.setVisibility(hasTopHotTitle ? View.VISIBLE : View.GONE);
						hotHolder.mHotMovieTitle.setText(context.getString(R.string.elite_page_choice_movie_hot_title));
						String hotUrl = ((ElitePageMovieTopResponse) data).getAll_hottest_movies_url();
						// The check-all link, and its listener, appear only for a non-empty URL.
						if (TextUtils.isEmpty(hotUrl)) {
							hotHolder.mHotMovieCheckAll.setVisibility(View.GONE);
						} else {
							hotHolder.mHotMovieCheckAll.setVisibility(View.VISIBLE);
							hotHolder.mHotMovieCheckAll.setOnClickListener(new HeaderLinkClickListener(ElitePageAdapter.this));
						}
						// The plan row passes the same response type with false instead of true.
						hotHolder.mMovieScrollView.updateMovieList((ElitePageMovieTopResponse) data, true);
					}
					break;

				case typePlanMovie:
					if (holder instanceof PlanMovieHolder && data instanceof ElitePageMovieTopResponse) {
						final PlanMovieHolder planHolder = (PlanMovieHolder) holder;
						// Mirrors the hot branch with the planned count, URL and title, and a
						// footer listener instead of the header one.
						boolean hasTopPlanTitle = ((ElitePageMovieTopResponse) data).getPlan_movies_count() > 0;
						planHolder.mPlanMovieTopLayout.setVisibility(hasTopPlanTitle ? View.VISIBLE : View.GONE);
						planHolder.mPlanMovieTitle.setText(context.getString(R.string.elite_page_choice_movie_plan_title));
						String planUrl = ((ElitePageMovieTopResponse) data).getAll_plan_movies_url();
						if (TextUtils.isEmpty(planUrl)) {
							planHolder.mPlanMovieCheckAll.setVisibility(View.GONE);
						} else {
							planHolder.mPlanMovieCheckAll.setVisibility(View.VISIBLE);
							planHolder.mPlanMovieCheckAll.setOnClickListener(new FooterLinkClickListener(ElitePageAdapter.this));
						}
						planHolder.mMovieScrollView.updateMovieList((ElitePageMovieTopResponse) data, false);
					}
					break;

				case typeSuggestMovie:
					if (holder instanceof SuggestMovieHolder && data instanceof ElitePageRecommendResponse) {
						final SuggestMovieHolder suggestHolder = (SuggestMovieHolder) holder;
						// Compares position with the plan type constant, 4, so only the first
						// recommendation row, right after the fixed rows, shows the section title.
						if (typePlanMovie == position) {
							suggestHolder.mSuggestMovieTitleLayout.setVisibility(View.VISIBLE);
							suggestHolder.mSuggestMovieTitle.setText(context.getString(R.string.elite_page_choice_movie_suggest));
						} else {
							suggestHolder.mSuggestMovieTitleLayout.setVisibility(View.GONE);
						}
						List<ElitePageRecommendResponse.DataBean> list = ((ElitePageRecommendResponse) data).getData();
						int page = ((ElitePageRecommendResponse) data).getPage();
						int pageSize = ((ElitePageRecommendResponse) data).getPageSize();
						// Index of this row in its page's data list: drop the four fixed rows,
						// then earlier pages. With page 2 and pageSize 10, position 16 gives 16 -
						// 4 - 10 = 2; with page 1, position 4 gives 0. This holds only if every
						// earlier page added exactly pageSize rows.
						int realPos = position - eliteCount - (page - 1) * pageSize;
						final int listSize = (null != list ? list.size() : -1);
						XLLog.e(TAG, "ITEM_TYPE_SUGGEST position : " + position + " , page" + " : " + page + " , pageSize : " + pageSize + " , realPosition : " + realPos);
						// Outside the list, both rating views are hidden while poster, name, type
						// and date stay as they were.
						if (realPos >= 0 && listSize > realPos) {
							final ElitePageRecommendResponse.DataBean item = list.get(realPos);
							// A null entry leaves every view as it was, including an earlier click
							// listener.
							if (null != item) {
								suggestHolder.mSuggestMovieItemLayout.setOnClickListener(new RecommendItemClickListener(ElitePageAdapter.this, item));
								ImageLoader.getInstance().displayImage(item.getPlacard_url(), suggestHolder.mSuggestMovieImg, movieImageOptions);
								suggestHolder.mSuggestMovieName.setText(item.getTitle());
								suggestHolder.mSuggestMovieType.setText(item.getLabels());
								// A missing show date is formatted as an empty string.
								suggestHolder.mSuggestMovieDate.setText(String.format(context.getString(R.string.elite_page_choice_movie_suggest_online_date), TextUtils.isEmpty(item.getShow_date()) ? "" : item.getShow_date()));
								if (!TextUtils.isEmpty(item.getScore())) {
									try {
										// The score is halved for the bar, so 8.6 shows 4.3 stars;
										// a non-numeric score throws and is handled below.
										float ratingBar = Float.valueOf(item.getScore()) / 2;
										suggestHolder.mSuggestMovieRatingBar.setRating(ratingBar);
									} catch (Exception e) {
										suggestHolder.mSuggestMovieRatingBar.setVisibility(View.GONE);
										suggestHolder.mSuggestMovieRatingNum.setText(context.getString(R.string.elite_page_choice_no_score));
										suggestHolder.mSuggestMovieRatingNum.setTextColor(context.getResources().getColor(R.color.common_color_999999));
										suggestHolder.mSuggestMovieRatingNum.setVisibility(View.VISIBLE);
										// This break leaves the whole switch, skipping the lines
										// that show the bar and score text.
										break;
									}
									suggestHolder.mSuggestMovieRatingBar.setVisibility(View.VISIBLE);
									suggestHolder.mSuggestMovieRatingNum.setText(item.getScore());
									suggestHolder.mSuggestMovieRatingNum.setTextColor(0xFFFF6C00);
									suggestHolder.mSuggestMovieRatingNum.setVisibility(View.VISIBLE);
								} else {
									// With no score, the number view carries the grey no-score
									// message in place of the bar.
									suggestHolder.mSuggestMovieRatingBar.setVisibility(View.GONE);
									suggestHolder.mSuggestMovieRatingNum.setVisibility(View.VISIBLE);
									suggestHolder.mSuggestMovieRatingNum.setText(context.getString(R.string.elite_page_choice_no_score));
									suggestHolder.mSuggestMovieRatingNum.setTextColor(context.getResources().getColor(R.color.common_color_999999));
								}
							}
						} else {
							suggestHolder.mSuggestMovieRatingBar.setVisibility(View.GONE);
							suggestHolder.mSuggestMovieRatingNum.setVisibility(View.GONE);
						}
					}
					break;

				default:
					break;
			}
		}
	}

	class EmptyHolder extends RecyclerView.ViewHolder {
		public EmptyHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * Fields are filled when the constructor calls ButterKnife.inject, so they are usable only
	 * after construction.
	 */
	class SuggestMovieHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.elite_page_movie_title_layout)
		RelativeLayout mSuggestMovieTitleLayout;
		@InjectView(R.id.fragment_elite_page_movie_title_layout_text)
		TextView mSuggestMovieTitle;
		@InjectView(R.id.elite_page_movie_suggest_layout)
		RelativeLayout mSuggestMovieItemLayout;
		@InjectView(R.id.elite_page_movie_suggest_poster_pic)
		ImageView mSuggestMovieImg;
		@InjectView(R.id.elite_page_movie_suggest_name)
		TextView mSuggestMovieName;
		@InjectView(R.id.elite_page_movie_item_rating_bar)
		RatingBar mSuggestMovieRatingBar;
		@InjectView(R.id.elite_page_movie_item_rating_num)
		TextView mSuggestMovieRatingNum;
		@InjectView(R.id.elite_page_movie_suggest_movie_type)
		TextView mSuggestMovieType;
		@InjectView(R.id.elite_page_movie_suggest_movie_date)
		TextView mSuggestMovieDate;

		public SuggestMovieHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * Same layout and ids as the hot-movie holder; only field names differ.
	 */
	class PlanMovieHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.elite_page_movie_scrollview)
		MovieScrollView mMovieScrollView;
		@InjectView(R.id.elite_page_movie_view_top_layout)
		RelativeLayout mPlanMovieTopLayout;
		@InjectView(R.id.fragment_elite_page_movie_title_layout_text)
		TextView mPlanMovieTitle;
		@InjectView(R.id.fragment_elite_page_movie_title_layout_detail)
		TextView mPlanMovieCheckAll;

		public PlanMovieHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	class HotMovieHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.elite_page_movie_view_top_layout)
		RelativeLayout mHotMovieTopLayout;
		@InjectView(R.id.fragment_elite_page_movie_title_layout_text)
		TextView mHotMovieTitle;
		@InjectView(R.id.fragment_elite_page_movie_title_layout_detail)
		TextView mHotMovieCheckAll;
		@InjectView(R.id.elite_page_movie_scrollview)
		MovieScrollView mMovieScrollView;

		public HotMovieHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	class BannerHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.elite_page_banner_layout)
		BGABanner mEliteBanner;

		public BannerHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	class GridEntryHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.elite_page_item_gridview)
		GridView mEliteGridEntry;

		public GridEntryHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}
}
