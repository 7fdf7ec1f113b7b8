/*
 * Handles the result of a first-page request. Errors and missing responses go to the presenter as
 * a pull-down error, a zero total becomes an empty list, and anything else replaces the rows with
 * the response data. Every branch ends by stopping the pull-to-refresh animation, after the rows
 * and dialog have been updated.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaRequestTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaResponse;

import java.util.ArrayList;

class PullDownCallback implements MyCinemaRequestTask.MyCinemaCallback {
    final MyCinemaModel model;
    /**
     * page and pageSize are only used in the log lines.
     */
    final int page;
    final int pageSize;

    PullDownCallback(MyCinemaModel myCinemaModel, int page, int pageSize) {
        this.model = myCinemaModel;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onResult(int errorCode, String message, MyCinemaResponse response) {
        XLLog.e(MyCinemaModel.TAG, "obtainDataPullDown onObtainMyCinema code : " + errorCode + " , msg ： " + message);
        // This check runs before totalNum is read, so a null response never reaches that field
        // access.
        if (errorCode != 0 || response == null) {
            this.model.presenter.onPullDownError(message);
            this.model.presenter.onRefreshStopped();
            return;
        }
        XLLog.debug(MyCinemaModel.TAG, "obtainDataPullUp onObtainMyCinema response.totalNum : " + response.totalNum + " , page : " + this.page + " , pageSize : " + this
                .pageSize);
        // A zero total empties the adapter rows (the data may be absent), then the dialog and
        // the empty view are updated.
        if (response.totalNum <= 0) {
            this.model.presenter.onPullDownData(new ArrayList<MyCinemaItem>(), false);
            this.model.presenter.onRefreshStopped();
            return;
        }
        // Whenever the total is positive, hasMore is passed as true.
        this.model.presenter.onPullDownData(response.data, true);
        this.model.presenter.onRefreshStopped();
    }
}
