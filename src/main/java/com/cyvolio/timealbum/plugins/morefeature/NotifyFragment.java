/*
 * Shows the notification-message list inside MoreFeatureActivity and swaps between the list and an
 * info panel for the not-logged-in, empty, error and initial cases. NotifyMessageManager does the
 * loading and reports to the NotifyMessageView held in requestListener. The adapter and
 * LoadingMoreRecyclerView report clicks and load-more requests through small listener objects
 * built around this fragment. Package-private methods such as setMessages, addMessages,
 * finishLoadMore and updateState let code in this package push results into the list and panel.
 * The state field remembers the last panel applied, and visible decides whether panel changes also
 * toggle the activity's clear-messages control. Views and the adapter must exist, via
 * onCreateView, before any load starts, and onDestroy cancels pending requests.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;
import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyLoadingMoreViewHolder;
import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyMessageAdapter;
import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyMessageHost;
import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyMessageManager;
import com.cyvolio.timealbum.plugins.morefeature.notifymodule.NotifyMessageView;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.view.LoadingMoreRecyclerView;

import java.util.List;

public class NotifyFragment extends TABaseFragment implements NotifyMessageHost {

    /**
     * Panel states for updateState. Only STATE_LOADED shows the list and allows clearing.
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_LOADED = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_NOT_LOGIN = 5;

    static final String TAG = NotifyFragment.class.getSimpleName();

    private LoadingMoreRecyclerView messageList;

    private MoreFeatureActivity activity;
    private ImageView errorIconView;
    private TextView errorTipText;
    private LinearLayout errorInfoLayout;
    private TextView errorActionText;
    private TextView errorAction2Text;

    /**
     * Last state applied by updateState. It starts at 0, which matches no case, until the first
     * load or login check sets it.
     */
    int state;
    NotifyMessageAdapter adapter;
    NotifyMessageManager messageLoader;
    /**
     * Read by loadMore; while it is false, loadMore marks all messages read.
     */
    boolean hasMore;
    /**
     * Created with the fragment, so it exists before setController subscribes it.
     */
    private MoreFeatureContronl.ControlListener controlListener = new NotifyVisibilityListener(this);
    private MoreFeatureContronl controller;
    /**
     * Whether this page is the one on screen; updateActivityBar only touches the activity while
     * this is true.
     */
    private boolean visible;

    public NotifyFragment() {
    }

    /**
     * Attaches an empty argument bundle; no state is passed in, so every instance starts the same
     * way.
     */
    public static NotifyFragment newInstance() {
        Bundle args = new Bundle();

        NotifyFragment fragment = new NotifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment relies on a MoreFeatureActivity host. Under any other activity the field
        // stays null, yet bindViews, showClearDialog and updateActivityBar all use it.
        if( activity instanceof MoreFeatureActivity ){
            this.activity = (MoreFeatureActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify, container, false/*not attachToRoot*/);

        // Views and the adapter are bound first because initData may call refresh or updateState
        // at once, and updateState does nothing while messageList is null.
        bindViews(view);
        initData();

        return view;
    }

    private void initData() {
        // Each onCreateView builds a new loader. setView wires its results to requestListener
        // before the first refresh is issued.
        messageLoader = new NotifyMessageManager(this);
        messageLoader.setView(requestListener);
        // Logged-out users trigger no request; they get the login prompt panel instead.
        if( LoginHelper.getInstance().getUserInfo().isLoggedIn() ){
            refresh();
        } else {
            updateState(STATE_NOT_LOGIN);
        }
    }

    /**
     * Touches no views, so it can run before or after onCreateView.
     */
    public void setController(MoreFeatureContronl controller) {
        this.controller = controller;
        this.controller.addListener(controlListener);
    }

    private void bindViews(View view) {
        messageList = (LoadingMoreRecyclerView) ButterKnife.findById(view, R.id.rv_message);
        errorInfoLayout = (LinearLayout) ButterKnife.findById(view, R.id.ll_error_info);
        errorTipText = (TextView) ButterKnife.findById(view, R.id.tv_error_tip);
        errorActionText = (TextView) ButterKnife.findById(view, R.id.tv_error_action);
        errorIconView = (ImageView) ButterKnife.findById(view, R.id.iv_error_icon);
        errorAction2Text = (TextView) ButterKnife.findById(view, R.id.tv_error_action2);

        // The adapter and layout manager use activity as their context, so onAttach must already
        // have stored it. The adapter reports item clicks to itemClickListener and load-more row
        // actions to itemListener.
        adapter = new NotifyMessageAdapter(activity);
        adapter.addListener(itemClickListener);
        adapter.setLoadMoreListener( itemListener );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setAdapter(adapter);
        // The list reports load-more requests to loadMoreListener; the footer row is enabled and
        // uses the default error style.
        messageList.setLoadMoreListener( loadMoreListener );
        messageList.setFootEnable(true);

        messageList.setLoadMoreErrorType(LoadingMoreRecyclerView.ERROR_TYPE_DEFAULT);

    }

    public void showClearDialog(){
        // Clearing is only offered with messages on screen. In any other state, including before
        // the first load, the activity shows a no-messages message instead.
        if( state != STATE_LOADED ){
            activity.showMessage("暂无消息");
            return;
        }
        // The dialog is given a NotifyClearDialogListener bound to this fragment; nothing is
        // cleared here.
        DialogUtil.showConfirmDialogAndReturn(activity, "提示", "消息将会被清空",
                "取消",
                "确定", null, new NotifyClearDialogListener(this));
    }

    /**
     * Starts a reload through the loader; results come back through requestListener, not as a
     * return value.
     */
    final void refresh() {
        messageLoader.refresh();
    }

    /**
     * The adapter's load-more state is reset after the request is issued, so its row leaves
     * whatever state the last attempt left it in.
     */
    final void reloadMessages() {
        messageLoader.loadMore();
        adapter.resetLoadMoreState();
    }

    /**
     * These thin wrappers let package code end a load-more round, set whether the list can load
     * more, and replace or append messages without touching the views directly.
     */
    final void finishLoadMore() {
        messageList.loadMoreComplete();
    }

    final void setHasMore(boolean hasMore) {
        messageList.setHasMore(hasMore);
    }

    final void setMessages(List<NotifyMessageResponse.DataBean> messages, boolean hasMore) {
        adapter.setMessages(messages, hasMore);
    }

    final void addMessages(List<NotifyMessageResponse.DataBean> messages, boolean hasMore) {
        adapter.addMessages(messages, hasMore);
    }

    private void clearAdapter(){
        adapter.clearMessages();
    }

    /**
     * Switches between the list and the info panel and records the new state. Before onCreateView
     * has bound the views it returns without recording anything, so a state set that early is
     * lost.
     */
    void updateState( int state ){
        if( messageList == null ){
            return;
        }
        this.state = state;
        switch ( state ){
            // Every non-loaded state hides the list, shows the panel and hides the activity's
            // clear control, because there is nothing to clear.
            case STATE_INIT:
                messageList.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.GONE);
                errorAction2Text.setVisibility(View.GONE);
                errorTipText.setText( R.string.more_feature_notify_message_init );
                errorIconView.setImageResource(R.drawable.ic_pageerror);
                updateActivityBar(false);
                break;
            case STATE_NOT_LOGIN:
                messageList.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.VISIBLE);
                errorAction2Text.setVisibility(View.GONE);
                errorTipText.setText( R.string.more_feature_transit_no_login );
                errorActionText.setText( R.string.more_feature_action_goto_login );
                // A new click listener is set each time. It replaces any reload handler left by
                // STATE_ERROR, since both states share errorActionText.
                errorActionText.setOnClickListener(new NotifyLoginClickListener(this));
                errorIconView.setImageResource(R.drawable.ic_pageerror);
                updateActivityBar(false);
                break;
            case STATE_EMPTY:
                messageList.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.GONE);
                errorAction2Text.setVisibility(View.GONE);
                errorTipText.setText( R.string.more_feature_notify_message_empty );
                errorIconView.setImageResource(R.drawable.transit_no_message);
                updateActivityBar(false);
                break;
            case STATE_ERROR:
                messageList.setVisibility(View.GONE);
                errorInfoLayout.setVisibility(View.VISIBLE);
                errorActionText.setVisibility(View.VISIBLE);
                errorAction2Text.setVisibility(View.GONE);
                errorTipText.setText( R.string.more_feature_notify_message_error );
                errorActionText.setText( R.string.more_feature_action_goto_fetch_data );
                errorActionText.setOnClickListener(new NotifyReloadClickListener(this));
                errorIconView.setImageResource(R.drawable.ic_pageerror);
                updateActivityBar(false);
                break;
            // Loaded only flips visibility; the panel's texts and action handlers keep their last
            // values while hidden.
            case STATE_LOADED:
                messageList.setVisibility(View.VISIBLE);
                errorInfoLayout.setVisibility(View.GONE);
                updateActivityBar(true);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending loader requests are cancelled so no result arrives for a destroyed fragment.
        messageLoader.cancelRequests();
    }

    /**
     * These listeners are created with the fragment, so they exist before bindViews and initData
     * hand them to the adapter, the list and the loader.
     */
    private NotifyMessageAdapter.AdapterListener itemClickListener = new NotifyAdapterItemListener(this);

    public NotifyLoadingMoreViewHolder.LoadMoreListener itemListener = new NotifyRefreshListener(this);

    private LoadingMoreRecyclerView.LoadMoreCallback loadMoreListener = new NotifyLoadMoreListener(this);

    private NotifyMessageView requestListener = new NotifyFragmentDataCallback(this);

    /**
     * Loads nothing itself: it only calls markAllRead, and only while hasMore is false.
     */
    public void loadMore() {
        if( !hasMore ){
            messageLoader.markAllRead();
        }
    }

    /**
     * Re-applying the current state updates the activity's clear control for the new visibility.
     * Turning visibility off leaves that control as it was, because updateActivityBar then does
     * nothing.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        updateState(state);
    }
    
    /**
     * The parameter shadows the field: the field gates the call, and the parameter is the value
     * passed on.
     */
    private void updateActivityBar(boolean visible ){
        if(this.visible) {
            activity.setClearMsgVisible(visible);
        }
    }
}
