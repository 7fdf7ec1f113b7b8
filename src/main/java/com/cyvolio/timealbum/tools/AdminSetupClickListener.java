/*
 * Handles the confirm button of the set-administrator dialog. A VIP account binds the remote
 * device at once. Any other account gets a second confirm dialog whose buttons depend on the home
 * key mode, and each follow-up listener receives this instance, which holds the activity, url,
 * name and savePath.
 */
package com.cyvolio.timealbum.tools;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

final class AdminSetupClickListener implements DialogInterface.OnClickListener{
    final TABaseActivity activity;
    final String url;
    final String name;
    final String savePath;
    
    AdminSetupClickListener(final TABaseActivity activity, final String url, final String name, final String savePath){
        this.activity = activity;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(!LoginHelper.getInstance().getUserInfo().isVip()){
            // needLogin picks the second button's label and tells LoginOrOpenVipListener which of
            // the two actions to take.
            boolean needLogin = LoginHelper.getInstance().getUserInfo().isNotLoggedIn();
            String str = needLogin ? "登录" : "开通会员";
            if (TimeAlbumApplication.getInstance().getHomeKeyMode() == 0) {
                String contentStr = "当前账号为非会员，设置后无法享受下载加速。";
                // The dialog is attached to whichever activity is currently on top, not to the
                // activity field.
                DialogUtil.showConfirmDialog(TimeAlbumApplication.getInstance().getTopActivity(), contentStr, "继续设置", str, new ContinueSetupListener(this), new LoginOrOpenVipListener(this, needLogin));
            } else {
                String contentStr = "当前账号为非会员，设置后无法享受下载加速。";
                DialogUtil.showConfirmDialog(TimeAlbumApplication.getInstance().getTopActivity(), contentStr, "取消", "继续设置", new CancelSetupListener(this), new ConfirmSetupListener(this));
            }
        }else{
            // Only VIP accounts reach this branch; the bind request is tagged "manual".
            activity.showDialog("正在设置管理员...", false);
            RemoteDownloadManger.getInstance().bindRemoteDevice(url, name, savePath, "manual");
        }
    }
}
