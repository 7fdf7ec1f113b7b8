/*
 * Shows the notification messages of one group, whose type arrives as an intent extra, and lets
 * the user select messages and mark them read. onCreate builds a controller, gives it the detail
 * callback, and sets up the title bar, the edit toolbar, the list and the error panel. It then
 * loads the first page if the user is logged in, or shows a login prompt otherwise. Loading,
 * paging and reading go through the controller. showState switches between the list and four
 * panels: init, empty, error and not logged in. A login event reloads the screen only when no
 * content was ever shown.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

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
import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.view.DividerItemDecoration;
import com.cyvolio.timealbum.ui.view.LoadingMoreRecyclerView;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.List;

/**
 * 功能：消息 Activity
 */
public final class NotificationDetailMessageActivity extends TABaseActivity implements View.OnClickListener, NotificationDetailView {

    /**
     * Intent key for the group type. loadDetail, loadMore and readAllMessages each read it again
     * from the intent, so it is null when the activity was started without start().
     */
    private static final String EXTRA_GROUP_TYPE = "KEY_GROUP_TYPE";
    /**
     * Screen states for showState. currentState starts at 0, which none of them use, so 0 means no
     * state has been shown yet.
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_LIST = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_NOT_LOGGED_IN = 5;

    /**
     * Listener and callback objects are created once per activity and each is built with this
     * activity; onDestroy removes the two adapter callbacks.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener rightButtonClickListener = new RightButtonClickListener(this);
    private NotificationDetailCallback detailCallback = new ActivityDetailCallback(this);
    private LoadingMoreRecyclerView.LoadMoreCallback loadMoreCallback = new LoadMoreListener(this);
    private NotificationDetailMessageAdapter.ItemClickCallback itemClickCallback = new DetailItemClickListener(this);
    private NotificationDetailMessageAdapter.ItemCheckCallback itemCheckCallback = new DetailCheckChangeListener(this);
    public LoadingMoreViewHolder.LoadingMoreRetryCallback loadingRetryCallback = new LoadingMoreRetryListener(this);

    TitleBarView titleBarView;
    View toolBarView;
    private TextView cancelButton;
    private TextView readButton;
    private LoadingMoreRecyclerView recyclerView;

    private LinearLayout errorInfoLayout;
    private TextView errorTipText;
    private TextView errorActionText;
    private ImageView errorIconView;
    NotificationDetailMessageAdapter adapter; // 消息适配器
    NotificationDetailController controller;
        
    private int currentState;

    static final String TAG = NotificationDetailMessageActivity.class.getSimpleName();

    /**
     * Puts groupType into the intent, so every later load and read call on this screen targets
     * that group.
     */
    public static void start(Context context, String groupType) {
        Intent starter = new Intent(context, NotificationDetailMessageActivity.class);
        starter.putExtra(EXTRA_GROUP_TYPE, groupType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives bus events such as login success until onDestroy unregisters this activity.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_notification_message);
        initViews();
    }

    @Override
    public void onDestroy() {
    	// Unregistering first means a login event can no longer start a reload while the screen is
    	// being torn down.
    	EventBusHelper.unregister(this);
        adapter.removeItemClickCallback(itemClickCallback);
        adapter.removeItemCheckCallback(itemCheckCallback);
        controller.refresh();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves edit mode: setEditMode(false) also clears every check, and the title, the
        // edit label and the hidden toolbar restore the normal look.
        if (v == cancelButton) {
            adapter.setEditMode(false);
            titleBarView.getTitleText().setText(R.string.mine_notification_title);
            titleBarView.getRightButton().setText(R.string.mine_notification_action_edit);
            toolBarView.setVisibility(View.GONE);
        } else if (v == readButton) {
            // Only checked messages whose read flag is 0 are sent. For example, if three messages
            // are checked and one is unread, a single id goes to the controller and the screen
            // stays in edit mode here.
            String[] ids = adapter.getUnreadCheckedIds();
            if (ids.length > 0) {
                controller.readMessages(false, ids);
            } else {
                // No checked message is unread, so no request is sent: the checked rows are marked
                // read locally and edit mode is closed the same way as with cancel.
                adapter.markCheckedAsRead();
                adapter.setEditMode(false);
                titleBarView.getTitleText().setText(R.string.mine_notification_title);
                titleBarView.getRightButton().setText(R.string.mine_notification_action_edit);
                toolBarView.setVisibility(View.GONE);
            }
        }
    }

    // 监听登录事件
    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
    	// Runs for each login success while registered; reloadAfterLogin decides whether anything
    	// changes.
    	reloadAfterLogin();
    }
    

    private void initViews() {
    	// The controller and its callback are set up before the views, so the load at the end of
    	// this method has a callback to report to.
    	controller = new NotificationDetailController(NotificationDetailMessageActivity.this);
    	controller.setCallback(detailCallback);
        // 设置 title bar
        titleBarView = ButterKnife.findById(this, R.id.title_bar_view);
        ButterKnife.findById(titleBarView, R.id.title_bar).setBackgroundResource(R.color.theme_black);
        titleBarView.getTitleText().setTextColor(getResources().getColor(R.color.white));
        titleBarView.getTitleText().setVisibility(View.VISIBLE);
        titleBarView.getTitleText().setText(R.string.mine_notification_title);
        titleBarView.getLeftButton().setVisibility(View.VISIBLE);
        titleBarView.getLeftButton().setBackgroundResource(R.drawable.icon_titltbar_back_white_normal);
        titleBarView.getLeftButton().setOnClickListener(backClickListener);
        titleBarView.getRightButton().setBackgroundResource(R.drawable.ic_read_all);
        // An icon button: the empty label is the read-all state the right button listener checks.
        titleBarView.getRightButton().setText("");
        titleBarView.getRightButton().setOnClickListener(rightButtonClickListener);

        // 设置 tool bar
        toolBarView = ButterKnife.findById(this, R.id.tool_bar_view);
        cancelButton = ButterKnife.findById(this, R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        readButton = ButterKnife.findById(this, R.id.read_btn);
        readButton.setOnClickListener(this);

        // 设置 recycler view
        adapter = new NotificationDetailMessageAdapter(this);
        // Adapter callbacks are added here and removed in onDestroy; adding the same callback
        // twice has no effect.
        adapter.addItemClickCallback(itemClickCallback);
        adapter.addItemCheckCallback(itemCheckCallback);
        adapter.setLoadingRetryCallback(loadingRetryCallback);
		
        recyclerView = ButterKnife.findById(this, R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(loadMoreCallback);
        recyclerView.setFootEnable(true);
        recyclerView.setLoadMoreErrorType(LoadingMoreRecyclerView.MESSAGE_LOGIN_ERROR);

        // 设置错误提示
        errorInfoLayout = ButterKnife.findById(this, R.id.ll_error_info);
        errorTipText = ButterKnife.findById(this, R.id.tv_error_tip);
        errorActionText = ButterKnife.findById(this, R.id.tv_error_action);
        errorIconView = ButterKnife.findById(this, R.id.iv_error_icon);

        // Chooses the first screen: a logged-in user gets an immediate load, anyone else gets the
        // login prompt and no request is sent.
        if (LoginHelper.getInstance().getUserInfo().isLoggedIn()) {
            loadDetail();
        } else {
            showState(STATE_NOT_LOGGED_IN);
        }
    }


    void showState(int state) {
        // Guards calls that arrive before initViews has assigned the views; in that case
        // currentState is not updated either.
        if (recyclerView == null) {
            return;
        }
        // Recorded so reloadAfterLogin can tell whether content was ever shown.
        currentState = state;
        switch (state) {
            case STATE_INIT:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.GONE);
                errorTipText.setText(R.string.more_feature_notify_message_init);
                errorIconView.setImageResource(R.drawable.ic_pageerror);
                setRightButtonVisible(false);
                break;
            case STATE_EMPTY:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.GONE);
                errorTipText.setText(R.string.more_feature_notify_message_empty);
                errorIconView.setImageResource(R.drawable.transit_no_message);
                setRightButtonVisible(false);
                break;
            case STATE_LIST:
                recyclerView.setVisibility(View.VISIBLE);
                errorInfoLayout.setVisibility(View.GONE);
                // The read-all button appears only while the list holds at least one message with
                // read flag 0.
                setRightButtonVisible(adapter.hasUnread());
                break;
            case STATE_ERROR:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.VISIBLE);
                errorTipText.setText(R.string.more_feature_notify_message_error);
                errorActionText.setText(R.string.more_feature_action_goto_fetch_data);
                // A new retry listener is set each time the error state is shown, replacing the
                // previous one.
                errorActionText.setOnClickListener(new LeftButtonClickListener(this));
                errorIconView.setImageResource(R.drawable.ic_pageerror);
                setRightButtonVisible(false);
                break;
            case STATE_NOT_LOGGED_IN:
                recyclerView.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.VISIBLE);
                errorTipText.setText(R.string.more_feature_transit_no_login);
                errorActionText.setText(R.string.more_feature_action_goto_login);
                // A new login listener replaces whatever action listener the error text had
                // before.
                errorActionText.setOnClickListener(new LoginClickListener(this));
                errorIconView.setImageResource(R.drawable.ic_pageerror);
                setRightButtonVisible(false);
                break;
        }
    }

    private void setRightButtonVisible(boolean visible) {
        titleBarView.getRightButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }



    final void loadDetail() {
    	controller.loadDetail(getIntent().getStringExtra(EXTRA_GROUP_TYPE));
    }

    final void readAllMessages() {
    	// Asks the controller to mark the whole group read and resets the adapter's loading state;
    	// hideLoadingMore does not redraw on its own.
    	controller.readMessage(getIntent().getStringExtra(EXTRA_GROUP_TYPE));
        adapter.hideLoadingMore();
    }

    private void reloadAfterLogin() {
        // Reloads only from the login prompt or before any state was shown, so a login event does
        // not reset a list or error screen already on display.
        if (currentState == STATE_NOT_LOGGED_IN || currentState == 0) {
            showState(STATE_INIT);
            loadDetail();
        }
    }

    private void setMessages(List<NotificationDetailResponse.DataBean> messages, boolean more) {
        // Replaces the whole list and drops all checks; when more is true the loading footer is
        // added at the end.
        adapter.setMessages(messages, more);
    }

    final void appendMessages(List<NotificationDetailResponse.DataBean> result, boolean more) {
        // Appends a page and keeps existing checks; the footer moves to the end, or is dropped
        // when more is false.
        adapter.addMessages(result, more);
    }

    final void setLoadingMore(boolean more) {
        recyclerView.setLoadingMore(more);
    }

    final void loadMore() {
        // Requests the next page for the same group type as the first load.
        controller.loadMore(getIntent().getStringExtra(EXTRA_GROUP_TYPE));
    }

    final void stopLoadingMore() {
        recyclerView.stopLoadingMore();
    }
}
