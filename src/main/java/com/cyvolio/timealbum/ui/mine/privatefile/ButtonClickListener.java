/*
 * Routes the two title bar buttons of the private file screen. It works directly on the activity's
 * adapter, its shared selection list and its file list, and what each button does depends on
 * whether the adapter is in select mode.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import android.view.View;

import com.cyvolio.moviebar.R;

class ButtonClickListener implements View.OnClickListener{

    final PrivateFileActivity activity;

    ButtonClickListener(PrivateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            if (activity.adapter.isSelectMode()) {
                activity.selectedItems.clear();
                // Select-all copies every listed entry into the selection list that the adapter
                // checks, so the redraw below shows every checkbox ticked.
                activity.selectedItems.addAll(activity.fileItems);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.onBackClick();
            }
        } else if (id == R.id.right_btn) {
            if (activity.adapter.isSelectMode()) {
                activity.selectedItems.clear();
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}
