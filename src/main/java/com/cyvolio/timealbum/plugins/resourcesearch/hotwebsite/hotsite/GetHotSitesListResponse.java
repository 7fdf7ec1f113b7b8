/*
 * Gson target for the hot-site list response: a status field and a list of sites, whose order,
 * title and url the adapter shows.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotwebsite.hotsite;

import com.cyvolio.timealbum.common.BaseModel;

import java.util.List;

public class GetHotSitesListResponse extends BaseModel {
		public int rtn;	
		public List<HotSiteModel> list;
		
		public class HotSiteModel extends BaseModel{
			public String title;
			public String url;
			public int count;
			public int order;

		}

}
