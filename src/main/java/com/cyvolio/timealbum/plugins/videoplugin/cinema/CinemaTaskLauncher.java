/*
 * Implements CinemaBarActionListener by building one request task per call and submitting it at
 * once. No task is kept, so repeated calls start separate tasks. The cinema id and joined flag
 * from the constructor go only to the joined-list and recommended-list tasks. Every other task
 * takes its inputs from the call's own arguments.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined.CinemaBarJoinedRequestTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomRequestTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken.GeneTokenRequestTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaRequestTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo.PersonalInfoUploadTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.promotion.ReceiveMovieTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion.WebCacheVersionTask;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

public class CinemaTaskLauncher implements CinemaBarActionListener {

    /**
     * Both values are fixed at construction and shared by the joined-list and recommended-list
     * tasks.
     */
    private String cinemaId;
    private boolean joined;

    public CinemaTaskLauncher(String cinemaId, boolean joined) {
        this.cinemaId = cinemaId;
        this.joined = joined;
    }

    @Override
    public void loadCinemaBars(Context context) {
        new CinemaBarJoinedRequestTask(context, cinemaId, joined).submit();
    }

    @Override
    public void refreshCinemaBars(Context context) {
        // Despite the method name, this submits the recommendation request, with the same id and
        // flag that loadCinemaBars uses.
        new CinemaBarRecomRequestTask(context, cinemaId, joined).submit();
    }

    @Override
    public void bindUser(Context context, XZBUserInfo user) {
        // Uploads the given user's details through PersonalInfoUploadTask.
        new PersonalInfoUploadTask(context, user).submit();
    }

    @Override
    public void showCinemaBarPage(Context context, int delays, boolean needShowLoading, boolean clearCache) {
        new WebCacheVersionTask(context, delays, needShowLoading,clearCache).submit();
    }

    @Override
    public void openCinemaBar(Context context, String sendNo) {
        new GeneTokenRequestTask( context, sendNo).submit();
    }

    @Override
    public void createCinemaBar(final Context context, String answerId, String userno, String sendNo, int type) {
        // The answer id, user number, send number and type reach ReceiveMovieTask in that order.
        new ReceiveMovieTask(context,answerId, userno, sendNo, type).submit();
    }

    @Override
    public void requestCinemaBars(String taskId,int offset, int limit, MyCinemaRequestTask.MyCinemaCallback callback) {
        // Unlike the other tasks, this one is built without a Context.
        new MyCinemaRequestTask(taskId, offset, limit, callback).submit();
    }
}
