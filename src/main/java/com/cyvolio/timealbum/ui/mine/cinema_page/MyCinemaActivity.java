/*
 * Screen that hosts the cinema list. onCreate inflates the activity layout and places a new
 * MyCinemaFragment into the content container, and the static start method launches this screen
 * from any activity.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

public class MyCinemaActivity extends TABaseActivity {
    private static final String TAG = MyCinemaActivity.class.getSimpleName();

    private FragmentManager fragmentManager;
    private MyCinemaFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cinema);
        fragmentManager = getSupportFragmentManager();
        // The fragment is only added when the activity has an intent.
        if (getIntent() != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = MyCinemaFragment.newInstance();
            // replace drops whatever fragment sits in the container before adding this one.
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        }
    }

    /**
     * Launches with a plain explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyCinemaActivity.class);
        activity.startActivity(intent);
    }
}
