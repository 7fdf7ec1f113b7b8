/*
 * Sits between the cinema fragment and its model: load calls go to the model, and the model's
 * callbacks come back here to update the view. Data results and pull-down errors end in
 * onDataUpdated, which hides the waiting dialog and refreshes the empty view.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import java.util.List;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;

public class MyCinemaPresenter {

    private MyCinemaView view;
    private MyCinemaDataSource model;

    public MyCinemaPresenter(MyCinemaView view) {
        this.view = view;
        model = new MyCinemaModel(this);
    }

    public void loadFirstPage(String userId, int page, int pageSize) {
        // Only first-page loads show the waiting dialog; loadNextPage shows none.
        view.showWaitingDialog("正在加载", true);
        model.requestFirstPage(userId, page,pageSize);
    }

    public void loadNextPage(String userId, int page, int pageSize) {
        model.requestNextPage(userId,page, pageSize);
    }

    public void onPullDownData(List<MyCinemaItem> list, boolean hasMore) {
        view.refreshPullDown(list, hasMore);
        onDataUpdated();
    }

    public void onPullUpData(List<MyCinemaItem> list, boolean hasMore) {
        view.refreshPullUp(list, hasMore);
        onDataUpdated();
    }

    public void onDataUpdated() {
        view.hideWaitingDialog();
        view.updateEmptyView();
    }

    public void onPullDownError(String msg) {
        view.showMessage(msg);
        onDataUpdated();
    }

    public void onRefreshStopped() {
        view.stopRefresh();
    }

    public void onLoadMoreStopped() {
        view.updateLoadState();
    }

    /**
     * Shows the message and then closes the page.
     */
    public void onFatalError(String msg) {
        view.showMessage(msg);
        view.finishPage();
    }
}
