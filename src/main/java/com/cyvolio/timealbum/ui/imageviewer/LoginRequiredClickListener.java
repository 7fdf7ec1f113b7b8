/*
 * Privacy button handler that calls the activity's togglePrivacy only when a user is logged in;
 * otherwise it shows a short toast saying the operation needs a login.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;
import android.widget.Toast;

import com.cyvolio.timealbum.ui.account.LoginHelper;

class LoginRequiredClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;
    
    LoginRequiredClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 先检测是否已登录
        if (LoginHelper.getInstance().getUserInfo().isLoggedOut()) {
            Toast.makeText(activity, "你尚未登录，不能进行该操作", Toast.LENGTH_SHORT).show();
        } else {
            activity.togglePrivacy();
        }
    }
}
