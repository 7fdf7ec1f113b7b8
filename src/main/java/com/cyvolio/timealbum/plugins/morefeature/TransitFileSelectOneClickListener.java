/*
 * Resets the bottom mode to 0 on click. Only while tab 1 is current does it also open the file
 * selector with argument 1. On tab 1, bottom mode 1 is what the add button sets; on other tabs the
 * click only resets the mode.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.FileSelectActivity;

class TransitFileSelectOneClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitFileSelectOneClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setBottomMode(0);
        switch (fragment.currentTab) {
            case 1:
                FileSelectActivity.launch(fragment.activity, 1);
                break;
        }
    }
}
