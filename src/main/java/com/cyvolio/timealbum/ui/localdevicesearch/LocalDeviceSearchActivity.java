/*
 * Screen that hosts the LAN device search fragment. Other screens open it through start, and it
 * adds the fragment to its container on first creation.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

/**
 * Hosts LocalDeviceSearchFragment, which searches the LAN for boxes.
 */
public class LocalDeviceSearchActivity extends TABaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LocalDeviceSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_device_search);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.local_search_container, new LocalDeviceSearchFragment())
                    .commit();
        }
    }
}
