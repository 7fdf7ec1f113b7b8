/*
 * Hosts a single CinemaWebPageFragment under a title bar. start packs the url, title and page
 * source into the intent, and onCreate reads them back, fills in the title and creates the
 * fragment only on a fresh start. The activity keeps a reference to that fragment and passes it
 * activity results, back presses and the user-leave hint. The fragment field must therefore be set
 * in onCreate before any of those arrive.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

/**
 * Shows one cinema web page full screen: a title bar with a back button above a
 * CinemaWebPageFragment that loads the page.
 */
public class CinemaWebPageActivity extends TABaseActivity {

    static final String TAG = CinemaWebPageActivity.class.getSimpleName();

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_PAGE_SOURCE = "page_source";

    private CinemaWebPageFragment fragment;

    /**
     * Opens url titled with title; pageSource is one of CinemaWebPageFragment's PAGE_SOURCE_
     * values and picks the error page shown when loading fails. An empty url opens nothing.
     */
    public static void start(Context context, String url, String title, int pageSource) {
        // A null context or an empty url returns without starting anything.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        XLLog.d(TAG, "start url : " + url + " , title : " + title + " , pageSource : " + pageSource);
        Intent intent = new Intent(context, CinemaWebPageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PAGE_SOURCE, pageSource);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_web_page);

        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // A missing page source falls back to PAGE_SOURCE_COMMON.
        int pageSource = intent.getIntExtra(EXTRA_PAGE_SOURCE, CinemaWebPageFragment.PAGE_SOURCE_COMMON);

        ((TextView) findViewById(R.id.cinema_web_page_title)).setText(title == null ? "" : title);
        findViewById(R.id.cinema_web_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // rather than added a second time.
        if (savedInstanceState == null) {
            fragment = CinemaWebPageFragment.newInstance(url, pageSource);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cinema_web_page_container, fragment).commit();
        } else {
            fragment = (CinemaWebPageFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.cinema_web_page_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the fragment as well, whatever its request code.
        if (fragment != null) {
            fragment.onHostActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A true from the fragment consumes the back press; otherwise the activity closes as
        // usual.
        if (fragment != null && fragment.onBackPressed2()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // This runs when the user leaves the activity by choice, for example with Home, and tells
        // the fragment its load is complete.
        if (fragment != null) {
            fragment.onLoadComplete();
        }
    }
}
