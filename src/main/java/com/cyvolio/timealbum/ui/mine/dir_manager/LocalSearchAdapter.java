/*
 * List adapter that shows search results as XLFile rows. Videos and images get a thumbnail loaded
 * through the image loader and no arrow; directories get a folder icon and a visible arrow. The
 * list is held by reference and replaced through setFiles, which also tells the list view to
 * redraw. Row views are reused when possible and tagged with the file they show.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirectory;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.util.List;

public class LocalSearchAdapter extends BaseAdapter {
	/**
	 * Backing list; null is allowed and makes the adapter report zero rows.
	 */
	private List<XLFile> files;

	private LayoutInflater inflater;

	/**
	 * Options shared by every row: the unknown icon shows while loading, for an empty URI and on
	 * failure. Results are cached in memory and on disk and decoded as RGB_565. They fade in over
	 * 800 ms when they come from the network or disk, but not from the memory cache.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.query_dir_unknown)
			.showImageForEmptyUri(R.drawable.query_dir_unknown)
			.showImageOnFail(R.drawable.query_dir_unknown)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(800,
					true, true, false)).build();

	public LocalSearchAdapter(Context context, List<XLFile> files) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.files = files;
	}

	public void setFiles(List<XLFile> list) {
		files = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return files == null ? 0 : files.size();
	}

	public Object getItem(int position) {
		// Returns null when there is no list; with a list, an out-of-range position throws from
		// List.get.
		return files == null ? null : files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final XLFile file = (XLFile) getItem(position);
		if (file == null) {
			return null;
		}
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_localsearch, parent, false);
		}
		// The tag is set on every bind, so a reused view always carries the file it currently
		// shows.
		convertView.setTag(file);

		final ImageView thumb = (ImageView) convertView.findViewById(R.id.localsearch_file_thumb);
		final TextView title = (TextView) convertView.findViewById(R.id.localsearch_file_title);
		final ImageView arrow = (ImageView) convertView.findViewById(R.id.localsearch_arrow);
		// A file that is neither media nor a directory leaves the thumb, title and arrow of a
		// reused view as they were.
		if (file instanceof XLVideo || file instanceof XLImage){
			if (file instanceof XLVideo){
				((XLVideo)file).setShot(true, true);
			}
			arrow.setVisibility(View.GONE);
			title.setText(file.getFileName());
			file.getThumbnailUrl(file.getImageType());
			ImageLoaderUtil.displayImage(file.getThumbnailUrl(2), thumb, displayOptions);
		} else if (file instanceof XLDirectory){
			arrow.setVisibility(View.VISIBLE);
			title.setText(file.getFileName());
			// Cancelling any pending load on a reused view keeps a thumbnail that finishes late
			// from replacing the folder icon.
			ImageLoader.getInstance().cancelDisplayTask(thumb);
			thumb.setImageResource(R.drawable.query_dir_folder);
		}
		return convertView;
	}

}
