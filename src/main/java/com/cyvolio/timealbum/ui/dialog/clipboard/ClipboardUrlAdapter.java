/*
 * Lists the URLs held by ClipboardHelper, each with a selection mark, for ClipboardUrlDialog. The
 * list is read once at construction and every URL starts selected. getView shows each URL through
 * UrlUtil.thunderToHttp while the selection results keep the stored string, and each row gets a
 * ClipboardItemClickListener for its item. notifySelectionChanged tells the AdapterStateListener
 * whether any URL is still selected.
 */
package com.cyvolio.timealbum.ui.dialog.clipboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.helper.ClipboardHelper;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.timealbum.tools.UrlUtil;
import com.cyvolio.timealbum.ui.view.ThreeLineTextView;

import java.util.ArrayList;
import java.util.List;

public class ClipboardUrlAdapter extends BaseAdapter {

	private static final String TAG = ClipboardUrlAdapter.class.getSimpleName();

	class ClipboardUrlItem {

		private String url;

		boolean selected;

		public ClipboardUrlItem(String url, boolean selected) {
			this.url = url;
			this.selected = selected;
		}
	}

	private List<ClipboardUrlItem> items;

	private Context context;
	private AdapterStateListener listener;

	public ClipboardUrlAdapter(Context context) {
		this.context = context;
		loadUrls();
	}

	private void loadUrls() {
		items = new ArrayList<ClipboardUrlItem>();
		for (String url : ClipboardHelper.getInstance().getClipList()) {
			items.add(new ClipboardUrlItem(url, true));
		}
	}

	public List<ClipboardUrlItem> getItems() {
		return items;
	}

	/**
	 * Returns the stored strings of the selected items in list order, not the converted text shown
	 * in the rows; the list is empty when none are selected.
	 */
	public List<String> getSelectedUrls() {
		List<String> urls = new ArrayList<String>();
		for (ClipboardUrlItem item : getItems()) {
			if (item.selected) {
				urls.add(item.url);
			}
		}
		return urls;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reuses the holder kept in the row's tag, so findViewById runs only for newly inflated
		// rows.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_clipboard_url, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.urlText = (ThreeLineTextView) convertView.findViewById(R.id.url_text);
			viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.select_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ClipboardUrlItem item = (ClipboardUrlItem) getItem(position);
		String url = UrlUtil.thunderToHttp(item.url);
		// Width is the parent width minus 45 dp minus 80 px; for a 1080 px parent at density 3
		// that is 1080 - 135 - 80 = 865.
		viewHolder.urlText.setMeasuredWidth(parent.getWidth() - DensityUtil.dpToPx(context, 45.0F) - 80);
		viewHolder.urlText.setText(url);

		if (item.selected) {
			viewHolder.selectImage.setImageResource(R.drawable.url_selected);
		} else {
			viewHolder.selectImage.setImageResource(R.drawable.url_unselected);
		}
		// A new listener is set on each bind because a recycled row may show a different item.
		convertView.setOnClickListener(new ClipboardItemClickListener(this, item));
		return convertView;
	}

	public void setListener(AdapterStateListener listener) {
		this.listener = listener;
	}

	final void notifySelectionChanged() {
		if (listener != null) {
			// Recomputes the selection on each call; with no listener set nothing happens.
			if (getSelectedUrls().isEmpty()) {
				listener.onListEmpty();
			} else {
				listener.onListNotEmpty();
			}
		}
	}

	private static class ViewHolder {

		private ThreeLineTextView urlText;
		private ImageView selectImage;

	}

	public interface AdapterStateListener {
		void onListEmpty();

		void onListNotEmpty();
	}

}
