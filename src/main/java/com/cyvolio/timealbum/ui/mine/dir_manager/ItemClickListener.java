package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;
import android.widget.AdapterView;

//ListView行为
class ItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	final MineQueryDirActivity activity;
	ItemClickListener(MineQueryDirActivity minequerydiractivity){
	   super();
	   activity = minequerydiractivity;
    }
	 
    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // All click logic, including position handling, lives in handleItemClick; this only
        // forwards the arguments.
        activity.handleItemClick(adapterview, view, i, l);
    }
}
