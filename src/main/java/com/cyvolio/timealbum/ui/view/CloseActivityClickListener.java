/*
 * Closes the activity that hosts the title bar on click; if the title bar's context is not itself
 * an Activity, the click does nothing.
 */
package com.cyvolio.timealbum.ui.view;

import android.app.Activity;
import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final TitleBarView titleBar;

    CloseActivityClickListener(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }
    
    @Override
    public void onClick(View v) {
        if(titleBar.getContext()instanceof Activity){
            ((Activity)titleBar.getContext()).finish();
        }
        
    }
}
