/*
 * Settings screen with one switch for nearby sharing. On create it clears web cookies, then
 * queries the current setting on an IO thread and delivers the answer on the main thread, with a
 * loading dialog up meanwhile. The switch's change listener is attached only after the query
 * starts, and the result handlers update the switch without firing it. The query subscription is
 * kept so onDestroy can cancel it.
 */
package com.cyvolio.timealbum.ui.mine.nearby;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.net.observable.NearbySettingsObservable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NearBySettingActivity extends TABaseActivity {

    /**
     * Package-visible so the query and set callbacks can change its checked state directly.
     */
    SwitchButton nearbySwitch;

    private Subscription querySubscription;

    /**
     * Removes all cookies, not just those of the two hosts checked, but only when either host has
     * one; the sync call then flushes the removal.
     */
    private void clearSessionCookies(Context context) {
        XLLog.d(TAG, "remove cookie to exclude sessionId");
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        if (!TextUtils.isEmpty(cookieManager.getCookie("http://m.service.example"))
                || !TextUtils.isEmpty(cookieManager.getCookie("http://interface.service.example"))) {
            XLLog.d(TAG, "cookie is not empty ,remove it before when init ThunderWebView :" + cookieManager.getCookie("http://m.service.example"));
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_setting);
        // Runs before initViews, so the cookies are gone before the settings query starts.
        clearSessionCookies(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initViews() {
        nearbySwitch = (SwitchButton) ButterKnife.findById(this, R.id.sb_my_station);
        TextView titleText = (TextView)findViewById(R.id.titleText);
        titleText.setText("附近设置");
        View backButton = findViewById(R.id.left_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        nearbySwitch.setEnabled(true);
        showDialog("正在获取用户信息", true);
        querySubscription = NearbySettingsObservable.getQueryObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new QueryResultAction(this),
                        new QueryErrorAction(this),
                        new QueryCompleteAction(this));

        // Attached after the subscription; the result action uses setCheckedImmediatelyNoEvent, so
        // showing the stored value never reaches this listener.
        nearbySwitch.setOnCheckedChangeListener(new ShareSwitchChangeListener(this));
    }
}
