/*
 * Hides the fragment's ad view on click and stores a per-key "closed" flag in the cloud_config
 * shared preferences.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.content.Context;
import android.view.View;

class CloudAdClickListener implements View.OnClickListener {
    final CloudDiskFragment fragment;
    final String adKey;

    CloudAdClickListener(CloudDiskFragment caller, String key) {
        this.fragment = caller;
        this.adKey = key;
    }//CloudAdClickListener

    @Override
    public void onClick(View v) {
        this.fragment.adView.setVisibility(View.GONE);

        // Appending adKey to the preference name gives each ad its own flag; commit writes the
        // change synchronously on the click thread.
        fragment.context.getSharedPreferences("cloud_config", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("has_ad_show_close_" + adKey, true)
                .commit();
    }
}
