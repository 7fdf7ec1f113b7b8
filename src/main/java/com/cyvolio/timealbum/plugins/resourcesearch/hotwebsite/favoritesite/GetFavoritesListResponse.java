/*
 * Gson target for the favorites-list reply, holding the URL list plus a result code, timestamp and
 * message.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.favoritesite;

import android.text.TextUtils;

import com.cyvolio.timealbum.common.BaseBean;

import java.util.List;

/**
 * 获得收藏列表的时候反序列化固定的类
 */
public class GetFavoritesListResponse extends BaseBean {
	
	
	public List<FavoriteItem> urlAddressList;
	public int resultCode;
	public long timeStamp;
	public String resultmessage;
	
	public static class FavoriteItem extends BaseBean{
		public String urlAddress;
		public String urlName;
		public long addTime;
		
		/**
		 * Items are equal when their urlAddress values match, compared null-safely by
		 * TextUtils.equals; name and addTime are ignored. Selection and deletion on the favorites
		 * screen rely on this.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == null || !(o instanceof FavoriteItem)) {
				return false;
			}
			FavoriteItem other = (FavoriteItem) o;
			return TextUtils.equals(urlAddress, other.urlAddress);
		}
	}
}
