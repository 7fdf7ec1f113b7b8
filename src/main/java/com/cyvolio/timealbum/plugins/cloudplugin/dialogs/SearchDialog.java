/*
 * Search dialog with a text field, a clear-text icon, a cancel action and a list of past search
 * words. The dialog wires its own close, clear-text and clear-history clicks. Callers supply the
 * editor action and history item listeners and fill the word list through showHistory.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumDialog;

/**
 * 搜索Dialog
 */
public class SearchDialog extends TimeAlbumDialog {
	private ImageView clearButton;
	private TextView clearHistoryButton;
	EditText searchInput;
	private ListView historyList;
	/**
	 * Raw ArrayAdapter type; showHistory builds a new adapter on each call instead of updating
	 * this one.
	 */
	private ArrayAdapter historyAdapter;
	Activity activity;

	public SearchDialog(Activity activity) {
		super(activity, R.style.BaseDialog);
		this.activity = activity;
		setContentView(R.layout.activity_cloud_search);
		initViews();
	}

	/**
	 * The listeners made here keep this dialog and later read searchInput and activity, both of
	 * which are set before any click can arrive.
	 */
	private void initViews() {
		searchInput = (EditText) findViewById(R.id.et_search_content);
		clearButton = (ImageView) findViewById(R.id.iv_clear_text);
		historyList = (ListView) findViewById(R.id.lv_search_list);
		clearHistoryButton = (TextView) findViewById(R.id.tv_clear_history);
		findViewById(R.id.tv_cancel).setOnClickListener(
				new SearchCancelClickListener(this));
		clearButton
			.setOnClickListener(new ClearTextClickListener(this));
		clearHistoryButton
			.setOnClickListener(new ClearHistoryClickListener(this));
	}

	public void setSearchText(String text) {
		searchInput.setText(text);
	}

	public String getSearchText() {
		return searchInput.getText().toString();
	}

	public void setEditorActionListener(TextView.OnEditorActionListener listener) {
		searchInput.setOnEditorActionListener(listener);
	}

	/**
	 * words must not be null because its length is read. An empty array shows an empty list and
	 * hides the clear-history button, which appears once there is at least one word.
	 */
	public void showHistory(String[] words) {
		historyAdapter = new ArrayAdapter<String>(getContext(),
				R.layout.item_cloud_textview, words);
		historyList.setAdapter(historyAdapter);
		if (words.length > 0) {
			clearHistoryButton.setVisibility(View.VISIBLE);
		} else {
			clearHistoryButton.setVisibility(View.GONE);
		}
	}

	public void setHistoryItemListener(AdapterView.OnItemClickListener listener) {
		historyList.setOnItemClickListener(listener);
	}
}
