/*
 * Shows saved search keywords as a text list. setItems swaps in the given list by reference and
 * notifies the ListView, so the caller decides whether the adapter shares its list or gets a copy.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class LocalSearchHistoryAdapter extends BaseAdapter {
	private static final String TAG = LocalSearchHistoryAdapter.class.getSimpleName();
	private Context context;
	private List<HistoryItem> historyItems;

	public LocalSearchHistoryAdapter(Context context) {
		this.context = context;
		// Starts empty so getCount returns 0 before setItems is first called.
		historyItems = new ArrayList<>();
	}

	public void setItems(List<HistoryItem> items) {
		historyItems = items;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return historyItems.get(position);
	}

	@Override
	public int getCount() {
		return historyItems.size();
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is looked up on every call. New rows inflate with a null parent, and a
		// reused row's holder is taken back from its tag.
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		HistoryViewHolder viewHolder = new HistoryViewHolder();

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.item_local_search_history, null);
			viewHolder.keywordView = ButterKnife.findById(convertView, R.id.textview_item_data);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}
		viewHolder.keywordView.setText(historyItems.get(position).getKeyWord());
		return convertView;
	}

	static class HistoryViewHolder {
		TextView keywordView;
	}
}
