/*
 * Once inflated, the panel finds its child views and builds a HotSitesAdapter over its own
 * hotSites and favorites lists. It then wires its links and tips to optional listener interfaces,
 * each checked for null when tapped. Callers push data in through showFavorites,
 * updateFavoriteState and showHotSites, which refill those lists in place and switch the
 * empty-state tips. When the panel is attached, it registers a scroll listener on the nearest
 * enclosing CustomScrollView.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.GetHotSitesListResponse;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite.HotSitesAdapter;
import com.cyvolio.timealbum.ui.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's site panel: the user's favourite sites (a short preview, with "more") and the
 * hot sites, each of which can be sniffed or added to the favourites. Built from
 * layout_websiteview, whose root is this view.
 */
public class WebSiteView extends LinearLayout {

    /**
     * showFavorites passes the tapped favourite's urlAddress here.
     */
    public interface SiteClickListener {
        void onSiteClick(String siteName);
    }

    public interface RefreshHotSiteListener {
        void onRefresh();
    }

    public interface ScrollListener {
        void onScroll();
    }

    /**
     * Relayed from the favourite toggles of HotSitesAdapter, carrying the whole FavoriteItem.
     */
    public interface FavoriteUpdateListener {
        void onFavoriteAdded(GetFavoritesListResponse.FavoriteItem siteName);

        void onFavoriteRemoved(GetFavoritesListResponse.FavoriteItem siteName);
    }

    public interface MoreFavoriteListener {
        void onMoreFavoriteClick();
    }

    public interface MoreHotSiteListener {
        void onMoreHotSiteClick();
    }

    public interface LoginClickListener {
        void onLoginClick();
    }

    SiteClickListener siteClickListener;
    RefreshHotSiteListener refreshHotSiteListener;
    ScrollListener scrollListener;
    private FavoriteUpdateListener favoriteUpdateListener;
    private MoreFavoriteListener moreFavoriteListener;
    private MoreHotSiteListener moreHotSiteListener;
    private LoginClickListener loginClickListener;

    /**
     * Handed to the adapter at inflation and only refilled in place by showHotSites, never
     * reassigned.
     */
    List<GetHotSitesListResponse.HotSiteModel> hotSites = new ArrayList<GetHotSitesListResponse.HotSiteModel>();
    /**
     * Likewise handed to the adapter and only refilled in place by updateFavoriteState.
     */
    private List<GetFavoritesListResponse.FavoriteItem> favorites = new ArrayList<GetFavoritesListResponse.FavoriteItem>();

    private LinearLayout favoriteListLayout;
    private TextView noFavoriteTips;
    private ListView hotSiteListView;
    TextView noHotSiteTips;
    private HotSitesAdapter hotSitesAdapter;

    public WebSiteView(Context context) {
        super(context);
    }

    public WebSiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        favoriteListLayout = (LinearLayout) findViewById(R.id.ll_websiteview_favorites);
        noFavoriteTips = (TextView) findViewById(R.id.tv_websiteview_nofavorite);
        hotSiteListView = (ListView) findViewById(R.id.lv_websiteview_hotsites);
        noHotSiteTips = (TextView) findViewById(R.id.tv_websiteview_nohotsite);
        // The adapter's favourite toggles are forwarded only if a favoriteUpdateListener is set;
        // otherwise they are dropped.
        hotSitesAdapter = new HotSitesAdapter(getContext(), hotSites, favorites, new HotSitesAdapter.FavoriteListener() {
            @Override
            public void onAddFavorite(GetFavoritesListResponse.FavoriteItem item) {
                if (favoriteUpdateListener != null) {
                    favoriteUpdateListener.onFavoriteAdded(item);
                }
            }

            @Override
            public void onRemoveFavorite(GetFavoritesListResponse.FavoriteItem item) {
                if (favoriteUpdateListener != null) {
                    favoriteUpdateListener.onFavoriteRemoved(item);
                }
            }
        });
        hotSiteListView.setAdapter(hotSitesAdapter);
        hotSiteListView.setOnItemClickListener(new WebSiteItemClickListener(this));
        // noHotSiteTips doubles as the tap target that showHotSitesLoadFailed enables after a
        // failed load.
        noHotSiteTips.setOnClickListener(new WebSiteLoadClickListener(this));
        findViewById(R.id.tv_websiteview_morefavorite).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreFavoriteListener != null) {
                    moreFavoriteListener.onMoreFavoriteClick();
                }
            }
        });
        findViewById(R.id.tv_websiteview_morehotsite).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreHotSiteListener != null) {
                    moreHotSiteListener.onMoreHotSiteClick();
                }
            }
        });
        // The no-favourite tip acts as the sign-in button.
        noFavoriteTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginClickListener != null) {
                    loginClickListener.onLoginClick();
                }
            }
        });
    }

    /** The scroll view that holds this panel reports its scrolling here (see setOnScrollViewScrollingListener). */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks up the parent chain and stops at the first CustomScrollView. If no such view
        // encloses the panel, no scroll listener is set. This happens on attach because the
        // parents are not known at inflation.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof CustomScrollView) {
                ((CustomScrollView) parent).setOnScrollChangedListener(new WebSiteScrollListener(this));
                break;
            }
        }
    }

    /** Shows the favourite sites given (a preview), one row each. */
    public void showFavorites(List<GetFavoritesListResponse.FavoriteItem> items) {
        // Rows from any earlier call are removed first, so each call shows exactly the items
        // given.
        favoriteListLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (items != null) {
            for (final GetFavoritesListResponse.FavoriteItem item : items) {
                // Inflated with the container for its layout params but not attached; addView
                // below attaches it. The title falls back to the address when urlName is empty.
                // For example, a name "" with the address "a.com" shows "a.com" on both lines.
                View row = inflater.inflate(R.layout.item_websiteview_favorite, favoriteListLayout, false);
                ((TextView) row.findViewById(R.id.tv_favorite_title)).setText(TextUtils.isEmpty(item.urlName) ? item.urlAddress : item.urlName);
                ((TextView) row.findViewById(R.id.tv_favorite_url)).setText(item.urlAddress);
                // The loop variable is final, so each row's click reports its own item's address.
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (siteClickListener != null) {
                            siteClickListener.onSiteClick(item.urlAddress);
                        }
                    }
                });
                favoriteListLayout.addView(row);
            }
        }
        // The tip shows both for a null list and for an empty one.
        noFavoriteTips.setVisibility(items == null || items.isEmpty() ? VISIBLE : GONE);
    }

    /** Marks the hot sites that are among the favourites given. */
    public void updateFavoriteState(List<GetFavoritesListResponse.FavoriteItem> items) {
        // The list is cleared and refilled rather than replaced, so the list the adapter was built
        // with stays current. A null argument means no favourites.
        favorites.clear();
        if (items != null) {
            favorites.addAll(items);
        }
        // The list is passed again and the adapter redraws, so the favourite marks on visible rows
        // refresh.
        hotSitesAdapter.setFavorites(favorites);
        hotSitesAdapter.notifyDataSetChanged();
    }

    public void showHotSites(List<GetHotSitesListResponse.HotSiteModel> sites) {
        // A null argument is treated as an empty list.
        hotSites.clear();
        if (sites != null) {
            hotSites.addAll(sites);
        }
        hotSitesAdapter.notifyDataSetChanged();
        // With no sites, the list hides and the tip shows. The tip's text and enabled state are
        // left as they were.
        hotSiteListView.setVisibility(hotSites.isEmpty() ? GONE : VISIBLE);
        noHotSiteTips.setVisibility(hotSites.isEmpty() ? VISIBLE : GONE);
    }

    /** Offers a retry in place of the hot sites. */
    public void showHotSitesLoadFailed() {
        hotSiteListView.setVisibility(GONE);
        noHotSiteTips.setVisibility(VISIBLE);
        // showHotSites does not reset this text or the enabled state set here.
        noHotSiteTips.setText(R.string.str_websiteview_hotsite_failed);
        noHotSiteTips.setEnabled(true);
    }

    /**
     * Replaces any earlier listener; with null, the more-favourites link does nothing.
     */
    public void setOnGetMoreFavoriteViewClickListener(MoreFavoriteListener listener) {
        moreFavoriteListener = listener;
    }

    /**
     * Replaces any earlier listener; with null, the more-hot-sites link does nothing.
     */
    public void setOnGetMoreHotSiteViewClickListener(MoreHotSiteListener listener) {
        moreHotSiteListener = listener;
    }

    /**
     * Replaces any earlier listener; with null, tapping the no-favourite tip does nothing.
     */
    public void setOnLoginBntClickListener(LoginClickListener listener) {
        loginClickListener = listener;
    }

    /**
     * Replaces any earlier listener; with null, taps on favourite rows are dropped.
     */
    public void setOnSiteItemClickListener(SiteClickListener listener) {
        siteClickListener = listener;
    }

    /**
     * Replaces any earlier listener; with null, the adapter's favourite toggles are dropped.
     */
    public void setUpdateFavoriteListener(FavoriteUpdateListener listener) {
        favoriteUpdateListener = listener;
    }

    public void setOnScrollViewScrollingListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnRefreshHotSiteListener(RefreshHotSiteListener listener) {
        refreshHotSiteListener = listener;
    }
}
