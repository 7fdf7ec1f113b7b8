/*
 * Shows the signed-in user's name, member state and level, and a pay button labelled renew for a
 * VIP and open otherwise. The fields are filled in onResume, not onCreate, so they show fresh
 * values each time the page returns to the front, for example after the pay page closes. Tapping
 * the pay button opens PayMemberActivity with the profile statistics prefix.
 */
package com.cyvolio.timealbum.ui.mine.mine_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberFragment;

/**
 * The signed-in user's membership: name, member state and level, and the button that opens the
 * pay page (open or renew).
 */
public class MemberInfoActivity extends TABaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.member_info_title);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.btn_pay_member).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so a membership bought on the pay page shows when the user
        // comes back.
        XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        ((TextView) findViewById(R.id.tv_member_name)).setText(userInfo.getNickOrId());
        ((TextView) findViewById(R.id.tv_member_state)).setText(userInfo.isVip()
                ? getString(R.string.member_state_vip) : getString(R.string.member_state_normal));
        ((TextView) findViewById(R.id.tv_member_level)).setText(
                userInfo.getLevelText(getString(R.string.member_level_format)));
        ((TextView) findViewById(R.id.btn_pay_member)).setText(userInfo.isVip()
                ? R.string.member_renew : R.string.member_open);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the pay button are given this listener, so any click that is
        // not back is the pay button.
        if (v.getId() == R.id.left_btn) {
            finish();
        } else {
            PayMemberActivity.start(this, PayMemberFragment.STAT_PREFIX_PROFILE);
        }
    }
}
