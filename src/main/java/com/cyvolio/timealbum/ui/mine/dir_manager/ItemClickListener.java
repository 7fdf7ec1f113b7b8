/*
 * Forwards list item clicks, with parent, view, position and id unchanged, to the activity, which
 * decides what a tap on an entry does.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;
import android.widget.AdapterView;

//ListView行为
class ItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	final MineQueryDirActivity activity;
	ItemClickListener(MineQueryDirActivity activity){
	   super();
	   this.activity = activity;
    }
	 
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.handleItemClick(parent, view, position, id);
    }
}
