/*
 * Home button handler: launches the main activity from this one, finishes this activity, then
 * records the home-click statistic.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.MainActivity;

//重写主页图标点击事件
class ReturnHomeClickListener implements android.view.View.OnClickListener{
	final MineQueryDirActivity activity;
    
	ReturnHomeClickListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        // The launch comes before finish, so the activity is still valid as the launch context.
        MainActivity.launchFromActivity(activity);
        activity.finish();
        
        StatHelperConst.file_manage_homepage_click.onEvent();
	}
}
