/*
 * Shows each favorite's name and URL in a row and reuses row views through a holder kept in the
 * row's tag. It keeps a reference to the list it was given, so callers change that list and then
 * call notifyDataSetChanged to refresh.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;

import java.util.List;

public class FavoriteListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<FavoriteItem> favorites;
    
    public FavoriteListAdapter(List<FavoriteItem> list, Context context) {
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	favorites = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return favorites == null ? 0 : favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites == null ? null : favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id changes when an item before it is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		View view;
		// A new row is inflated and its child views cached only when convertView is null; a
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_favorite, parent, false);
			holder = new ItemViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.tv_favorite_title);
			holder.urlView = (TextView) view.findViewById(R.id.tv_favorite_url);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.titleView.setText(favorites.get(position).urlName);
		holder.urlView.setText(favorites.get(position).urlAddress);
		return view;
	}
	
	class ItemViewHolder {
		TextView titleView;
		TextView urlView;
	}
	
	public static interface FavoriteItemCallback {
		public void onFavoriteSelected(FavoriteItem favoriteItem);
	}

}
