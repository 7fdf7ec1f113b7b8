/*
 * Gson-serialised body for uploading the favorites list. UpdateFavoriteListRequestTask fills every
 * field and sends the list as urlAddressList.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import com.cyvolio.timealbum.common.BaseBean;
import com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite.GetFavoritesListResponse.FavoriteItem;

import java.util.List;

public class FavoriteUpdateBean extends BaseBean {

	public String type;
	public int collection;
	public String userId;
	public List<FavoriteItem> urlAddressList;
}
