package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

/**
 * Passes the series adapter's load-more request to the fragment's presenter.
 */
class SeriesLoadMoreAdapterCallback implements VideoSeriesAdapter.SeriesLoadMoreListener {
    private final RealVideoFragment fragment;

    SeriesLoadMoreAdapterCallback(RealVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.presenter.isLoading()) {
            fragment.presenter.refresh();
        }
    }
}
