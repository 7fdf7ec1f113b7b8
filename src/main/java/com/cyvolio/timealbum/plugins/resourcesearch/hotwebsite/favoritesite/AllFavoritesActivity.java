/*
 * Lists the user's favorite sites, with a long-press edit mode for selecting and deleting them.
 * onCreate builds the views and listener objects, then asks SearchPresenter for the list. The
 * answer comes back as a FavoriteListEvent, which reaches onEvent only while the activity is
 * registered on the event bus, between onResume and onPause. The favorites and selectedFavorites
 * lists are shared with the adapter and the separate listener classes, which read and change them
 * directly. Deleting removes the selected items locally and then hands the remaining list to the
 * presenter for upload.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.SearchPresenter;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

import java.util.ArrayList;
import java.util.List;

public class AllFavoritesActivity extends TABaseActivity {
	private ListView favoritesListView;
	private LinearLayout removeBackground;
	SelectableFavoriteAdapter adapter;
	/**
	 * The adapter holds this same list object, so showFavorites refills it in place rather than
	 * reassigning it.
	 */
	List<FavoriteItem> favorites = new ArrayList<GetFavoritesListResponse.FavoriteItem>();
	/**
	 * Membership uses FavoriteItem.equals, which compares URLs only, so two favorites with the
	 * same URL count as one selection.
	 */
	List<FavoriteItem> selectedFavorites = new ArrayList<GetFavoritesListResponse.FavoriteItem>();
	boolean editMode = false;
	private Button leftButton;
	Button rightButton, removeButton;
	TextView titleText;
	SearchPresenter favoriteController;
	private LinearLayout emptyFolderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allfavoritesite);
		favoriteController = new SearchPresenter(null);
		// Views must exist before listeners attach to them, and the adapter is bound before
		// loading starts so that a response can fill it.
		initViews();
		initListeners();
		loadFavorites();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBusHelper.register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBusHelper.unregister(this);
	}

	/**
	 * Receives the result of requestFavorites. Code 0 with a response that has a list shows that
	 * list; a null response, a null list or a nonzero code each shows its own failure message. The
	 * progress dialog is hidden in every case.
	 */
	public void onEvent(FavoriteListEvent event) {
		hideDialog();
		if (event.getErrorCode() == 0) {
			if (event.getResponse() == null) {
				showMessage(getString(R.string.str_get_favoritelist_failt_two));
			} else {
				List<FavoriteItem> favoriteList = event.getResponse().urlAddressList;
				if (favoriteList != null) {
					StatHelper.favoriteCount(favoriteList.size()).onEvent();
					showFavorites(favoriteList);
				} else {
					showMessage(getString(R.string.str_get_favoritelist_failt_one));
				}
			}
		} else {
			showMessage(getString(R.string.str_get_favoritelist_failt_three));
		}
	}

	private void initViews() {
		emptyFolderLayout = (LinearLayout) findViewById(R.id.ll_empty_folder);
		favoritesListView = (ListView) findViewById(R.id.lv_favoritesites);
		if (favorites == null) {
			favorites = new ArrayList<GetFavoritesListResponse.FavoriteItem>();
		}
		if (adapter == null) {
			adapter = new SelectableFavoriteAdapter(favorites);
			favoritesListView.setAdapter(adapter);
		}
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);
		titleText = (TextView) this.findViewById(R.id.titleText);
		titleText.setText(getString(R.string.str_favorite_site_title));
		removeButton = (Button) this.findViewById(R.id.btn_remove_favoritesite);
		removeBackground = (LinearLayout) this.findViewById(R.id.ll_removefavorite_bg);
		removeBackground.setVisibility(View.GONE);
	}

	private void initListeners() {
		leftButton.setOnClickListener(new BackClickListener(this));
		favoritesListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		favoritesListView.setOnItemClickListener(new ItemClickListener(this));
		removeButton.setOnClickListener(new DeleteClickListener(this));
		rightButton.setOnClickListener(new SelectAllClickListener(this));
	}

	/**
	 * A null list leaves the current items as they are. Otherwise its contents are copied into
	 * favorites, so a 3-item response makes getCount return 3 after the notify.
	 */
	public void showFavorites(List<FavoriteItem> list) {
		if (list != null) {
			if (favorites == null) {
				favorites = new ArrayList<GetFavoritesListResponse.FavoriteItem>();
			}
			favorites.clear();
			favorites.addAll(list);
			if (adapter == null) {
				adapter = new SelectableFavoriteAdapter(favorites);
				favoritesListView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void loadFavorites() {
		showDialog(getString(R.string.str_getingfavorite_site), true);
		favoriteController.requestFavorites();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// In edit mode the back key only leaves edit mode and is consumed; otherwise the base
		// class handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && editMode) {
			exitEditMode();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Reads the activity's selectedFavorites to draw a marker on each row, and shows or hides the
	 * remove button when selection starts or ends.
	 */
	class SelectableFavoriteAdapter extends BaseAdapter {
		private List<FavoriteItem> favorites;
		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private boolean selectionMode;

		public SelectableFavoriteAdapter(List<FavoriteItem> list) {
			this.favorites = list;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return favorites == null ? 0 : favorites.size();
		}

		@Override
		public Object getItem(int position) {
			return favorites == null ? null : favorites.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			View view;
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_favorite, parent, false);
				holder = new ItemHolder();
				holder.titleView = (TextView) view.findViewById(R.id.tv_favorite_title);
				holder.urlView = (TextView) view.findViewById(R.id.tv_favorite_url);
				holder.selectView = (ImageView) view.findViewById(R.id.img_favorite_select);
				holder.selectView.setClickable(false);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
				view = convertView;
			}
			holder.titleView.setText(favorites.get(position).urlName);
			holder.urlView.setText(favorites.get(position).urlAddress);
			// The marker state is set on every bind, because a recycled row may still show the
			// previous item's state.
			if (selectionMode) {
				holder.selectView.setVisibility(View.VISIBLE);
				holder.selectView.setSelected(selectedFavorites.contains(favorites.get(position)));
			} else {
				holder.selectView.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * The long-pressed item becomes the first selection. The back button is hidden here, but
		 * enterEditMode shows it again straight after.
		 */
		public void selectItem(int position) {
			selectionMode = true;
			selectedFavorites.add(favorites.get(position));
			removeButton.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			notifyDataSetChanged();
		}

		public void clearSelection() {
			selectionMode = false;
			selectedFavorites.clear();
			removeButton.setVisibility(View.GONE);
			notifyDataSetChanged();
		}

		public boolean isSelectionMode() {
			return selectionMode;
		}

		class ItemHolder {
			TextView titleView;
			TextView urlView;
			ImageView selectView;
		}

	}
	
	/**
	 * Runs on a long press outside edit mode. The title is formatted with the selected count, 1
	 * after the first press; with a single favorite, 1 equals the list size, so the right button
	 * already offers unselect all.
	 */
	public void enterEditMode(int position) {
		removeBackground.setVisibility(View.VISIBLE);
		adapter.selectItem(position);
		removeButton.setEnabled(true);
		titleText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		if (selectedFavorites != null && selectedFavorites.size() == favorites.size()) {
			rightButton.setText(getString(R.string.str_btn_unselectall));
		} else {
			rightButton.setText(getString(R.string.str_btn_selectall));
		}
		String selectText = String.format(getString(R.string.str_selected_file), selectedFavorites.size());
		titleText.setText(selectText);
		editMode = true;
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.color.search_blue);
		leftButton.setText(getString(R.string.str_btn_selectcancel));
	}
	
	/**
	 * Undoes enterEditMode and empties selectedFavorites through the adapter, so rows redraw
	 * without markers.
	 */
	public void exitEditMode() {
		removeBackground.setVisibility(View.GONE);
		titleText.setText(getString(R.string.str_favorite_site_title));
		rightButton.setVisibility(View.GONE);
		adapter.clearSelection();
		editMode = false;
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.topbar_back_btn_selector);
		leftButton.setText("");
	}
	
	/**
	 * Removes every item equal to a selected one, which means every item whose URL matches. If
	 * nothing is left, the list is hidden and the empty-folder layout is shown.
	 */
	final void deleteSelected(){
		if (favorites == null || selectedFavorites == null) {
			return;
		}
		// This must run before exitEditMode, which clears selectedFavorites.
		favorites.removeAll(selectedFavorites);
		exitEditMode();
		adapter.notifyDataSetChanged();
		favoriteController.updateFavorites(favorites);
		if (favorites.size() == 0) {
			favoritesListView.setVisibility(View.GONE);
			emptyFolderLayout.setVisibility(View.VISIBLE);
		}
		
	}
	
}
