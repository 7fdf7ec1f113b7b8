/*
 * Forwards a view click to the owning activity, which then caches the currently selected nodes; no
 * other work is done here.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener{
    final MineQueryDirActivity activity;

    ActionClickListener(MineQueryDirActivity activity) {
    	super();
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View view) {
		activity.cacheSelectedNodes();
	}
}
