/*
 * Hosts the device screen by setting the activity_my_xzb layout and adding a new MyXzbFragment
 * into R.id.container during onCreate.
 */
package com.cyvolio.timealbum.ui.my_xzb;

import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

public class MyXzbActivity extends TABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xzb);
        getSupportFragmentManager().beginTransaction().add(R.id.container, MyXzbFragment.newInstance())
                .commit();
    }

}
