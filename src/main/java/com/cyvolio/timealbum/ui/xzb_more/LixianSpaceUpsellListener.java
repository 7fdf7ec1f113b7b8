/*
 * Click handler given as the second listener of MoreFragment's dialog for accounts without
 * membership. It opens PayMemberActivity on the application's top activity with a fixed source
 * string, then dismisses the dialog.
 */
package com.cyvolio.timealbum.ui.xzb_more;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;

class LixianSpaceUpsellListener implements DialogInterface.OnClickListener {

    final MoreFragment fragment;

    LixianSpaceUpsellListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayMemberActivity.start(TimeAlbumApplication.getInstance().getTopActivity(), "v_an_xzb_lxkj_");
        dialog.dismiss();
    }

}
