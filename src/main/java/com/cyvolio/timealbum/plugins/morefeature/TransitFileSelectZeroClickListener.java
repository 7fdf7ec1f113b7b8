/*
 * Resets the bottom mode to 0 on click. Only while tab 1 is current does it also open the file
 * selector with argument 0. It is otherwise the same as the argument 1 and 2 listeners.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.FileSelectActivity;

class TransitFileSelectZeroClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitFileSelectZeroClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setBottomMode(0);
        switch (fragment.currentTab) {
            case 1:
                FileSelectActivity.launch(fragment.activity, 0);
                break;
        }
    }
}
