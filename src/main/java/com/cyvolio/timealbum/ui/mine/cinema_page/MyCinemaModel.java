/*
 * Data side of the cinema page. It fetches pages of the user's cinema list through a request
 * manager and hands each result to a callback that reports back to the presenter. PullDownCallback
 * handles first-page results and PullUpCallback handles following pages; both reach the presenter
 * through the package-visible field. The static showTransferDialog builds the two-button transfer
 * dialog for an item's URL.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.content.Context;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.CinemaRequestManager;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

public class MyCinemaModel implements MyCinemaDataSource {

    static final String TAG = MyCinemaModel.class.getSimpleName();
    private XZBUserInfo userInfo;
    private CinemaRequestManager cinemaRequester;
    MyCinemaPresenter presenter;

    public MyCinemaModel(MyCinemaPresenter presenter) {
        this.presenter = presenter;
        // The user info is read once, when the model is built.
        userInfo = LoginHelper.getInstance().getUserInfo();
        // When the user info is null, the not-logged-in flag passed is false.
        cinemaRequester = new CinemaRequestManager(null,
                userInfo != null ? userInfo.getUserId() : "",
                userInfo != null && userInfo.isNotLoggedIn());
    }

    @Override
    public void requestFirstPage(String userId, int page, int pageSize) {
        cinemaRequester.requestMyCinemas(userId, page, pageSize, new PullDownCallback(this, page, pageSize));
    }

    @Override
    public void requestNextPage(String userId, int page, int pageSize) {
        cinemaRequester.requestMyCinemas(userId, page, pageSize, new PullUpCallback(this, page, pageSize));
    }

    public static void showTransferDialog(Context context, String url) {
        // Whether a current device exists decides both the dialog text and what the projector
        // button does.
        boolean hasDevice = (XZBDeviceManager.getInstance().getCurrentDevice() != null) ? true : false;
        String content = hasDevice ? context.getResources().getString(R.string.resource_choice_transfer_to_xzb) :
                context.getResources().getString(R.string.resource_choice_transfer_no_xzb);
        // The first button goes through ProjectorClickListener and the phone button through
        // DownloadClickListener, both for the same URL.
        DialogUtil.showMultiButtonDialog(context,
                context.getResources().getString(R.string.resource_choice_transfer_title),
                content,new ProjectorClickListener(hasDevice,url,context),
                context.getResources().getString(R.string.resource_choice_transfer_to_phone),
                new DownloadClickListener(url), null, null, null,null);
    }
}
