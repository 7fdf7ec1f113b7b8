/*
 * Operations the presenter calls on the cinema screen: messages, closing the page, the waiting
 * dialog, replacing or appending rows, the empty view, and ending the refresh or load-more state.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;

import java.util.List;

public interface MyCinemaView {

    void showMessage(String msg);

    void finishPage();

    void showWaitingDialog(String msg, boolean show);

    void refreshPullDown(List<MyCinemaItem> list, boolean hasMore);

    void updateEmptyView();

    void refreshPullUp(List<MyCinemaItem> list, boolean hasMore);

    void hideWaitingDialog();

    void stopRefresh();

    void updateLoadState();
}
