/*
 * Shows the signed-in user's notifications in a paged list. It offers an edit mode for marking
 * selected items read, and a placeholder panel for init, empty, error and logged-out states.
 * NotificationMessageModule does the loading and reports through NotificationRequestHandler. The
 * package-private methods below, such as showState, setData, appendData and the load-more helpers,
 * are what the activity's helper listeners and callbacks call back into. currentState records the
 * last state shown, so a later login event knows whether a load is still needed. onCreate
 * registers with EventBus before building the views; onDestroy unregisters, detaches the adapter
 * listeners and cancels the presenter's subscriptions.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.view.DividerItemDecoration;
import com.cyvolio.timealbum.ui.view.LoadingMoreRecyclerView;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.List;

/**
 * 消息通知 Activity
 */

public final class NotificationMessageActivity extends TABaseActivity implements
        View.OnClickListener, NotificationCallback {

    static final String TAG = NotificationMessageActivity.class.getSimpleName();

    /**
     * Display states for showState. currentState starts at 0, which onLoginChanged treats like
     * STATE_NO_LOGIN because no state has been shown yet.
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_NORMAL = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_NO_LOGIN = 5;

    NotificationPresenter presenter;

    TitleBarView titleBarView;
    View toolBarView;
    NotificationMessageAdapter adapter;

    private TextView errorTipText;
    private TextView errorActionText;
    private ImageView errorIcon;
    private LinearLayout errorInfoLayout;
    private TextView cancelButton;
    private TextView readButton;

    private LoadingMoreRecyclerView recyclerView;
    /**
     * These listener objects are built at field initialization with a reference to this activity,
     * so they exist before initViews wires them up. The two adapter listeners are removed again in
     * onDestroy.
     */
    private View.OnClickListener leftButtonListener = new ActivityFinishClickListener(this);
    private View.OnClickListener rightButtonListener = new SelectModeToggleListener(this);
    private NotificationRequestCallback presenterCallback = new NotificationRequestHandler(this);
    private LoadingMoreRecyclerView.LoadMoreCallback loadMoreListener = new ActivityLoadMoreListener(this);
    private NotificationMessageAdapter.OnItemClickListener itemListener = new NotificationItemClickListener(this);
    private NotificationMessageAdapter.OnItemCheckedListener adapterListener = new NotificationCheckChangeListener(this);
    /**
     * Set only by showState, and only once recyclerView exists.
     */
    private int currentState;
    /**
     * Handed to the adapter for its load-more retry. It is separate from loadMoreListener, which
     * goes to the recycler view.
     */
    public LoadingMoreViewHolder.RetryListener dataListener = new LoadMoreRetryListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationMessageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setContentView(R.layout.activity_notification_message);
        initViews();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        adapter.removeItemClickListener(itemListener);
        adapter.removeItemCheckListener(adapterListener);
        presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves edit mode without marking anything read.
        if (v == cancelButton) {
            adapter.setEditMode(false);
            titleBarView.getTitleText().setText(R.string.mine_notification_title);
            titleBarView.getRightButton().setText(R.string.mine_notification_action_edit);
            toolBarView.setVisibility(View.GONE);
        } else if (v == readButton) {
            // Type 0 selects user messages, type 1 system notices. If any user message is
            // selected, only the presenter request is made and this method leaves edit mode as it
            // is. For example, with two user messages and one system notice selected, just the two
            // ids are sent and the notice is not marked here.
            String[] userMessageIds = adapter.getSelectedIds(0);
            if (userMessageIds.length > 0) {
                presenter.readNotifications(userMessageIds);
            } else {
                // With no user messages selected, system notices are marked read locally, and the
                // toast appears only when at least one was selected. The adapter then marks the
                // selection read, and edit mode ends as it does for cancel.
                String[] systemNoticeIds = adapter.getSelectedIds(1);
                for (String id : systemNoticeIds) {
                    adapter.markSystemNoticeRead(id);
                }
                if (systemNoticeIds.length > 0) {
                    showToast(R.string.mine_notification_action_have_read);
                }
                adapter.markSelectedAsRead();
                adapter.setEditMode(false);
                titleBarView.getTitleText().setText(R.string.mine_notification_title);
                titleBarView.getRightButton().setText(R.string.mine_notification_action_edit);
                toolBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per the onEventMainThread convention, EventBus calls this on the main thread for each
     * LoginSuccessEvent.
     */
    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        onLoginChanged();
    }

    private void initViews() {
        // The presenter is created and given its callback before any load, since loadData further
        // down may start the first request.
        presenter = new NotificationMessageModule();
        presenter.setView(presenterCallback);
        titleBarView = ButterKnife.findById(this, R.id.title_bar_view);
        ButterKnife.findById(titleBarView, R.id.title_bar).setBackgroundResource(R.color.theme_black);
        titleBarView.getTitleText().setTextColor(getResources().getColor(R.color.white));
        titleBarView.getTitleText().setVisibility(View.VISIBLE);
        titleBarView.getTitleText().setText(R.string.mine_notification_title);
        titleBarView.getLeftButton().setVisibility(View.VISIBLE);
        titleBarView.getLeftButton().setBackgroundResource(R.drawable.icon_titltbar_back_white_normal);
        titleBarView.getLeftButton().setOnClickListener(leftButtonListener);
        titleBarView.getRightButton().setBackgroundResource(R.drawable.ic_read_all);
        // An icon button: the empty label is the read-all state the right button listener checks.
        titleBarView.getRightButton().setText("");
        titleBarView.getRightButton().setOnClickListener(rightButtonListener);
        toolBarView = ButterKnife.findById(this, R.id.tool_bar_view);
        cancelButton = ButterKnife.findById(this, R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        readButton = ButterKnife.findById(this, R.id.read_btn);
        readButton.setOnClickListener(this);
        adapter = new NotificationMessageAdapter(this);
        adapter.addItemClickListener(itemListener);
        adapter.addItemCheckListener(adapterListener);
        adapter.setLoadMoreListener(dataListener);

        recyclerView = ButterKnife.findById(this, R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(loadMoreListener);
        // The footer is enabled with retry-style errors, so a failed page load can be retried from
        // the footer.
        recyclerView.setFootEnable(true);
        recyclerView.setLoadMoreErrorType(LoadingMoreRecyclerView.ERROR_TYPE_RETRY);

        errorInfoLayout = ButterKnife.findById(this, R.id.ll_error_info);
        errorTipText = ButterKnife.findById(this, R.id.tv_error_tip);
        errorActionText = ButterKnife.findById(this, R.id.tv_error_action);
        errorIcon = ButterKnife.findById(this, R.id.iv_error_icon);

        // A logged-in user triggers a load with no state change, so currentState stays 0 until a
        // callback shows a state. A logged-out user gets the login prompt instead.
        if (LoginHelper.getInstance().getUserInfo().isLoggedIn()) {
            loadData();
        } else {
            showState(STATE_NO_LOGIN);
        }

    }

    /**
     * Does nothing until initViews has set recyclerView, and currentState is then left unchanged
     * as well. Every state except normal hides the list, shows the placeholder panel and hides the
     * right button. An unknown value only updates currentState.
     */
    void showState(int state) {
        if (recyclerView != null) {
            currentState = state;
            switch (state) {
            case STATE_ERROR:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.VISIBLE);
                errorTipText.setText(R.string.more_feature_notify_message_error);
                errorActionText.setText(R.string.more_feature_action_goto_fetch_data);
                // A new listener is built each time the error state is shown, replacing the
                // previous one.
                errorActionText.setOnClickListener(new ActivityActionClickListener(this));
                errorIcon.setImageResource(R.drawable.ic_pageerror);
                setRightButtonVisible(false);
                break;
            case STATE_EMPTY:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.GONE);
                errorTipText.setText(R.string.more_feature_notify_message_empty);
                errorIcon.setImageResource(R.drawable.transit_no_message);
                setRightButtonVisible(false);
                break;
            case STATE_NORMAL:
                recyclerView.setVisibility(View.VISIBLE);
                errorInfoLayout.setVisibility(View.GONE);
                // The read-all button appears only while the list is shown and the adapter reports
                // an unread item.
                setRightButtonVisible(adapter.hasUnread());
                break;
            case STATE_INIT:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.GONE);
                errorTipText.setText(R.string.more_feature_notify_message_init);
                errorIcon.setImageResource(R.drawable.ic_pageerror);
                setRightButtonVisible(false);
                break;
            case STATE_NO_LOGIN:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.VISIBLE);
                errorTipText.setText(R.string.more_feature_transit_no_login);
                errorActionText.setText(R.string.more_feature_action_goto_login);
                errorActionText.setOnClickListener(new LoginClickListener(this));
                errorIcon.setImageResource(R.drawable.ic_pageerror);
                setRightButtonVisible(false);
                break;
            }
        }
    }

    void setRightButtonVisible(boolean visible) {
        titleBarView.getRightButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void loadData() {
        presenter.loadFirstPage();
    }

    /**
     * Reloads through the presenter and hides the adapter's load-more item right away.
     */
    final void refreshData() {
        presenter.reloadPage();
        adapter.hideLoadMore();
    }

    /**
     * Acts only if nothing has been shown yet (0) or the login prompt is up: it then shows the
     * init placeholder and loads. While the data, empty or error state is showing, a login event
     * changes nothing.
     */
    private void onLoginChanged() {
        if (currentState == STATE_NO_LOGIN || currentState == 0) {
            showState(STATE_INIT);
            loadData();
        }
    }

    /**
     * Passes list and more unchanged to adapter.setMessages; setData below uses addMessages
     * instead, so callers should choose by the adapter method they need.
     */
    void appendData(List<NotificationResponse.DataBean> list, boolean more) {
        adapter.setMessages(list, more);
    }

    final void setData(List<NotificationResponse.DataBean> data, boolean more) {
        adapter.addMessages(data, more);
    }

    /**
     * This method and finishLoadMore act on the recycler view's load-more footer, not the
     * adapter's. This one shows or hides the footer; the other ends the current load-more.
     */
    final void setLoadMoreVisible(boolean visible) {
        recyclerView.setLoadMoreVisible(visible);
    }

    final void finishLoadMore() {
        recyclerView.finishLoadMore();

    }

}
