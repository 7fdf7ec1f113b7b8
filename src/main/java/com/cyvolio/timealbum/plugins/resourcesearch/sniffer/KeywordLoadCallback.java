/*
 * Receives the suffix-config result and replaces the store's keyword list and count with it; on
 * failure the previous values stay untouched.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import java.util.List;

class KeywordLoadCallback implements KeyWordkSuffixConfigTask.SuffixCallback{
	final SniffKeywordStore store;
	KeywordLoadCallback(SniffKeywordStore store){
		this.store = store;
	}
	@Override
	public void onSuccess(List<String> suffixList,
			int defaultSnift) {
		store.keywords.clear();
		store.keywords.addAll(suffixList);
		store.count = defaultSnift;
	}
	@Override
	public void onFailure(String errMsg) {

	}}
