/*
 * Click handler whose onClick does nothing; it keeps a reference to the activity but never uses
 * it.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener{
	final MineQueryDirActivity activity;
    
	NoOpClickListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		//here is no op
	}
}
