/*
 * A long press outside edit mode enters edit mode with the pressed item selected and consumes the
 * press. During edit mode it returns false and does nothing.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final AllFavoritesActivity activity;
	
	ItemLongClickListener(AllFavoritesActivity allFavoritesActivity){
		this.activity = allFavoritesActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		boolean result = false;
		if (!activity.editMode) {
			activity.enterEditMode(position);
			result = true;
		}
		return result;
	}

}
