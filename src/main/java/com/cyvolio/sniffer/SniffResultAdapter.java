/*
 * Binds sniffed resources into list rows and keeps two pieces of state: createdUrls, the download
 * URLs whose tasks have been created, and checkedItems, a position-keyed selection used while
 * selectMode is on. getView reads both to show each row's download button, created-status label or
 * selection toggle. Single taps reach createTask through DownloadClickListener, and batches go
 * through createCheckedTasks; both skip URLs already in createdUrls and pass the work to
 * SnifferDialogHelper with a callback holding this adapter. checkedItems is first created in
 * setData, so setData must run before clear or any selection method.
 */
package com.cyvolio.sniffer;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget.SimpleCHNTextView;
import com.cyvolio.thundersniffer.sniff.SniffingResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for result list
 */
class SniffResultAdapter extends BaseListAdapter<SniffingResource> {

	/**
	 * View holder
	 */
	class ViewHolder {
		SimpleCHNTextView contentText;
		TextView createTaskStatusText;
		ImageView downloadBtn;
		ImageView iconView;
		TextView formatText;
		TextView sizeText;
		TextView siteText;

		ImageView selectBtn;
	}

	/**
	 * Used to inflate rows and handed to SnifferDialogHelper when tasks are started.
	 */
	private Context context;
	
	// download urls of created tasks
	List<String> createdUrls;
	
	/**
	 * When true, rows without a created task show a selection toggle in place of the download
	 * button.
	 */
	private boolean selectMode;
	/**
	 * Checked flags keyed by list position rather than by URL, so they refer to positions in the
	 * current data.
	 */
	SparseBooleanArray checkedItems;

	@SuppressWarnings("deprecation")
	public SniffResultAdapter(Context context) {
		this.context = context;
		this.createdUrls = new ArrayList<String>();

	}

	/**
	 * A resource whose URL is already recorded is skipped. Otherwise the dialog helper starts
	 * creation and reports back through a CreateTaskCallback that holds this adapter.
	 */
	void createTask(SniffingResource sniffData) {
		if (!createdUrls.contains(sniffData.downloadUrl)) {
			SnifferDialogHelper.getInstance().startCreateTask(context, new CreateTaskCallback(this), sniffData);
		}
	}

	/**
	 * Leaves select mode and drops every checked flag without redrawing; exitSelectMode adds the
	 * redraw.
	 */
	private void resetSelection() {
		selectMode = false;
		checkedItems.clear();
	}

	/**
	 * Uses binary units with two decimals, and Locale.ENGLISH keeps the dot as decimal separator.
	 * Sizes under 1024 print as a bare number with no unit. For example, 1536 gives 1536/1024 =
	 * 1.50, so "1.50KB", and 3221225472 gives "3.00GB".
	 */
	protected String formatSize(long size) {
		final double KB = 1024;
		final double MB = KB * 1024;
		final double GB = MB * 1024;
		String str = "";
		if (size < KB) {
			str = size + "";
		} else if (size < MB) {
			str = String.format(Locale.ENGLISH, "%.2fKB", (double) size / KB);
		} else if (size < GB) {
			str = String.format(Locale.ENGLISH, "%.2fMB", (double) size / KB / KB);
		} else {
			str = String
					.format(Locale.ENGLISH, "%.2fGB", (double) size / KB / KB / KB);
		}

		return str;
	}

	@Override
	public void clear() {
		// The checked flags go along with the items, because they are keyed by position.
		checkedItems.clear();
		super.clear();
	}
	
	// store added task in created list
	public void addCreatedUrl(String url) {
		// A URL already present is ignored, so each is stored once. Only a new URL triggers a
		// redraw, which swaps that row's button for the created status.
		if(!createdUrls.contains(url)){
			createdUrls.add(url);
			this.notifyDataSetChanged();
		}
	}
	
	public void setData(List<SniffingResource> data) {
		// An array that still holds flags is kept, so checked positions carry over into the new
		// data. Otherwise a fresh one is sized to the data, or to 0 for null data.
		if(checkedItems == null || checkedItems.size() == 0){
			checkedItems = new SparseBooleanArray(data == null? 0 : data.size());
		}
		
		super.setData(data);
	}

	//if the current resources' links are all created, return true, otherwise return false
	public boolean allCreated() {
		// Null items are skipped, so an empty list, or one holding only null items, counts as all
		// created.
		for(int index = 0; index < getCount(); index++){
			if(getItem(index)!=null
					&& !createdUrls.contains(getItem(index).downloadUrl)){
				return false;
			}
		}
		
		return true;
	}
	
	//create checked tasks which are selected and not created.
	public void createCheckedTasks() {
		List<SniffingResource> list = new ArrayList<SniffingResource>();
		// A row qualifies only when it has a non-blank URL, is checked and has no created task.
		for(int index = 0; index < getCount(); index++){
			if(getItem(index)!=null){
				String downloadUrl = getItem(index).downloadUrl;
				if(downloadUrl!=null
						&& !downloadUrl.trim().equals("") 
						&& checkedItems.get(index, false) 
						&& !createdUrls.contains(downloadUrl)){
					list.add(getItem(index));
				}
			}
		}
		
		// Nothing starts when no row qualifies. Otherwise all qualifying resources go to the
		// helper in one array with one CreateTasksCallback.
		if(!list.isEmpty()){
			SnifferDialogHelper.getInstance().startCreateTasks(context, new CreateTasksCallback(this), list.toArray(new SniffingResource[list.size()]));
		}
	}
	
	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * True only in select mode, with every position checked and none already created; an empty
	 * list in select mode gives true. selectAll leaves created and null rows unchecked, so a list
	 * containing either never counts as all selected.
	 */
	public boolean isAllSelected() {
		//if select mode is false,return false
		if(!selectMode){
			return false;
		}
		
		for (int index = 0; index < getCount(); index++) {
			if (!checkedItems.get(index, false)){
				return false;
			}
			
			if (getItem(index)!=null){
				if (createdUrls.contains(getItem(index).downloadUrl)){
					//if exists already-created tasks that is checked, return false.
					 return false;
				}
			}
			
		}

		return true;
	}
	
	/**
	 * True in select mode when some checked position holds a non-null item whose URL has no
	 * created task.
	 */
	public boolean hasSelectedPending() {
		//if select mode is false, return false.
		if(!selectMode){
			return false;
		}
		
		for (int index = 0; index < getCount(); index++) {
			if (checkedItems.get(index, false)){
				if(getItem(index)!=null){
					if (!createdUrls.contains(getItem(index).downloadUrl)){
						//if current checked val is true and does not created, return true
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Starts with nothing checked, then redraws so rows show their toggles.
	 */
	public void enterSelectMode() {
		selectMode = true;
		
		checkedItems.clear();
		
		notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder targetHolder;
		// On first use it inflates a row and caches its child views in a ViewHolder stored as the
		// tag. Recycled rows reuse that holder.
		if (convertView == null) {
			targetHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.sniff_optimize_sniff_result_video_item, parent, false);

			targetHolder.contentText = (SimpleCHNTextView)convertView.findViewById(R.id.content);
			targetHolder.downloadBtn = (ImageView) convertView.findViewById(R.id.download_btn);
			targetHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			targetHolder.formatText = (TextView) convertView.findViewById(R.id.resource_format_text);
			targetHolder.sizeText = (TextView) convertView.findViewById(R.id.size_text);
			targetHolder.siteText = (TextView) convertView.findViewById(R.id.site_text);
			targetHolder.selectBtn = (ImageView)convertView.findViewById(R.id.select_btn);
			targetHolder.createTaskStatusText = (TextView) convertView.findViewById(R.id.create_task_status);

			convertView.setTag(targetHolder);
		} else {
			targetHolder = (ViewHolder) convertView.getTag();
		}

		SniffingResource item = getItem(position);
		// For a null item the row is returned unchanged, so a recycled view keeps what it showed
		// before.
		if (item != null) {
			String site = item.downloadUrl;
			// With a known size, the URL follows a separator after the size, as in "1.50KB |
			// <url>". With no size, the size view is hidden and the URL stands alone.
			if (item.fileSize > 0) {
				targetHolder.sizeText.setVisibility(View.VISIBLE);
				String sizeStr = formatSize(item.fileSize);
				targetHolder.sizeText.setText(sizeStr);
				targetHolder.siteText.setText(site != null
						&& !site.trim().equals("") ? " | " + item.downloadUrl
						: "");

			} else {
				targetHolder.sizeText.setVisibility(View.GONE);
				targetHolder.siteText.setText(site != null
						&& !site.trim().equals("") ? item.downloadUrl : "");
			}

			if(null != item.category){
				// a recycled view may still have the format text hidden
				targetHolder.formatText.setVisibility(View.VISIBLE);
				// Each case sets the icon and either the label or its hiding, because recycled
				// rows carry the previous item's values. Cases that upper-case the format need a
				// non-null format.
				switch (item.category) {
				case VIDEO:
					targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_video);
					targetHolder.formatText.setText(item.format.toUpperCase());
					break;
				case AUDIO:
					targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_music);
					targetHolder.formatText.setText(item.format.toUpperCase());
					break;
				case DOCUMENT:
					targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_text);
					targetHolder.formatText.setText(item.format.toUpperCase());
					break;
				case ARCHIVE:
					targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_zip);
					targetHolder.formatText.setVisibility(View.GONE);
					break;
				case SOFTWARE:
					targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_apk);
					targetHolder.formatText.setText(item.format.toUpperCase());
					break;
				case BT:
					// Only the exact lower-case format "magnet" gets the magnet icon and a label.
					// Any other BT format shows the torrent icon with no label.
					if("magnet".equals(item.format)){
						targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_magnet);
						targetHolder.formatText.setText(item.format.toUpperCase());
					} else {
						targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_torrent);
						targetHolder.formatText.setVisibility(View.GONE);
					}
					break;
				case NONE:
					targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_other);
					targetHolder.formatText.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			} else {
				targetHolder.iconView.setImageResource(R.drawable.sniff_optimize_ic_dl_other);
				targetHolder.formatText.setVisibility(View.GONE);
			}

			targetHolder.contentText.setText(item.resourceName);
			// The tag carries the URL that DownloadClickListener tests for blankness. A new
			// listener is bound on every bind so it points at this row's item.
			targetHolder.downloadBtn
					.setImageResource(SnifferConfig.downloadEnabled ? R.drawable.sniff_optimize_sniff_result_download_selector
							: R.drawable.sniff_optimize_ic_content_copy_grey);
			targetHolder.downloadBtn.setTag(item.downloadUrl);
			targetHolder.downloadBtn.setOnClickListener(new DownloadClickListener(this, item));
			
			// A created row shows only the status label in either mode, so it offers no toggle to
			// select it.
			if (createdUrls.contains(item.downloadUrl)) {
				targetHolder.downloadBtn.setVisibility(View.GONE);
				targetHolder.createTaskStatusText.setVisibility(View.VISIBLE);
				targetHolder.selectBtn.setVisibility(View.GONE);
			} else{
				if (selectMode) {
					targetHolder.downloadBtn.setVisibility(View.GONE);
					targetHolder.createTaskStatusText.setVisibility(View.GONE);
					targetHolder.selectBtn.setVisibility(View.VISIBLE);
					// Positions never set read as false.
					targetHolder.selectBtn.setSelected(checkedItems.get(position));
					targetHolder.selectBtn
							.setOnClickListener(new SelectClickListener(
									this, position));
				} else {
					targetHolder.downloadBtn.setVisibility(View.VISIBLE);
					targetHolder.createTaskStatusText.setVisibility(View.GONE);
					targetHolder.selectBtn.setVisibility(View.GONE);
					// Detaching keeps a hidden toggle from holding a stale position.
					targetHolder.selectBtn.setOnClickListener(null);
				}
			}
		}

		return convertView;
	}
	
	public void exitSelectMode() {
		resetSelection();
		notifyDataSetChanged();
	}
	
	/**
	 * Enters select mode and checks every non-null row not yet created. Flags that are already set
	 * stay as they are.
	 */
	public void selectAll() {
		selectMode = true;
		for(int index = 0; index < getCount(); index++){
			if(getItem(index)!= null && !createdUrls.contains(getItem(index).downloadUrl)){
				checkedItems.put(index, true);
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Stays in select mode and writes false at every position instead of clearing, so each
	 * position gets an explicit entry.
	 */
	public void deselectAll() {
		selectMode = true;
		for(int index = 0; index < getCount(); index++){
			checkedItems.put(index, false);
		}
		
		notifyDataSetChanged();
	}
}
