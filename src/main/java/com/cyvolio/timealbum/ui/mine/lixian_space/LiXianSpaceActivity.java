/*
 * Screen that hosts the fragment with id fragment from its layout. It is started either bare or
 * with a title and a JSON string in the launch extras. onCreate inflates the layout, looks up that
 * fragment, and passes it the two extras when any were supplied; back presses are forwarded to the
 * same fragment.
 */
package com.cyvolio.timealbum.ui.mine.lixian_space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

public class LiXianSpaceActivity extends TABaseActivity {
    private static final String YINGBA_TITLE_KEY = "yingba_title";
    private static final String YINGBA_JSON_DATA_KEY = "yingba_json_data";

    public static void startLiXianSpace(Activity activity) {
        Intent intent = new Intent(activity, LiXianSpaceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Both values go into one Bundle under the private keys that onCreate reads back, and null
     * arguments are stored as null.
     */
    public static void startLiXianSpace(Activity activity,String yingbaTitle, String yingbaJsonData) {
        Intent intent = new Intent(activity, LiXianSpaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(YINGBA_TITLE_KEY, yingbaTitle);
        bundle.putString(YINGBA_JSON_DATA_KEY, yingbaJsonData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private LiXianSpaceFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_xian_space);
        fragment = (LiXianSpaceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        Bundle bundle = getIntent().getExtras();
        // The bare launcher adds no extras, so in that case the fragment is given no data at all.
        if (bundle != null) {
            String yingbaTitle = bundle.getString(YINGBA_TITLE_KEY);
            String yingbaJsonData = bundle.getString(YINGBA_JSON_DATA_KEY);
            fragment.setYingbaData(yingbaTitle, yingbaJsonData);
        }
    }

    // Back navigation is handled by the fragment.
    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }
}
