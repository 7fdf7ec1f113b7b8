/*
 * Holds its own copy of the items behind a list view; setData and clear replace that copy and tell
 * the view to redraw, so later changes to the caller's list do not show until setData is called
 * again.
 */
package com.cyvolio.sniffer;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items; subclasses make the views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	private final List<T> items = new ArrayList<T>();

	public void setData(List<T> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// A position out of range gives null instead of throwing.
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
