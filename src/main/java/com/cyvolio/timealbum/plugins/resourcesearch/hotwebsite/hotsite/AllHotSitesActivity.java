/*
 * Shows the ranked hot-site list with a favorite toggle on each row. Hot sites and the user's
 * favorites are requested through SearchPresenter, and the results come back as EventBus events
 * handled by the two onEvent methods. The activity owns one favorites list and hands that same
 * list object to every adapter it builds, so changes made here are seen by the adapter without
 * copying. Rows call back into onAddFavorite and onRemoveFavorite, which edit that list and pass
 * the whole list to the presenter.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchPresenter;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.FavoriteListEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllHotSitesActivity extends TABaseActivity implements
		HotSitesAdapter.FavoriteListener {
	private LinearLayout failTipsLayout;
	private Button backButton;
	private ListView listView;
	private HotSitesAdapter adapter;// 热门站点列表adapter
	private List<GetHotSitesListResponse.HotSiteModel> hotSites;// 热门站点列表
	/**
	 * Created eagerly and only ever cleared, filled, added to or removed from, never reassigned.
	 * Adapters keep a reference to this exact list, and a new list would leave them holding a
	 * stale one.
	 */
	private List<GetFavoritesListResponse.FavoriteItem> favorites = new ArrayList<GetFavoritesListResponse.FavoriteItem>();// 收藏列表
	private SearchPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_allhotsites);

		presenter = new SearchPresenter(null);

		initViews();
		initListeners();
		// The requests start here, but results are received only while the activity is registered
		// in onResume, so an event posted while it is paused does not reach it.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Three failures each show a message, told apart by the trailing digit: a nonzero error code,
	 * a null response, or a null address list. On success the contents are replaced in place, not
	 * swapped for a new list, so the adapter's shared reference stays valid before it is
	 * refreshed.
	 */
	public void onEvent(FavoriteListEvent event) {
		if (event.getErrorCode() == 0) {
			if (event.getResponse() == null) {
				showMessage("获取收藏列表失败2");
			} else {
				List<GetFavoritesListResponse.FavoriteItem> result = event
						.getResponse().urlAddressList;
				if (result != null) {
					favorites.clear();
					favorites.addAll(result);
					StatHelper.favoriteCount(favorites.size()).onEvent();
					if (result != null && adapter != null) {
						adapter.setFavorites(favorites);
						adapter.notifyDataSetChanged();
					}
				} else {
					showMessage("获取收藏列表失败1");
				}
			}
		} else {
			showMessage("获取收藏列表失败3");
		}
	}

	/**
	 * Only error code 0 with a non-null response and list reaches updateHotSites.
	 * HotSitesRequestTask posts 1 for request errors and 2 for parse failures, and both land in
	 * the last branch.
	 */
	public void onEvent(HotSiteEvent event) {
		if (event.getErrorCode() == 0) {
			if (event.getResponse() != null) {
				List<GetHotSitesListResponse.HotSiteModel> result = event.getResponse().list;
				if(result != null){
						updateHotSites(result);
				}else{
					showMessage("获取热门站点失败1");
				}
			} else {
				showMessage("获取热门站点失败2");
			}
		} else {
			showMessage("获取热门站点失败3");
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_allhotsites);
		// hotSites is still null here, so this first adapter reports zero rows until
		// updateHotSites runs.
		adapter = new HotSitesAdapter(this, hotSites, favorites, this);
		listView.setAdapter(adapter);
		backButton = (Button) findViewById(R.id.left_btn);
		failTipsLayout = (LinearLayout) findViewById(R.id.ll_failtogethotsitetips);
		failTipsLayout.setVisibility(View.GONE);
	}

	private void initListeners() {
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	private void loadData() {
		presenter.requestFavorites();
		presenter.requestHotSites();
	}

	/**
	 * Copies the result into the activity's own list, then installs a fresh adapter instead of
	 * notifying the old one. The new adapter again shares the favorites list.
	 */
	public void updateHotSites(List<GetHotSitesListResponse.HotSiteModel> result) {
		if (result != null) {
			if (hotSites == null) {
				hotSites = new ArrayList<GetHotSitesListResponse.HotSiteModel>();
			}
			hotSites.clear();
			hotSites.addAll(result);

			adapter = new HotSitesAdapter(this, hotSites, favorites, this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onAddFavorite(GetFavoritesListResponse.FavoriteItem item) {
		if (item != null && favorites != null) {
			showMessage("添加收藏");
			// The adapter shares this list, so the next bind shows the new state. The clicked
			// row's icon was already switched by FavoriteClickListener.
			favorites.add(item);
			presenter.updateFavorites(favorites);
		}

	}

	@Override
	public void onRemoveFavorite(GetFavoritesListResponse.FavoriteItem item) {
		if (item != null && favorites != null && favorites.size() > 0) {
			showMessage("取消收藏");
			// The click listener took this item from this same list, so remove finds that
			// instance.
			favorites.remove(item);
			presenter.updateFavorites(favorites);
		}
	}
}
