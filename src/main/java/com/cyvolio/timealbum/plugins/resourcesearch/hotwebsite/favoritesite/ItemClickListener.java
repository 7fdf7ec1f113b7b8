/*
 * In edit mode a tap toggles the item in the activity's selectedFavorites and refreshes the count
 * title, the select-all label and the remove button. Outside edit mode it asks the presenter to
 * open the item's URL.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final AllFavoritesActivity activity;
	
	ItemClickListener(AllFavoritesActivity allFavoritesActivity){
		this.activity = allFavoritesActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.editMode) {
			FavoriteItem item = activity.favorites.get(position);
			if (activity.selectedFavorites != null) {
				// contains and remove use FavoriteItem.equals, so matching is by URL.
				if (activity.selectedFavorites.contains(item)) {
					activity.selectedFavorites.remove(item);
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.selectedFavorites.add(item);
					activity.adapter.notifyDataSetChanged();
				}
			}
			String selectText = String.format(activity.getString(R.string.str_selected_file), activity.selectedFavorites.size());
			activity.titleText.setText(selectText);
			// With 3 of 3 selected the button offers unselect all; with 2 of 3 it offers select
			// all.
			if (activity.selectedFavorites.size() == activity.favorites.size()) {
				activity.rightButton.setText(activity.getString(R.string.str_btn_unselectall));
			} else {
				activity.rightButton.setText(activity.getString(R.string.str_btn_selectall));
			}
			// An empty selection disables the remove button, so a delete cannot start with nothing
			// chosen.
			if (activity.selectedFavorites.size() == 0) {
				activity.removeButton.setEnabled(false);
			} else {
				activity.removeButton.setEnabled(true);
			}
		} else {
			activity.favoriteController.showSnifferFromSearch(activity, activity.favorites.get(position).urlAddress);
		}
	}

}
