/*
 * Hosts PayMemberFragment and chooses its pay type from the user's VIP state when the page is
 * created: renew for a member, open otherwise. The statistics prefix passed to start travels in
 * the intent and on to the fragment. The activity also exposes loading and toast helpers that wrap
 * the base dialog and Toast.
 */
package com.cyvolio.timealbum.ui.mine.mine_list.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;

/**
 * Host of PayMemberFragment: a member renews, anyone else opens the membership. fromWhere is the
 * statistics prefix of the page the user came from.
 */
public class PayMemberActivity extends TABaseActivity implements View.OnClickListener {

    private static final String FROM_WHERE_KEY = "from_where";

    public static void start(Activity activity, String fromWhere) {
        // A null activity starts nothing instead of failing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PayMemberActivity.class);
        intent.putExtra(FROM_WHERE_KEY, fromWhere);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_member);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.pay_member_title);
        findViewById(R.id.left_btn).setOnClickListener(this);
        // On recreation the fragment manager restores the fragment it had, so adding one again
        // would stack a second fragment on top.
        if (savedInstanceState == null) {
            // The type is fixed here; a membership change while the page is open does not alter
            // it.
            int payType = LoginHelper.getInstance().getUserInfo().isVip()
                    ? PayMemberFragment.TYPE_RENEW : PayMemberFragment.TYPE_OPEN;
            PayMemberFragment fragment = PayMemberFragment.newInstance(payType,
                    getIntent().getStringExtra(FROM_WHERE_KEY));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public void showLoading(String message, boolean cancelable) {
        showDialog(message, cancelable);
    }

    public void dismissLoading() {
        hideDialog();
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener.
        finish();
    }
}
