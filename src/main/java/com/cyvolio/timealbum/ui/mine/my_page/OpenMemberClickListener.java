/*
 * Confirm action of the non-member dialog on the settings screen: it opens PayMemberActivity from
 * the application's top activity with a fixed source string, then closes the dialog.
 */
package com.cyvolio.timealbum.ui.mine.my_page;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;

class OpenMemberClickListener implements DialogInterface.OnClickListener {
    final MyPageSettingsActivity activity;

    OpenMemberClickListener(MyPageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayMemberActivity.start(TimeAlbumApplication.getInstance().getTopActivity(), "v_an_xzb_lxkj_");
        dialog.dismiss();
    }
}
