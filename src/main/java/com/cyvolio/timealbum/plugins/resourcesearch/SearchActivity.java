/*
 * Opens the search screen and shows it by inflating activity_search; start builds the explicit
 * intent that launches it.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

public final class SearchActivity extends TABaseActivity {

    public static void start(Context context) {
        // No new-task flag is added, so context should be an Activity.
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
