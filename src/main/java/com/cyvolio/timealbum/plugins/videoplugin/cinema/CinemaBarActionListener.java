/*
 * Declares the actions a cinema bar screen delegates: binding a user, fetching and paging its
 * bars, and opening or creating one. Every method returns void, so results surface through side
 * effects or the supplied callback.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaRequestTask;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

public interface CinemaBarActionListener {

    public void bindUser(Context context, XZBUserInfo userInfo);

    public void refreshCinemaBars(Context context);

    public void showCinemaBarPage(Context context, int page, boolean refresh, boolean reencode);

    public void loadCinemaBars(Context context);

    public void openCinemaBar(Context context, String url);

    public void createCinemaBar(Context context, String title, String bannerImgUrl, String description, int videoCount);

    public void requestCinemaBars(String userID, int page, int pageSize, MyCinemaRequestTask.MyCinemaCallback callback);
}
