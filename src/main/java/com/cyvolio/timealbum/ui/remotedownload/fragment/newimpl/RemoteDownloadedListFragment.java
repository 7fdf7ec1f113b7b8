/*
 * Shows the box's completed download tasks in a pull-to-refresh list. Once the view exists,
 * onViewCreated wires the list, its footer helper, the pull and load-more listeners and the
 * adapter, then builds a presenter and asks it for the first page with load type 1, passing a
 * callback that holds this fragment. The activity is kept as host only when it implements
 * RemoteDownloadView. onDetach calls the presenter's cancel. The empty-view helpers rely on
 * onViewCreated having found the empty view.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.library.pulltorefresh.XzbPullToRefreshListView;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.adapter.RemoteDownloadAdapter;
import com.cyvolio.timealbum.ui.remotedownload.pulltorefresh.loadmore.LoadMoreHelper;

/**
 * The download-complete list (load type 1): pull down reloads the first page, scrolling to the
 * end loads the next one.
 */
public class RemoteDownloadedListFragment extends TABaseFragment implements FragmentCallback {

    static final String TAG = RemoteDownloadedListFragment.class.getSimpleName();

    RemoteDownloadView host;
    XzbPullToRefreshListView refreshListView;
    RemoteDownloadAdapter adapter;
    LoadMoreHelper loadMoreHelper;
    RemoteDownloadPresenter taskPresenter;
    /**
     * Created by the field initialiser, so it already exists when onViewCreated hands it to the
     * first load; it keeps a reference to this fragment.
     */
    LoadMoreCallback loadMoreCallback = new DownloadedTaskListCallback(this);
    private TextView emptyView;

    public static RemoteDownloadedListFragment newInstance() {
        return new RemoteDownloadedListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remote_downloading_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView = (XzbPullToRefreshListView) ButterKnife.findById(view, R.id.task_list);
        loadMoreHelper = new LoadMoreHelper(refreshListView);
        // Only a pull from the top is enabled; further pages arrive through the load-more
        // listener, not through a pull from the end.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new DownloadedPullRefreshListener(this));
        refreshListView.setOnLoadMoreListener(new DownloadedLoadMoreListener(this));
        emptyView = (TextView) ButterKnife.findById(view, R.id.empty_view);

        ListView listView = refreshListView.getRefreshableView();
        adapter = new RemoteDownloadAdapter(getActivity());
        listView.setAdapter(adapter);

        // A new presenter and a new first load come with each view creation.
        taskPresenter = new RemoteDownloadPresenter(this);
        taskPresenter.loadFirst(1, loadMoreCallback);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // host stays null when the activity does not implement RemoteDownloadView, so any use of
        // it must check for null.
        if (activity instanceof RemoteDownloadView) {
            host = (RemoteDownloadView) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // taskPresenter is still null when the fragment detaches before onViewCreated has run.
        if (taskPresenter != null) {
            taskPresenter.cancel();
        }
    }

    /**
     * emptyView is set in onViewCreated; calling this or hideEmptyView before then throws
     * NullPointerException.
     */
    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
