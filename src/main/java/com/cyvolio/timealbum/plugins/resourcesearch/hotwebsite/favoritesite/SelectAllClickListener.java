/*
 * Switches between all favorites selected and none selected, then updates the button label and the
 * selected-count title. A full selection is cleared; otherwise the selection is replaced with the
 * whole list.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.view.View;

import com.cyvolio.moviebar.R;

class SelectAllClickListener implements View.OnClickListener{
	final AllFavoritesActivity activity;
	
	SelectAllClickListener(AllFavoritesActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// Only the sizes are compared, so 3 selected out of 3 counts as all selected.
		if (activity.selectedFavorites.size() == activity.favorites.size()) {
			activity.selectedFavorites.clear();
			activity.rightButton.setText(activity.getString(R.string.str_btn_selectall));
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.selectedFavorites.clear();
			activity.selectedFavorites.addAll(activity.favorites);
			activity.rightButton.setText(activity.getString(R.string.str_btn_unselectall));
			activity.adapter.notifyDataSetChanged();
		}
		String selectTitle = String.format(activity.getString(R.string.str_selected_file), activity.selectedFavorites.size());
		activity.titleText.setText(selectTitle);
	}

}
