/*
 * Binds the hot-site list to rows showing a rank badge, order number, title, URL and favorite
 * icon. A site counts as a favorite when its url matches some favorite's urlAddress. Both lists
 * are held by reference rather than copied, so the activity's changes show on the next bind. Each
 * bound row gets a fresh FavoriteClickListener that reads hotSites, favorites and listener
 * straight from the adapter's package-private fields.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.GetHotSitesListResponse.HotSiteModel;

import java.util.List;

public class HotSitesAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ImageView addedIcon;
	private RelativeLayout itemLayout;

	public interface FavoriteListener {
		void onAddFavorite(GetFavoritesListResponse.FavoriteItem item);

		void onRemoveFavorite(GetFavoritesListResponse.FavoriteItem item);
	}

	/**
	 * Package-private so FavoriteClickListener can read it. It may be null, which getCount treats
	 * as zero rows.
	 */
	List<HotSiteModel> hotSites;

	List<FavoriteItem> favorites;

	FavoriteListener listener;

	private Context context;

	public HotSitesAdapter(Context context, List<HotSiteModel> hotSites,
			List<FavoriteItem> favorites, FavoriteListener listener) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.hotSites = hotSites;
		this.context = context;
		this.favorites = favorites;
		this.listener = listener;
	}

	public void setFavorites(List<GetFavoritesListResponse.FavoriteItem> favorites){
		this.favorites = favorites;
	}
	
	@Override
	public int getCount() {
		return hotSites == null ? 0 : hotSites.size();
	}

	@Override
	public Object getItem(int i) {
		return hotSites == null ? null : hotSites.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Views are recycled through the ViewHolder stored as the tag. Every text, icon and listener
	 * is therefore set again on each call, so a reused view never keeps a previous row's state.
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_localsearch_hotsite,
					viewGroup, false);
			holder = new ViewHolder();

			holder.order = (TextView) view
					.findViewById(R.id.tv_localsearch_hotsite_order);
			holder.title = (TextView) view
					.findViewById(R.id.tv_localsearch_hotsite_title);
			holder.url = (TextView) view
					.findViewById(R.id.tv_localsearch_hotsite_url);

			holder.favoriteLayout = (RelativeLayout) view
					.findViewById(R.id.ll_hotsite_addedfavorite);
			holder.favoriteIcon = (ImageView) view
					.findViewById(R.id.img_hotsite_addedfavorite);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The badge follows position, not the order field: rows 0, 1 and 2 each get their own
		// drawable, and all later rows share one.
		switch (i) {
		case 0:
			holder.order.setBackgroundResource(R.drawable.hotsite_visit_count_one);
			break;
		case 1:
			holder.order.setBackgroundResource(R.drawable.hotsite_visit_count_two);
			break;
		case 2:
			holder.order.setBackgroundResource(R.drawable.hotsite_visit_count_three);
			break;
		default:
			holder.order.setBackgroundResource(R.drawable.hotsite_visit_count_other);
			break;
		}

		// Adding "" turns the int into text. Passing the int alone would call setText(int), which
		// expects a string resource id.
		holder.order.setText(hotSites.get(i).order + "");

		holder.title.setText(hotSites.get(i).title);

		holder.url.setText(hotSites.get(i).url);

		if (isFavorite(hotSites.get(i))) {
			holder.favoriteIcon
					.setImageResource(R.drawable.favorite_selected_mine);
		} else {
			holder.favoriteIcon
					.setImageResource(R.drawable.favorite_normal_hotsite);
		}

		final HotSiteModel model = hotSites.get(i);
		final ViewHolder finalHolder = holder;
		final int position = i;

		// A new listener on each bind, so a recycled view's tap refers to the row it shows now.
		holder.favoriteLayout.setOnClickListener(new FavoriteClickListener(HotSitesAdapter.this, model, finalHolder, position));

		return view;
	}

	/**
	 * Linear search over favorites. TextUtils.equals counts two nulls as equal, so a null url
	 * matches a null urlAddress. Example: url "x" against urlAddresses "y", "x" returns true at
	 * index 1.
	 */
	private boolean isFavorite(HotSiteModel model) {
		boolean result = false;
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				if (TextUtils.equals(model.url, favorites.get(i).urlAddress)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	class ViewHolder {
		TextView order;
		TextView title;
		TextView url;
		RelativeLayout favoriteLayout;
		ImageView favoriteIcon;
	}
}
