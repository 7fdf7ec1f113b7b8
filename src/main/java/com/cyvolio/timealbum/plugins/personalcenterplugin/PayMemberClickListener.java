/*
 * Records a statistics event and opens the membership payment screen when the pay button is
 * tapped.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.view.View;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;

class PayMemberClickListener implements View.OnClickListener {
    PayMemberClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatHelperConst.xl_userid_2.onEvent();
        // The fixed string is passed through unchanged as the second argument; it is not built
        // from user data.
        PayMemberActivity.start(fragment.getActivity(), "v_an_xzb_grxq_");
    }

    final PersonalCenterFragment fragment;
}
