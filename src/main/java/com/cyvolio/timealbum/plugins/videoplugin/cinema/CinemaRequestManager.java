/*
 * Forwards every request to a CinemaTaskLauncher, which is built in the constructor from the
 * cinema id and joined flag. Each call creates and submits one new task. Results do not come back
 * through this class; only requestMyCinemas takes a callback of its own.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.content.Context;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaRequestTask;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

public class CinemaRequestManager {
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private CinemaBarRefreshListener callback;
    /**
     * This field is set only in the constructor and never reassigned, so each null check below
     * passes.
     */
    private CinemaBarActionListener taskLauncher;

    public CinemaRequestManager(CinemaBarRefreshListener callback, String cinemaId, boolean joined) {
        this.callback = callback;
        taskLauncher = new CinemaTaskLauncher(cinemaId, joined);
    }

    /**
     * Leads through loadCinemaBars to a CinemaBarJoinedRequestTask built with the constructor's
     * cinema id and joined flag.
     */
    public void requestJoinedCinemas(Context context) {
        if (taskLauncher != null) {
            taskLauncher.loadCinemaBars(context);
        }
    }

    /**
     * Leads through refreshCinemaBars to a CinemaBarRecomRequestTask that uses the same id and
     * flag.
     */
    public void requestRecomCinemas(Context context) {
        if (taskLauncher != null) {
            taskLauncher.refreshCinemaBars(context);
        }
    }

    public void uploadPersonalInfo(Context context, XZBUserInfo user) {
        if (taskLauncher != null) {
            taskLauncher.bindUser(context, user);
        }
    }

    /**
     * The delay and the two flags reach WebCacheVersionTask unchanged.
     */
    public void checkWebCacheVersion(Context context, int delays, boolean needShowLoading, boolean clearCache) {
        if (taskLauncher != null) {
            taskLauncher.showCinemaBarPage(context, delays, needShowLoading,clearCache);
        }
    }

    /**
     * Leads through openCinemaBar to a GeneTokenRequestTask for the given sendNo.
     */
    public void requestGeneToken(Context context, String sendNo) {
        if (taskLauncher != null) {
            taskLauncher.openCinemaBar(context, sendNo);
        }
    }

    /**
     * All arguments, including type, reach ReceiveMovieTask unchanged.
     */
    public void receiveMovie(Context context, String answerId, String userno, String sendNo, int type) {
        if (taskLauncher != null) {
            taskLauncher.createCinemaBar(context, answerId, userno, sendNo, type);
        }
    }

    /**
     * The paging values go to MyCinemaRequestTask as given, and results arrive through the
     * MyCinemaCallback passed here, not through the refresh callback held by this class.
     */
    public void requestMyCinemas(String taskId,int offset, int limit, MyCinemaRequestTask.MyCinemaCallback callback) {
        if (taskLauncher != null) {
            taskLauncher.requestCinemaBars(taskId,offset, limit, callback);
        }
    }
}
