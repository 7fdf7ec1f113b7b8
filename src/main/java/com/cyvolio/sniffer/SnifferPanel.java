package com.cyvolio.sniffer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundercomponent.model.search.SearchUrl;
import com.cyvolio.thundersniffer.sniff.SniffingPageResource;
import com.cyvolio.thundersniffer.sniff.SniffingResourceGroup;
import com.cyvolio.thundersniffer.sniff.sniffer.SnifferListener;
import com.cyvolio.thundersniffer.sniff.sniffer.ThunderSniffer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The sniffer dialog's content. A keyword is looked up on the search page, whose result pages are
 * listed as groups to pick from (select mode); an address, or a picked group, is sniffed and its
 * resources listed with their download buttons.
 */
public class SnifferPanel extends LinearLayout implements SnifferListener {

	static class ClickState {
		boolean handled;
	}

	/** The groups of a search page. */
	static class GroupListAdapter extends BaseListAdapter<SniffingResourceGroup> {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sniffer_panel_group_item, parent, false);
			}
			SniffingResourceGroup group = getItem(position);
			TextView title = (TextView) convertView.findViewById(R.id.tv_sniffer_group_title);
			TextView info = (TextView) convertView.findViewById(R.id.tv_sniffer_group_info);
			title.setText(TextUtils.isEmpty(group.title) ? group.realUrl : group.title);
			info.setText(parent.getContext().getString(R.string.sniffer_group_info, group.resources.size(), group.realUrl));
			return convertView;
		}
	}

	final ClickState clickState = new ClickState();
	final GroupListAdapter resultList = new GroupListAdapter();
	private SniffResultAdapter resourceAdapter;
	private ListView listView;
	private TextView statusText;
	private ProgressBar progressBar;
	private ThunderSniffer sniffer;
	private boolean selectMode;

	public SnifferPanel(Context context) {
		super(context);
		init(context);
	}

	public SnifferPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.sniffer_panel, this, true);
		statusText = (TextView) findViewById(R.id.tv_sniffer_status);
		progressBar = (ProgressBar) findViewById(R.id.pb_sniffer_progress);
		listView = (ListView) findViewById(R.id.lv_sniffer_result);
		resourceAdapter = new SniffResultAdapter(context);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		sniffer = new ThunderSniffer(context);
		sniffer.setSnifferListener(this);
		sniffer.getSettings().setSniffingLogEnabled(false);
	}

	/** Sniffs an address, or looks a keyword up on the search page. */
	public void startSniff(String keywordOrUrl) {
		if (TextUtils.isEmpty(keywordOrUrl)) {
			return;
		}
		String text = keywordOrUrl.trim();
		String url;
		if (text.startsWith("http://") || text.startsWith("https://")) {
			url = text;
		} else {
			try {
				url = SearchUrl.SEARCH_PAGE_URL + URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				url = SearchUrl.SEARCH_PAGE_URL + text;
			}
		}
		openUrl(url);
	}

	boolean isSelectMode() {
		return selectMode;
	}

	/** Sniffs one page of the search results. */
	void openResourceUrl(String url) {
		openUrl(url);
	}

	private void openUrl(String url) {
		statusText.setText(R.string.sniffer_status_sniffing);
		progressBar.setProgress(0);
		progressBar.setVisibility(VISIBLE);
		sniffer.sniffUrl(url);
	}

	public void stop() {
		sniffer.stopSniffing();
		sniffer.setSnifferListener(null);
	}

	@Override
	public void onSnifferStartPreSniffing(ThunderSniffer sniffer, Object obj) {
	}

	@Override
	public void onSnifferStartSniffing(ThunderSniffer sniffer, Object obj) {
		clickState.handled = false;
	}

	@Override
	public void onSnifferProgress(ThunderSniffer sniffer, float progress, Object obj) {
		progressBar.setProgress((int) (100F * progress));
	}

	@Override
	public void onSnifferResourceFound(ThunderSniffer sniffer, SniffingResourceGroup group) {
	}

	@Override
	public void onSnifferFinishSniffing(ThunderSniffer sniffer, SniffingPageResource result) {
		progressBar.setVisibility(GONE);
		if (result.isGrouped) {
			selectMode = true;
			resultList.setData(result.groups);
			listView.setAdapter(resultList);
		} else {
			selectMode = false;
			ArrayList<com.cyvolio.thundersniffer.sniff.SniffingResource> resources = new ArrayList<com.cyvolio.thundersniffer.sniff.SniffingResource>();
			for (SniffingResourceGroup group : result.groups) {
				resources.addAll(group.resources);
			}
			resourceAdapter.setData(resources);
			listView.setAdapter(resourceAdapter);
		}
		int count = result.isGrouped ? result.groups.size() : resourceAdapter.getCount();
		if (result.getErrorCode() != SniffingPageResource.ERROR_NONE) {
			statusText.setText(R.string.sniffer_status_failed);
		} else if (count == 0) {
			statusText.setText(R.string.sniffer_status_empty);
		} else {
			statusText.setText(getContext().getString(result.isGrouped ? R.string.sniffer_status_groups : R.string.sniffer_status_resources, count));
		}
	}
}
