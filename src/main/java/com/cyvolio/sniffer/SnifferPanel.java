/*
 * Lays out the sniffer dialog's list, status text and progress bar, and drives a ThunderSniffer
 * through them. startSniff turns the input into an address and openUrl starts sniffing it. The
 * sniffer's callbacks move the progress bar and, when sniffing finishes, fill the list either with
 * the page's groups or with all their resources in one SniffResultAdapter. Clicks on the select
 * bar go through onClick to that adapter, and onResult marks a link as created when the app's
 * proxy reports its task. stop has to be called once the dialog goes, to end sniffing and detach
 * the listener.
 */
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
 * resources listed with their download buttons, and a bar to pick several and send them together
 * (only while the app's SniffProxy is set, which sends them: not in a pick dialog).
 * The app's SniffProxy tells it of each task made (its link).
 */
public class SnifferPanel extends LinearLayout implements SnifferListener, SniffProxy.Callback<Object>,
		View.OnClickListener {

	/**
	 * Its handled flag is reset to false each time a sniff starts.
	 */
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
			// A group without a title shows its address instead.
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
	private View selectBar;
	private TextView selectText;
	private TextView selectAllText;
	private ThunderSniffer sniffer;
	/**
	 * True while the list shows groups rather than resources; separate from the resource adapter's
	 * own select mode, which the bar toggles.
	 */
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
		selectBar = findViewById(R.id.ll_sniffer_select);
		selectText = (TextView) findViewById(R.id.tv_sniffer_select);
		selectAllText = (TextView) findViewById(R.id.tv_sniffer_select_all);
		selectText.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		findViewById(R.id.tv_sniffer_create_checked).setOnClickListener(this);
		resourceAdapter = new SniffResultAdapter(context);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		sniffer = new ThunderSniffer(context);
		sniffer.setSnifferListener(this);
		sniffer.getSettings().setSniffingLogEnabled(false);
	}

	/** Sniffs an address, or looks a keyword up on the search page. */
	public void startSniff(String keywordOrUrl) {
		// Null or empty input starts no sniff.
		if (TextUtils.isEmpty(keywordOrUrl)) {
			return;
		}
		String text = keywordOrUrl.trim();
		String url;
		// Only these two prefixes count as an address; any other text, a bare host name too, is
		// looked up as a keyword.
		if (text.startsWith("http://") || text.startsWith("https://")) {
			url = text;
		} else {
			try {
				// The keyword is URL-encoded after the search page prefix, so "big cat" becomes
				// "big+cat".
				url = SearchUrl.SEARCH_PAGE_URL + URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Should UTF-8 be unsupported, the raw text is appended unencoded.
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
		// The bar is hidden for the new sniff; onSnifferFinishSniffing decides again whether to
		// show it.
		selectBar.setVisibility(GONE);
		statusText.setText(R.string.sniffer_status_sniffing);
		progressBar.setProgress(0);
		progressBar.setVisibility(VISIBLE);
		sniffer.sniffUrl(url);
	}

	public void stop() {
		// Detaching the listener keeps callbacks from a sniff still in flight from reaching this
		// panel once its dialog is gone.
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
		// Progress arrives as a fraction and is scaled to a percentage: 0.42 becomes 42.
		progressBar.setProgress((int) (100F * progress));
	}

	@Override
	public void onSnifferResourceFound(ThunderSniffer sniffer, SniffingResourceGroup group) {
	}

	@Override
	public void onSnifferFinishSniffing(ThunderSniffer sniffer, SniffingPageResource result) {
		progressBar.setVisibility(GONE);
		// A grouped result lists its groups to pick from.
		if (result.isGrouped) {
			selectMode = true;
			resultList.setData(result.groups);
			listView.setAdapter(resultList);
		} else {
			selectMode = false;
			ArrayList<com.cyvolio.thundersniffer.sniff.SniffingResource> resources = new ArrayList<com.cyvolio.thundersniffer.sniff.SniffingResource>();
			// Otherwise the resources of all groups are flattened into one list, in group order.
			for (SniffingResourceGroup group : result.groups) {
				resources.addAll(group.resources);
			}
			resourceAdapter.setData(resources);
			listView.setAdapter(resourceAdapter);
			// The bar for picking several resources shows only when there are resources and an app
			// proxy to send them to, so a pick dialog never shows it.
			selectBar.setVisibility(resources.isEmpty() || SnifferDialogHelper.getInstance().proxy == null ? GONE : VISIBLE);
			updateSelectBar();
		}
		// Counts groups or resources, whichever the list now shows.
		int count = result.isGrouped ? result.groups.size() : resourceAdapter.getCount();
		// An error takes precedence over an empty result, and a count is shown only when the sniff
		// succeeded with at least one entry.
		if (result.getErrorCode() != SniffingPageResource.ERROR_NONE) {
			statusText.setText(R.string.sniffer_status_failed);
		} else if (count == 0) {
			statusText.setText(R.string.sniffer_status_empty);
		} else {
			statusText.setText(getContext().getString(result.isGrouped ? R.string.sniffer_status_groups : R.string.sniffer_status_resources, count));
		}
	}

	/** The bar: 多选 (or 取消多选), 全选 (or 全不选), 下载选中. */
	@Override
	public void onClick(View v) {
		if (v == selectText) {
			if (resourceAdapter.isSelectMode()) {
				resourceAdapter.exitSelectMode();
			} else {
				resourceAdapter.enterSelectMode();
			}
		} else if (v == selectAllText) {
			if (resourceAdapter.isAllSelected()) {
				resourceAdapter.deselectAll();
			} else {
				resourceAdapter.selectAll();
			}
		} else {
			resourceAdapter.createCheckedTasks();
		}
		// Runs after every click so that the labels and visibility follow the adapter's new state.
		updateSelectBar();
	}

	private void updateSelectBar() {
		// With select mode off, the select-all and create-checked buttons are hidden and only the
		// toggle shows.
		boolean on = resourceAdapter.isSelectMode();
		selectText.setText(on ? R.string.sniffer_select_cancel : R.string.sniffer_select);
		selectAllText.setText(resourceAdapter.isAllSelected() ? R.string.sniffer_deselect_all : R.string.sniffer_select_all);
		selectAllText.setVisibility(on ? VISIBLE : GONE);
		findViewById(R.id.tv_sniffer_create_checked).setVisibility(on ? VISIBLE : GONE);
	}

	/** A String is the link of a task made (on the box or the phone); the rest (favourites, counts) is not shown here. */
	@Override
	public void onResult(Object result) {
		if (result instanceof String) {
			resourceAdapter.addCreatedUrl((String) result);
			// Select mode ends once no selected resource still waits for its task, so with several
			// picked it stays on until the last one is reported.
			if (!resourceAdapter.hasSelectedPending()) {
				resourceAdapter.exitSelectMode();
				updateSelectBar();
			}
		}
	}
}
