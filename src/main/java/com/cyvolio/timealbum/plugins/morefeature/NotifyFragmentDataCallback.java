/*
 * Turns the notify message loader's results into state changes and list updates on NotifyFragment.
 * A refresh ends in state 4 on error, in state 2 when nothing comes back, or in state 3 with
 * messages set. Load-more results are appended, and loading-more results replace the list. An
 * unread result with codes 0 starts a new refresh. Of the show hooks, only showRefreshing acts,
 * moving the fragment to state 1.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;
import com.cyvolio.timealbum.net.response.message.ReadMessageResponse;
import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyMessageView;

import java.util.List;

class NotifyFragmentDataCallback implements NotifyMessageView {

    final NotifyFragment fragment;

    NotifyFragmentDataCallback(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showRefreshing() {
        // State 1 is also the state NotifyVisibilityListener sets before it calls refresh.
        fragment.updateState(1);
    }

    @Override
    public void onUnreadResult(int errorCode, NotifyMessageResponse response) {
        XLLog.d(NotifyFragment.TAG, "onClearFinish errorCode = " + errorCode);
        // The list is reloaded only when both errorCode and the response's own code are 0; any
        // other result leaves the list as it is.
        if (errorCode == 0 && response.getCodeValue() == 0) {
            fragment.messageLoader.refresh();
        }
    }

    @Override
    public void onRefreshResult(int errorCode, NotifyMessageResponse response, boolean isFromCache) {
        //errorCode不为0，表示出错了
        if (errorCode != 0) {
            fragment.updateState(4);
            return;
        }
        // Three inputs give the empty state: no response, a response code of 204, or a total count
        // of 0. For example, total_num 0 with a non-empty data list still ends in state 2.
        if (response == null || response.getCodeValue() == 204 || response.getTotal_num() == 0) {
            fragment.updateState(2);
            return;
        }
        List<NotifyMessageResponse.DataBean> messages = response.getData();
        // The data list is checked as well, because total_num may be non-zero while the list
        // itself is null or empty.
        if (messages == null || messages.isEmpty()) {
            fragment.updateState(2);
            return;
        }
        // 切换状态
        fragment.updateState(3);
        // isFromCache is passed through unchanged to setMessages.
        fragment.setMessages(messages, isFromCache);
    }

    @Override
    public void showLoadingMore() {
    }

    @Override
    public void onLoadMoreResult(int errorCode, NotifyMessageResponse response, boolean isFromCache) {
        //如果出现错误，恢复
        if (errorCode != 0) {
            // On error the fragment only finishes load-more, so the messages already shown stay.
            fragment.finishLoadMore();
            return;
        }
        List<NotifyMessageResponse.DataBean> messages = response.getData();
        if (messages == null || messages.isEmpty()) {
            // An empty page also just finishes load-more, and hasMore is not touched.
            fragment.finishLoadMore();
            return;
        }
        // New messages are appended here, whereas the refresh and loading-more paths replace the
        // list through setMessages.
        fragment.addMessages(messages, isFromCache);
        fragment.setHasMore(isFromCache);
    }

    @Override
    public void showLoadingMoreItem() {
    }

    @Override
    public void onLoadingMoreResult(int errorCode, NotifyMessageResponse response, boolean isFromCache) {
        //这个接口出现错误时保持不变
        if (errorCode != 0) {
            // Errors and empty results leave the fragment unchanged here: there is no state switch
            // and no finishLoadMore call.
            return;
        }
        List<NotifyMessageResponse.DataBean> messages = response.getData();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Replaces the list rather than appending to it, and sets no state.
        fragment.setMessages(messages, isFromCache);
    }

    @Override
    public void showUnreadLoading() {
    }

    @Override
    public void showReadAllLoading() {
    }

    @Override
    public void onReadAllResult(int errorCode, ReadMessageResponse response) {
        // Only a successful read-all sets the fragment's hasMore field to true; the response body
        // is not inspected.
        if (errorCode == 0) {
            fragment.hasMore = true;
        }
    }
}
