/*
 * When the watched view gains focus, shows the activity's local search area and marks local search
 * active; losing focus changes nothing.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final MineQueryDirActivity activity;
	
	FocusChangeListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus){
			activity.setLocalSearchVisibility(View.VISIBLE);
            activity.setLocalSearchActive(true);
    	}
	}
}
