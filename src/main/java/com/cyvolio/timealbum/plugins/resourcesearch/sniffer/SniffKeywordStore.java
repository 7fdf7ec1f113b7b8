/*
 * Singleton holding the sniff keyword list and count. loadKeywords queues a network task whose
 * callback later replaces both, so reads before that callback runs see an empty list and 0.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import com.cyvolio.timealbum.net.NetRequestManager;
import java.util.ArrayList;
import java.util.List;

public class SniffKeywordStore {
	private static SniffKeywordStore instance = new SniffKeywordStore();
	public static SniffKeywordStore getInstance(){return instance;}

	List<String> keywords = new ArrayList<String>();
	int count = 0;

	public void loadKeywords(){
		KeywordLoadCallback callback = new KeywordLoadCallback(this);
		NetRequestManager.getInstance().addTask(new KeyWordkSuffixConfigTask(callback));
	}
	public List<String> getKeywords(){return keywords;}
	public int getCount(){return count;}
}
