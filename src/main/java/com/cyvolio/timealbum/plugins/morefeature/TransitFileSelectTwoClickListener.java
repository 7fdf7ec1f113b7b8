/*
 * Resets the bottom mode to 0 on click. Only while tab 1 is current does it also open the file
 * selector with argument 2. Because the reset comes before the switch, the bottom mode is cleared
 * even when no selector opens.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.FileSelectActivity;

class TransitFileSelectTwoClickListener implements View.OnClickListener {

    final TransitFragment fragment;

    TransitFileSelectTwoClickListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setBottomMode(0);
        switch (fragment.currentTab) {
            case 1:
                FileSelectActivity.launch(fragment.activity, 2);
                break;
        }
    }
}
