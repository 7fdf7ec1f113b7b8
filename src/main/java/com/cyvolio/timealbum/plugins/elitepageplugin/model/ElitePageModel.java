/*
 * Supplies data for the elite page. Grid categories are built locally, while banner, movie-top and
 * paged recommendation ("guess") data are fetched through Rx observables that run on the io
 * scheduler and deliver on the main thread. Banner and movie-top results go to a callback given on
 * each call. Guess results go to the shared listener through subscriber classes that read and
 * update this model's paging fields. Each load unsubscribes the previous subscriber of its kind,
 * and the three guess loads also cancel each other, so only the latest guess request reports. The
 * guess loads do nothing until setListener is called, and release cancels every request and clears
 * the listener.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerRequest;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopRequest;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendRequest;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页获取数据
 */
public class ElitePageModel implements ElitePageContract {

    /**
     * The subscriber and action classes read this field directly, and it is null after release.
     */
    ElitePageListener listener;

    static final String TAG = ElitePageModel.class.getSimpleName();

    /**
     * This is the code FirstGuessSubscriber reports when the first guess request errors.
     */
    public final int unset = -1;

    /**
     * These defaults apply to loadBanner until setBannerParams replaces them.
     */
    private int bannerPosition = 1;
    private int bannerType = 3;

    private int movieTopCount = 10;

    /**
     * Items loaded so far: the first page's count, grown by each further page.
     */
    int lastPageSize;
    /**
     * This is the next page to request: loadFirstGuess resets it to 1, and FirstGuessSubscriber
     * advances it after a page with data.
     */
    int guessPage = 1;
    int guessPageSize = 20;

    private Subscriber<ElitePageGridTypeResponse> gridTypeSubscriber;
    /**
     * Each subscriber is kept so that a repeat load, cancelRequests or release can unsubscribe the
     * earlier one.
     */
    private Subscriber<ElitePageBannerResponse> bannerSubscriber;
    private Subscriber<ElitePageMovieTopResponse> movieTopSubscriber;
    private Subscriber<ElitePageRecommendResponse> firstGuessSubscriber;
    private Subscriber<ElitePageRecommendResponse> moreGuessSubscriber;
    private Subscriber<ElitePageRecommendResponse> reloadGuessSubscriber;

    @Override
    public void setBannerParams(int bannerPosition, int bannerType) {
        this.bannerPosition = bannerPosition;
        this.bannerType = bannerType;
    }

    @Override
    public void setMovieTopCount(int movieTopCount) {
        this.movieTopCount = movieTopCount;
    }

    @Override
    public void setGuessPage(int guessPage, int guessPageSize) {
        this.guessPage = guessPage;
        this.guessPageSize = guessPageSize;
    }

    @Override
    public void loadGridTypes(GridTypeCallback callback) {
        // A null callback skips the work entirely. Otherwise the result arrives synchronously on
        // the caller's thread with code 0, and no network call is made.
        if (callback != null) {
            // 分类数据在本地生成
            ElitePageGridTypeResponse localgridtype = new ElitePageGridTypeResponse();
            localgridtype.setTotal_num(8);
            List<ElitePageGridTypeResponse.DataBean> gridTypes = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                ElitePageGridTypeResponse.DataBean databean = new ElitePageGridTypeResponse.DataBean();

                switch (i) {
                    case 1:
                        databean.setId("1");
                        databean.setTitle("4K高清");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        // Each link is the choiceness base URL followed by the category id and
                        // "?from=mobile", so id 1 gives base + "1?from=mobile".
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 1 + "?from=mobile");
                        break;
                    case 2:
                        databean.setId("2");
                        databean.setTitle("冷门佳片");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 2 + "?from=mobile");
                        break;
                    case 3:
                        databean.setId("3");
                        databean.setTitle("获奖之最");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 3 + "?from=mobile");
                        break;
                    case 4:
                        databean.setId("4");
                        databean.setTitle("豆瓣高分");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 4 + "?from=mobile");
                        break;
                    case 5:
                        databean.setId("5");
                        databean.setTitle("票房冠军");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 5 + "?from=mobile");
                        break;
                    case 6:
                        databean.setId("6");
                        databean.setTitle("年度榜单");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 6 + "?from=mobile");
                        break;
                    case 7:
                        databean.setId("7");
                        databean.setTitle("网络电影");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 7 + "?from=mobile");
                        break;
                    case 8:
                        databean.setId("8");
                        databean.setTitle("真实改编");
                        databean.setCreate_time("2001-01-01 20:01:01");
                        databean.setIcon_url("");
                        databean.setLink_url(ServerConfig.choicenessBaseUrl + 8 + "?from=mobile");
                        break;
                }
                gridTypes.add(databean);
            }
            localgridtype.setData(gridTypes);
            callback.onGridTypesLoaded(0, localgridtype);
        }
    }

    @Override
    public void loadBanner(BannerCallback callback) {
        if (callback != null) {
            // Dropping the earlier subscriber stops a late banner response from reaching a
            // superseded callback.
            if (bannerSubscriber != null && !bannerSubscriber.isUnsubscribed()) {
                bannerSubscriber.unsubscribe();
            }
            bannerSubscriber = new BannerSubscriber(this, callback);

            // The first subscribeOn sends the request to io. The later subscribeOn(mainThread)
            // runs the doOnSubscribe hook on the main thread, and observeOn delivers results there
            // too.
            new ElitePageBannerRequest(bannerPosition, bannerType).asObservable(ElitePageBannerResponse.class).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io())
                    .doOnSubscribe(new NoOpAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(bannerSubscriber);
        }
    }

    @Override
    public void loadMovieTop(MovieTopCallback callback) {
        if (callback != null) {
            // This has the same supersede rule as loadBanner, so only the latest movie-top
            // callback is answered.
            if (movieTopSubscriber != null && !movieTopSubscriber.isUnsubscribed()) {
                movieTopSubscriber.unsubscribe();
            }
            movieTopSubscriber = new MovieTopSubscriber(this, callback);

            new ElitePageMovieTopRequest(movieTopCount).asObservable(ElitePageMovieTopResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new PlaceholderAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(movieTopSubscriber);
        }
    }


    @Override
    public void loadFirstGuess() {
        if (listener != null) {
            // Cancelling here ensures that a first, more or reload guess still in flight cannot
            // report after this one.
            cancelRequests();

            firstGuessSubscriber = new FirstGuessSubscriber(this);

            // The reset happens before the request, so FirstGuessSubscriber records page 1 and
            // advances to 2 on success.
            guessPage = 1;
            new ElitePageRecommendRequest(LoginHelper.getInstance().getUserInfo().getUserId(), guessPage, guessPageSize).asObservable(ElitePageRecommendResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new FirstGuessAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(firstGuessSubscriber);
        }
    }

    @Override
    public void loadMoreGuess() {
        if (listener != null) {
            cancelRequests();

            moreGuessSubscriber = new MoreGuessSubscriber(this);
            // This requests the current guessPage as already advanced by the first page, without
            // resetting it.
            new ElitePageRecommendRequest(LoginHelper.getInstance().getUserInfo().getUserId(), guessPage, guessPageSize).asObservable(ElitePageRecommendResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new MoreGuessAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(moreGuessSubscriber);
        }
    }

    @Override
    public void reloadGuess() {
        if (listener != null) {
            cancelRequests();

            reloadGuessSubscriber = new ReloadGuessSubscriber(this);

            // A reload always asks for page 1 but leaves guessPage unchanged. Its hook calls
            // listener.onRefreshStart on the main thread at subscribe time.
            new ElitePageRecommendRequest(LoginHelper.getInstance().getUserInfo().getUserId(), 1L, guessPageSize).asObservable(ElitePageRecommendResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new ReloadGuessAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(reloadGuessSubscriber);
        }
    }

    @Override
    public void release() {
        // Guess requests go first, then banner and movie-top. Clearing the listener makes later
        // guess loads no-ops until setListener is called again.
        cancelRequests();
        if (bannerSubscriber != null && !bannerSubscriber.isUnsubscribed()) {
            bannerSubscriber.unsubscribe();
        }
        if (movieTopSubscriber != null && !movieTopSubscriber.isUnsubscribed()) {
            movieTopSubscriber.unsubscribe();
        }
        listener = null;
    }

    @Override
    public void setListener(ElitePageListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancelRequests() {

        // The fields stay assigned after unsubscribing, and the isUnsubscribed checks keep a
        // repeat call from unsubscribing twice.
        if ((firstGuessSubscriber != null && !firstGuessSubscriber.isUnsubscribed())) {
            firstGuessSubscriber.unsubscribe();
        }

        if ((moreGuessSubscriber != null && !moreGuessSubscriber.isUnsubscribed())) {
            moreGuessSubscriber.unsubscribe();
        }

        if ((reloadGuessSubscriber != null) && !reloadGuessSubscriber.isUnsubscribed()) {
            reloadGuessSubscriber.unsubscribe();
        }
    }

}
