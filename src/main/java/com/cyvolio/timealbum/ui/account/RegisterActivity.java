package com.cyvolio.timealbum.ui.account;

import android.os.Bundle;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

/**
 * New accounts are made by phone number: this screen sends the user to the phone login, which
 * registers a number it doesn't know, and from there on to the screen the login was for.
 */
public class RegisterActivity extends TABaseActivity implements View.OnClickListener {
    public static final String nextActivityKey = "IntentDataNextActivity";
    private Class<?> nextActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        nextActivity = (Class<?>) getIntent().getSerializableExtra(nextActivityKey);
        findViewById(R.id.register_by_phone).setOnClickListener(this);
        findViewById(R.id.register_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_by_phone) {
            if (nextActivity != null) {
                PhoneLoginActivity.launchThenOpen(this, nextActivity);
            } else {
                PhoneLoginActivity.launch(this);
            }
        }
        finish();
    }
}
