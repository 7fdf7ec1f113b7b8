/*
 * Shows the user's cinema list in a pull-to-refresh list and acts as the view its presenter
 * drives. onViewCreated wires up the title bar, the refresh and load-more listeners and the
 * adapter, then asks for the first page. The presenter calls back to replace rows on pull-down
 * results, append rows on load-more results, toggle the empty view, hide the waiting dialog and
 * end the refresh or load-more state. The adapter and presenter fields are package-visible so the
 * listener classes can reach them.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore.LoadMoreHelper;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.List;

public class MyCinemaFragment extends TABaseFragment implements MyCinemaView {
    static final String TAG = MyCinemaFragment.class.getSimpleName();

    /**
     * Rows asked for per request; LoadMoreListener also divides the row count by this to choose
     * the next page.
     */
    public static final int PAGE_SIZE = 10;
    private TitleBarView titleBar;
    private ListView listView;
    private TextView emptyView;
    private XzbPullToRefreshListView refreshListView;
    MyCinemaAdapter adapter;
    MyCinemaPresenter presenter;
    private LoadMoreHelper loadMoreHelper;
    private TABaseActivity activity;

    public static MyCinemaFragment newInstance() {
        MyCinemaFragment fragment = new MyCinemaFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // Made before onViewCreated, which already uses it to load page 1.
        presenter = new MyCinemaPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_page_cinema, container, false);
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar = ButterKnife.findById(view, R.id.title_bar);
        titleBar.getTitleText().setText(getString(R.string.mypage_mycinema));
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        emptyView = ButterKnife.findById(view, R.id.my_cinema_empty_view);
        refreshListView = ButterKnife.findById(view, R.id.my_cinema_list);
        // The helper drives the list's footer and is told after each load whether the list is
        // empty and whether more can follow.
        loadMoreHelper = new LoadMoreHelper(refreshListView);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        refreshListView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView = refreshListView.getRefreshableView();
        // The adapter must be set before the first request, because the results are written into
        // its item list.
        adapter = new MyCinemaAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        XLLog.debug(TAG, "onViewCreated obtainDataPullDown....");
        // The first load asks for page 1 with 10 rows and shows the waiting dialog through the
        // presenter.
        presenter.loadFirstPage(LoginHelper.getInstance().getUserInfo().getUserId(), 1, PAGE_SIZE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.getInstance().show(message);
    }

    @Override
    public void finishPage() {
        getActivity().finish();
    }

    @Override
    public void refreshPullDown(List<MyCinemaItem> list, boolean hasMore) {
        XLLog.debug(TAG, "refreshDataPullDown....list : " + (list != null ? list.size() : -1) + " , hasMore : " + hasMore);
        // Pull-down results replace all rows; the list must not be null, because addAll is called
        // on it.
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
        loadMoreHelper.onLoadComplete(LoadMoreHelper.LoadMoreState.SUCCESS, adapter.getItems().isEmpty(), hasMore);
    }

    @Override
    public void refreshPullUp(List<MyCinemaItem> list, boolean hasMore) {
        XLLog.debug(TAG, "refreshDataPullUp....list : " + (list != null ? list.size() : -1) + " , hasMore : " + hasMore);
        // Rows are appended, a last short page too; hasMore only sets the footer.
        hideWaitingDialog();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
        loadMoreHelper.onLoadComplete(LoadMoreHelper.LoadMoreState.SUCCESS, adapter.getItems().isEmpty(), hasMore);
    }

    @Override
    public void updateEmptyView() {
        // The empty view is visible only when no rows remain after an update.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideWaitingDialog() {
        // getActivity can be null once the fragment is detached, and then the dialog call is
        // skipped.
        activity = (TABaseActivity) getActivity();
        if (activity != null) {
            XLLog.debug(TAG, "hideWaitingDialog....");
            activity.hideDialog();
        }
    }

    @Override
    public void showWaitingDialog(String buildText, boolean dismisable) {
        activity = (TABaseActivity) getActivity();
        if (activity != null) {
            XLLog.debug(TAG, "showWaitingDialog....");
            activity.showDialog(buildText, true);
        }
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh animation. The pull-down callback reaches this after every
        // result, whether it succeeded or failed.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void updateLoadState() {
        // Marks loading as done with no further pages; this follows a failed or empty load-more
        // result.
        loadMoreHelper.onLoadComplete(LoadMoreHelper.LoadMoreState.SUCCESS, adapter.isEmpty(), false);
    }
}
