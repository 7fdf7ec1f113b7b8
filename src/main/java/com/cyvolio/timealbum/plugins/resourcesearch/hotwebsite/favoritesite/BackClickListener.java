/*
 * In edit mode the top-left button cancels editing; otherwise it closes the favorites screen.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final AllFavoritesActivity activity;

	BackClickListener(AllFavoritesActivity favButtonListener){
		this.activity=favButtonListener;
	}
	
	@Override
	public void onClick(View rightButton) {
		if (activity.editMode) {
			activity.exitEditMode();
		} else {
			activity.finish();
		}
	}
	
}
