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
        // isLoading gives the presenter's has-more flag; reset loads the next page and only shows
        // loading while a request runs.
        if (fragment.presenter.isLoading()) {
            fragment.presenter.reset();
        }
    }
}
