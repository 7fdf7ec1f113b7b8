/*
 * Two-page video screen in a ViewPager: page 0 is the cinema bar list, and page 1 is the
 * real-video list, chosen by tapping the tab titles. On each resume it reads the current login,
 * builds a new request manager and loads cinema data. When online, it fires a web-cache version
 * check, the joined-bar request (skipped for default users) and the recommended-bar request. The
 * results come back as EventBus onEvent calls that set two done flags, and the loading state ends
 * when the flags agree. When offline, a background task fills the view from cache instead, and
 * login or logout events reload the data.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvolio.library.asymmetricgridview.BackgroundTask;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.CinemaRequestManager;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.CinemaViewNew;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined.CinemaBarJoinedEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined.CinemaBarJoinedResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemarecom.CinemaBarRecomResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo.PersonalInfoEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.personalInfo.PersonalInfoResponse;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion.WebCacheVersionEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webCacheVersion.WebCacheVersionResponse;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.RealVideoView;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.ZipUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;
import com.cyvolio.timealbum.ui.view.TabLayout;
import com.cyvolio.timealbum.ui.view.ViewPagerWithNoTouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频界面
 */
@Deprecated
public class VideoFragment extends TABaseFragment {

    private TabLayout tabLayout;

    /**
     * Page changes come from tab clicks calling setCurrentItem, and the page-change listener keeps
     * the tab highlight in step.
     */
    private ViewPagerWithNoTouchEvent viewPager;

    /**
     * Null until onCreateView inflates it; the bar-result event handlers skip all work while it is
     * null.
     */
    CinemaViewNew cinemaView;

    private RealVideoView realVideoView;

    private PageChangeListener pageChangeListener;

    private int currentPage = 0;

    /**
     * Page indices in pageViews order: 0 is cinemaView and 1 is realVideoView.
     */
    private static final int TAB_LEFT = 0;

    private static final int TAB_RIGHT = 1;

    private CinemaPagerAdapter pagerAdapter;

    private TABaseActivity activity;

    /**
     * Holds at most MAX_JOINED_BARS (3) items and is cleared and refilled by each successful,
     * non-empty joined response.
     */
    private ArrayList<CinemaBarJoinedResponse.CinemaBarJoinedItem> joinedCinemaBars = new ArrayList<>();

    private static final int MAX_JOINED_BARS = 3;

    /**
     * Refilled in full from each successful, non-empty recommended response and passed to
     * cinemaView.
     */
    private ArrayList<CinemaBarRecomResponse> recomCinemaBars = new ArrayList<>();

    private static final int MAX_RECOM_BARS = 8;

    private XZBUserInfo userInfo;

    private CinemaRequestManager cinemaBarPresenter;

    /**
     * True when nobody is logged in or the login type is 0; such users never request joined bars.
     */
    private boolean isUserTypeDefault;

    private String userId;

    /**
     * Completion flags for the two bar requests. Both are reset in loadCinemaData, and each event
     * handler compares them to decide when loading is over.
     */
    private boolean isJoinedCinemaDone, isRecomCinemaDone;

    private CacheLoadTask cacheLoadTask;

    /**
     * List order sets the page positions used by the adapter and both tab indices.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    private RealVideoView.NeedLoginListener needLoginListener = new VideoLoginCallback(this);

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, including while its views are gone.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfo = LoginHelper.getInstance().getUserInfo();
        // Example: with no logged-in user, isUserTypeDefault is true and userId is "", so only
        // recommended bars are requested.
        isUserTypeDefault = userInfo == null || userInfo.getLoginType() == 0;
        userId = userInfo != null ? userInfo.getUserId() : "";
        XLLog.g(TAG, "onResume()...mUserId : " + userId + " , getUserType() : " + (userInfo != null ? String.valueOf(userInfo.getLoginType()) : "null"));
        // A new manager is built on every resume, so requests carry the user id and type read just
        // above.
        cinemaBarPresenter = new CinemaRequestManager(null, userId, isUserTypeDefault);
        // onResume comes after onCreateView in the fragment lifecycle, so cinemaView is normally
        // inflated by now.
        loadCinemaData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView()......");
        View mRoot = inflater.inflate(R.layout.fragment_video, container, false);
        // activity stays null if the fragment is detached here, and showToast would then get a
        // null context.
        if (getActivity() != null) {
            activity = (TABaseActivity) getActivity();
        }

        // Both pages are inflated without a parent; the adapter's instantiateItem attaches them to
        // the pager.
        cinemaView = (CinemaViewNew) inflater.inflate(R.layout.layout_cinemaviewnew, null);
        realVideoView = (RealVideoView) inflater.inflate(R.layout.layout_realvideoview, null);
        pageViews.add(cinemaView);
        pageViews.add(realVideoView);
        realVideoView.setNeedLoginListener(needLoginListener);

        initTabsAndPager(mRoot);
        initListeners();

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks any pending cache load to cancel and drops the reference once the views are gone.
        cancelCacheLoadTask();
    }

    public void onEvent(DeviceFlagEvent event) {
        // Refreshes videos when the event's flag is 1 or the event is about the current device.
        if ((event.getFlags() == 1 || XZBDeviceManager.getInstance().isSameAsCurrentDevice(event.getDevice())) && realVideoView != null) {
            realVideoView.refreshVideos();
        }
    }

    public void onEvent(WebCacheVersionEvent event) {
        if (event.getErrorCode() != 0) {
            Log.e(TAG, "onEvent(WebCacheVersionEvent event) fail , event.getErrorCode() : " + event.getErrorCode());
        } else {
            WebCacheVersionResponse webCacheVersionResponse = event.getResponse();
            if (webCacheVersionResponse == null) {
                Log.e(TAG, "onEvent(WebCacheVersionEvent event) Response == null , event.getErrorCode() : " + event.getErrorCode());
            } else {
                String localVersion = CinemaCacheUtil.getString(TimeAlbumApplication.getContext(), "cur_web_cache_version", null);
                String curVersion = webCacheVersionResponse.getVersion();
                Log.e(TAG, "onEvent(WebCacheVersionEvent event) curVersion : " + curVersion + " , localVersion : " + localVersion);
                // Any change in version, including a null stored value on first run, saves the new
                // version and requests the web zip. Example: stored null and server "x" are not
                // equal, so a download starts.
                if (!TextUtils.equals(localVersion, curVersion)) {
                    CinemaCacheUtil.putString(TimeAlbumApplication.getContext(), "cur_web_cache_version", curVersion);
                    ZipUtil.requestWebZipFile(false, null, null);
                } else {
                    Log.i(TAG, "onEvent(WebCacheVersionEvent event) no need to download zip file");
                }
            }
        }
    }

    public void onEvent(PersonalInfoEvent event) {
        // Error code 0 is only logged. Otherwise the response's own code and message are logged
        // when a response exists.
        if (event.getErrorCode() == 0) {
            Log.e(TAG, "onEvent(PersonalInfoEvent event) success");
        } else {
            PersonalInfoResponse personalInfoResponse = event.getResponse();
            if (personalInfoResponse == null) {
                Log.e(TAG, "onEvent(PersonalInfoEvent event) Response == null , event.getErrorCode() : " + event.getErrorCode());
            } else {
                Log.e(TAG, "onEvent(PersonalInfoEvent event) Response getCode : " + personalInfoResponse.getCode() + " , getMessage : " + personalInfoResponse.getMessage());
            }
        }
    }

    public void onEvent(CinemaBarJoinedEvent event) {
        if (cinemaView != null) {
            // Cleared first, so the flag is true only if this response succeeds.
            isJoinedCinemaDone = false;
            if (event.getErrorCode() == 0) {
                CinemaBarJoinedResponse joinedResponse = event.getResponse();
                if (joinedResponse == null) {
                    Log.e(TAG, "onEvent(CinemaBarJoinedEvent event)joinedResponse == null");
                } else {
                    List<CinemaBarJoinedResponse.CinemaBarJoinedItem> barJoinedModelList = joinedResponse.getData();
                    if (barJoinedModelList != null) {
                        // A null or empty list leaves the previous joined list and the view as
                        // they were, yet still counts as done.
                        if (barJoinedModelList.size() == 0) {
                            Log.d(TAG, "onEvent(CinemaBarJoinedEvent event) barJoinedModelList.size() : 0");
                        } else {
                            Log.d(TAG, "onEvent(CinemaBarJoinedEvent event) barJoinedModelList.size() : " + barJoinedModelList.size());
                            if (joinedCinemaBars == null) {
                                joinedCinemaBars = new ArrayList<CinemaBarJoinedResponse.CinemaBarJoinedItem>();
                            }
                            joinedCinemaBars.clear();
                            // Keeps the first three entries. Example: a 5-item response becomes
                            // subList(0, 3), and addAll copies those items out of the sublist
                            // view.
                            List<CinemaBarJoinedResponse.CinemaBarJoinedItem> barJoinedModels = (barJoinedModelList.size() > MAX_JOINED_BARS ? barJoinedModelList.subList(0, MAX_JOINED_BARS) : barJoinedModelList);
                            joinedCinemaBars.addAll(barJoinedModels);
                            cinemaView.setBarJoinedList(joinedCinemaBars);
                        }
                    } else {
                        Log.d(TAG, "onEvent(CinemaBarJoinedEvent event) barJoinedModelList : null");
                    }
                }
                isJoinedCinemaDone = true;
            } else {
                Log.e(TAG, "onEvent(CinemaBarJoinedEvent event) event.getErrorCode() : " + event.getErrorCode());
                isJoinedCinemaDone = false;
            }
            Log.i(TAG, "onEvent(CinemaBarJoinedEvent event) isJoinedCinemaDone : " + isJoinedCinemaDone + " , isRecomCinemaDone : " + isRecomCinemaDone);
            // Loading ends when both flags agree. Both true means both succeeded, and both false
            // shows the error page. A failed joined result that arrives before the recommended one
            // also matches false == false and ends loading here.
            if ((isJoinedCinemaDone == isRecomCinemaDone)) {
                cinemaView.stopRefresh();
                hideLoadingView();
                if (!isJoinedCinemaDone && !isRecomCinemaDone) {
                    cinemaView.setErrorVisible(true);
                }
            }
        }
    }

    public void onEvent(CinemaBarRecomEvent event) {
        if (cinemaView != null) {
            isRecomCinemaDone = false;
            if (event.getErrorCode() == 0) {
                List<CinemaBarRecomResponse> cinemaBarRecomList = event.getBarList();
                if (cinemaBarRecomList == null) {
                    Log.d(TAG, "onEvent(CinemaBarRecomEvent event) cinemaBarRecomList.size() : null");
                } else {
                    Log.d(TAG, "onEvent(CinemaBarRecomEvent event) cinemaBarRecomList.size() : " + cinemaBarRecomList.size());
                    if (cinemaBarRecomList.size() == 0) {
                        // An empty result clears the view's recommended list by passing null,
                        // unlike the joined handler, which keeps the old list.
                        cinemaView.setBarRecomList(null);
                    } else {
                        if (recomCinemaBars == null) {
                            recomCinemaBars = new ArrayList<CinemaBarRecomResponse>();
                        }
                        recomCinemaBars.clear();
                        recomCinemaBars.addAll(cinemaBarRecomList);
                        cinemaView.setBarRecomList(recomCinemaBars);
                    }
                }
                isRecomCinemaDone = true;
            } else {
                Log.e(TAG, "onEvent(CinemaBarRecomEvent event) event.getErrorCode() : " + event.getErrorCode());
                isRecomCinemaDone = false;
            }
            // For default users there is no joined request, so the joined flag copies this result,
            // and the check below depends only on the recommended outcome.
            if (isUserTypeDefault) {
                isJoinedCinemaDone = isRecomCinemaDone;
            }
            Log.i(TAG, "onEvent(CinemaBarRecomEvent event) isJoinedCinemaDone : " + isJoinedCinemaDone + " , isRecomCinemaDone : " + isRecomCinemaDone);
            if ((isJoinedCinemaDone == isRecomCinemaDone)) {
                cinemaView.stopRefresh();
                hideLoadingView();
                if (!isJoinedCinemaDone && !isRecomCinemaDone) {
                    cinemaView.setErrorVisible(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Runs after unregistering and relies on onCreateView having created realVideoView.
        realVideoView.loadFirstPage();
    }

    /**
     * On login, reloads cinema data and videos, then uploads personal info when connected.
     * loadCinemaData still uses the manager and isUserTypeDefault captured at the last onResume.
     */
    public void onEventMainThread(LoginHelper.LoginSuccessEvent loginSuccessEvent) {
        Log.d(TAG, "onEventMainThread LoginSuccessEvent...");
        if (cinemaView != null) {
            loadCinemaData();
        }
        if (realVideoView != null) {
            realVideoView.refreshVideos();
        }
        if (NetworkUtil.isNetworkConnected(TimeAlbumApplication.getContext())) {
            Log.e(TAG, "mCinemaBarPresenter.postPersonalInfo...");
            cinemaBarPresenter.uploadPersonalInfo(TimeAlbumApplication.getContext(), LoginHelper.getInstance().getUserInfo());
        }
    }

    public void onEventMainThread(LoginHelper.LogoutEvent logoutEvent) {
        Log.d(TAG, "onEventMainThread LogoutEvent...");
        if (cinemaView != null) {
            loadCinemaData();
        }
    }

    private void initTabsAndPager(View root) {
        tabLayout = (TabLayout) root.findViewById(R.id.video_tablayout);
        // Assumes the fragment is attached, because getActivity() is used here without a check.
        tabLayout.setLeftTitleText(getActivity().getString(R.string.yingbar_tab_left_text));
        tabLayout.setRightTitleText(getActivity().getString(R.string.yingbar_tab_right_text));
        tabLayout.selectLeftTab();

        viewPager = (ViewPagerWithNoTouchEvent) root.findViewById(R.id.viewpager_video);
        pagerAdapter = new CinemaPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // The error page starts hidden. Retry taps and pull-to-refresh are handled by listener
        // classes given this fragment.
        cinemaView.setErrorVisible(false);
        cinemaView.setErrorPageClickListener(new VideoRetryClickListener(this));
        cinemaView.setPullRefreshListener(new VideoListRefreshListener(this));
    }

    private void initListeners() {
        pageChangeListener = new PageChangeListener();
        // The indices 0 and 1 match TAB_LEFT and TAB_RIGHT, so each tab title opens its page.
        tabLayout.setLeftLayoutClickListener(new TitleClickListener(0));
        tabLayout.setRightLayoutClickListener(new TitleClickListener(1));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Online, the flags are reset before any request is sent, so an early result cannot be
     * overwritten. The loading view is shown, the list is refreshed, and then the three requests
     * start. Offline, only the cache task runs.
     */
    final void loadCinemaData() {
        if (NetworkUtil.isNetworkConnected(TimeAlbumApplication.getContext())) {
            Log.d(TAG, "initCinemaViewData()....from Network");
            showLoadingView();
            isJoinedCinemaDone = false;
            isRecomCinemaDone = false;
            if (cinemaView != null) {
                cinemaView.refreshCinemaData();
                cinemaView.applyAdapter();
            }
            requestCinemaBars();
            // Default users get an empty joined list and an already-done flag, so only the
            // recommended result is awaited.
            if (isUserTypeDefault) {
                Log.i(TAG, "initCinemaViewData() clearBarJoinedList...");
                cinemaView.clearJoinedList();
                isJoinedCinemaDone = true;
            } else {
                requestJoinedCinemaBars();
            }
            requestCinemaExtras();
        } else {
            startLoadCinemaCacheTask();
        }
    }

    private void requestCinemaBars() {
        // Despite its name, this sends the web-cache version check, whose result arrives as a
        // WebCacheVersionEvent.
        cinemaBarPresenter.checkWebCacheVersion(TimeAlbumApplication.getContext(), 1, true, true);
    }

    private void requestJoinedCinemaBars() {
        cinemaBarPresenter.requestJoinedCinemas(TimeAlbumApplication.getContext());
    }

    private void requestCinemaExtras() {
        // Sends the recommended-bar request, whose result arrives as a CinemaBarRecomEvent.
        cinemaBarPresenter.requestRecomCinemas(TimeAlbumApplication.getContext());
    }

    private void cancelCacheLoadTask() {
        if (cacheLoadTask != null) {
            cacheLoadTask.cancel(true);
            cacheLoadTask = null;
        }
    }

    private void startLoadCinemaCacheTask() {
        Log.i(TAG, "startLoadCinemaCacheTask()....");
        // Cancels any earlier task first, so only the newest cache load keeps a reference here.
        cancelCacheLoadTask();
        cacheLoadTask = new CacheLoadTask();
        cacheLoadTask.execute();
    }

    /**
     * Null or empty messages are ignored.
     */
    void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoadingView() {
        if (cinemaView != null) {
            XLLog.c(TAG, "showLoadingView()...");
            cinemaView.setLoadingVisible(true);
        }
    }

    private void hideLoadingView() {
        if (cinemaView != null) {
            XLLog.c(TAG, "hideLoadingView()...");
            cinemaView.setLoadingVisible(false);
        }
    }

    /**
     * Jumps the pager to the page index given when the listener was built.
     */
    class TitleClickListener implements View.OnClickListener {
        private int index = -1;

        public TitleClickListener(int index) {
            super();
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            XLLog.d(TAG, "onTitleLayoutClick--->" + index);
            viewPager.setCurrentItem(index);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        /**
         * Records the page and moves the tab highlight; indices other than 0 and 1 leave the tabs
         * unchanged.
         */
        @Override
        public void onPageSelected(int i) {
            XLLog.d(TAG, "onPageSelected i--->" + i);
            currentPage = i;
            if (i == TAB_LEFT) {
                tabLayout.selectLeftTab();
            } else if (i == TAB_RIGHT) {
                tabLayout.selectRightTab();
            }
        }
    }


    /**
     * Serves the two prebuilt views. instantiateItem returns the view itself, which is why
     * isViewFromObject compares by identity.
     */
    class CinemaPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view without discarding it, so the same instance can be added again
            // later.
            container.removeView(pageViews.get(position));
        }
    }

    /**
     * Offline path: onPreExecute shows the loading view, doInBackground reads the cache, and
     * onPostExecute either refreshes the list or shows the error page. The loading view is hidden
     * in both cases.
     */
    class CacheLoadTask extends BackgroundTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingView();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return CinemaCacheUtil.loadFromCache();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            Log.e(TAG, "initCinemaViewData()....from Cache, loadSuccess : " + success);
            boolean loadSuccess = success;
            // On success the cached data is applied with the same refresh and applyAdapter steps
            // as the online path.
            if (loadSuccess) {
                if (cinemaView != null) {
                    cinemaView.refreshCinemaData();
                    cinemaView.applyAdapter();
                }
            } else {
                cinemaView.setErrorVisible(true);
            }
            hideLoadingView();
        }
    }
}
