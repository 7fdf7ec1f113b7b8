/*
 * Passes taps on the remove button to AllFavoritesActivity.deleteSelected, which drops the
 * selected favorites and uploads the rest.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{

	final AllFavoritesActivity activity;
	
	DeleteClickListener(AllFavoritesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View removeButton) {
		activity.deleteSelected();
	}

}
