/*
 * Opens the tapped plugin from the more-features grid and then closes the dialog.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;

class MoreFeatureItemClickListener implements AdapterView.OnItemClickListener{
    final MoreFeatureDialog dialog;

    MoreFeatureItemClickListener(MoreFeatureDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter is PluginGridAdapter, whose getItem returns the PluginBase at that
        // position. The fragment is created with the dialog's context for POSITION_HOME before
        // dismiss runs.
        PluginBase plugin = (PluginBase)parent.getAdapter().getItem(position);
        plugin.createFragment(dialog.context, PluginManager.POSITION_HOME);
        dialog.dismiss();
    }
}
