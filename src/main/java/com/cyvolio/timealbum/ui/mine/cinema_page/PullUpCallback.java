/*
 * Handles the result of a next-page request. Failures are shown through the pull-down error path
 * and end the load-more state, a zero total only ends that state, and anything else appends the
 * response data.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaRequestTask;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaResponse;

class PullUpCallback implements MyCinemaRequestTask.MyCinemaCallback {
    final MyCinemaModel model;
    final int page;
    final int pageSize;

    PullUpCallback(MyCinemaModel myCinemaModel, int page, int pageSize) {
        this.model = myCinemaModel;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onResult(int errorCode, String message, MyCinemaResponse response) {
        XLLog.e(MyCinemaModel.TAG, "obtainDataPullUp onObtainMyCinema code : " + errorCode + " , msg ： " + message);
        if (errorCode != 0 || response == null) {
            this.model.presenter.onPullDownError(message);
            this.model.presenter.onLoadMoreStopped();
            return;
        }
        XLLog.debug(MyCinemaModel.TAG, "obtainDataPullUp onObtainMyCinema response.totalNum : " + response.totalNum + " , page : " + this.page + " , pageSize : " + this
                .pageSize);
        // An empty page adds no rows and marks the list as having no more pages.
        if (response.totalNum <= 0) {
            this.model.presenter.onLoadMoreStopped();
            return;
        }
        // hasMore is true only when the total equals 10: a total of 10 keeps load-more open, while
        // 7 closes it.
        this.model.presenter.onPullUpData(response.data, response.totalNum == 10);
    }
}
