/*
 * Full-screen host for MoreFragment: start launches it with no extras, and onCreate sets the
 * activity_manager layout and places one MoreFragment in its container. Returning false from
 * shouldFitSystemWindows opts this screen out of fitting system windows.
 */
package com.cyvolio.timealbum.plugins.managerplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.xzb_more.MoreFragment;

public class ManagerActivity extends TABaseActivity {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in is expected to be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);

        // activity_manager must contain fragmentContainer. A fresh MoreFragment is added only on
        // first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, MoreFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return false;
    }
}
