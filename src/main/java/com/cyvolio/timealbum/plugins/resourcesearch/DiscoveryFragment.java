/*
 * Shows a pager with two pages and a title bar of two tabs that switch between them on tap. Page 0
 * is a web page fragment loading ServerConfig.squareUrl, and page 1 is a search fragment. The
 * views are bound in onViewCreated, which then registers for event bus events. A CinemaStateEvent
 * hides or shows the title bar and locks or unlocks swiping, and a sticky SearchMode event jumps
 * to a page. Back presses and activity results go to the held web page fragment, and the soft
 * keyboard is hidden on pause.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaStateEvent;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.view.CustomViewPager;

import de.greenrobot.event.EventBus;

/**
 * 广场fragment, 顶部tab在广场页与搜索页之间切换
 */
public class DiscoveryFragment extends TABaseFragment implements View.OnClickListener {

    /**
     * Log tag, also used by the static nested adapter.
     */
    private static final String TAG = DiscoveryFragment.class.getSimpleName();

    private View titleBar;
    private View squareTab;
    private View searchTab;

    View squareLine;
    View searchLine;

    TextView squareTitle;
    TextView searchTitle;

    /**
     * Page 0 is the web page and page 1 the search page; setPagingEnabled turns swiping between
     * them on or off.
     */
    private CustomViewPager viewPager;

    /**
     * Same instance the adapter returns for page 0, so back presses and activity results reach the
     * page that is actually shown.
     */
    private CinemaWebPageFragment webPageFragment;

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dicovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View contentView = getView();
        if (contentView != null) {
            titleBar = contentView.findViewById(R.id.discovery_title_bar);

            squareTab = contentView.findViewById(R.id.rl_tab_title_square);
            // The tags mirror the page index, but onClick picks the page by view id, not by tag.
            squareTab.setTag(0);
            squareTab.setOnClickListener(this);

            searchTab = contentView.findViewById(R.id.rl_tab_title_search);
            searchTab.setOnClickListener(this);
            searchTab.setTag(1);

            // The initial state marks the square tab as selected, matching the pager, which starts
            // on page 0.
            squareLine = contentView.findViewById(R.id.line_tab_title_square);
            squareLine.setVisibility(View.VISIBLE);
            searchLine = contentView.findViewById(R.id.line_tab_title_search);
            searchLine.setVisibility(View.INVISIBLE);

            squareTitle = (TextView) contentView.findViewById(R.id.tv_tab_title_square);
            squareTitle.setSelected(true);
            searchTitle = (TextView) contentView.findViewById(R.id.tv_tab_title_search);
            searchTitle.setSelected(false);

            viewPager = (CustomViewPager) contentView.findViewById(R.id.discovery_view_pager);
            // FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>". After
            // recreation it reattaches a page found under that tag instead of calling getItem.
            // Looking the page up here keeps webPageFragment pointing at the attached page rather
            // than at a new one that is never shown.
            Fragment existingPage = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
            webPageFragment = existingPage instanceof CinemaWebPageFragment ? (CinemaWebPageFragment) existingPage
                    : CinemaWebPageFragment.newInstance(ServerConfig.squareUrl, CinemaWebPageFragment.PAGE_SOURCE_COMMON);
            viewPager.setAdapter(new DiscoveryPagerAdapter(getChildFragmentManager(), webPageFragment));
            viewPager.addOnPageChangeListener(new DiscoveryPageListener(this));
        }
        // Registered only after the views are bound and undone in onDestroyView, so the handlers
        // below run while the view exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard of whichever view holds focus, so it does not stay open after
        // the fragment pauses; nothing happens if no view has focus.
        Activity act = getActivity();
        if (act != null) {
            View focusView = act.getCurrentFocus();
            if (focusView != null) {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_tab_title_square) {
            viewPager.setCurrentItem(0, true);
        } else if (id == R.id.rl_tab_title_search) {
            viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * 控制头部的隐藏与显示
     */
    public void onEventMainThread(CinemaStateEvent event) {
        // When the event is disabled, the title bar is removed from layout (GONE) and swiping is
        // locked, so the user stays on the current page. The null check skips events that arrive
        // before the views are bound.
        XLLog.log(TAG, "onEventMainThread SquareTopbarEvent....event.isVisible() : " + event.isEnabled());
        if (titleBar != null) {
            titleBar.setVisibility(event.isEnabled() ? View.VISIBLE : View.GONE);
            viewPager.setPagingEnabled(event.isEnabled());
        }
    }

    public void onEventMainThread(SearchMode event) {
        if (viewPager != null) {
            // getMode is used directly as the page index (0 square, 1 search), and isEnabled as
            // the smooth-scroll flag.
            viewPager.setCurrentItem(event.getMode(), event.isEnabled());
            // Removed after handling so the sticky event is not applied again on a later
            // registration; if viewPager is null, it stays pending.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public boolean onBackPressed2() {
        // The web page fragment's answer is returned as is; the base class handles the press only
        // when no web page is held.
        XLLog.log(TAG, "onBackPressed....mWebPageFragment != null : " + (webPageFragment != null));
        if (webPageFragment != null) {
            return webPageFragment.onBackPressed2();
        }
        return super.onBackPressed2();
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // Only page 0 receives forwarded results; the search page gets none from here.
        XLLog.log(TAG, "doOnActivityResult....requestCode : " + requestCode + " , then pass to CinemaWebPageFragment");
        if (webPageFragment != null)
            webPageFragment.onHostActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSubActivityResult(int requestCode, int resultCode, Intent data) {
        XLLog.log(TAG, "doOnActivityResultAboveL....requestCode : " + requestCode + " , then pass to CinemaWebPageFragment");
        if (webPageFragment != null) {
            webPageFragment.onSubActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gives the fragment passed in for page 0 and a new SearchFragment for page 1. getItem is
     * called only when the manager has no page stored under that position's tag.
     */
    private static final class DiscoveryPagerAdapter extends FragmentPagerAdapter {
        CinemaWebPageFragment webPageFragment;

        public DiscoveryPagerAdapter(FragmentManager fragmentManager, CinemaWebPageFragment webPageFragment) {
            super(fragmentManager);
            this.webPageFragment = webPageFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            TABaseFragment fragment;
            switch (position) {
                case 0:
                    XLLog.d(TAG, "CinemaWebPageFragment.newInstance....");
                    fragment = webPageFragment;
                    break;
                case 1:
                    fragment = SearchFragment.newInstance();
                    break;
                default:
                    // Only positions 0 and 1 exist, matching getCount.
                    throw new RuntimeException();
            }
            return fragment;
        }
    }
}
