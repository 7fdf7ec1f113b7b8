/*
 * Binds a directory's child nodes to ListView rows, each showing a thumbnail or type icon, the
 * name, a size for files, and a trailing arrow or selection mark. The node list and the
 * selected-node list are kept by reference from the caller, so toggleSelection edits the caller's
 * selection directly. Image and video rows load remote thumbnails through the image loader with
 * fixed placeholder options. Other rows get a static icon and cancel any pending load on the
 * reused view. getThumbRect uses the stored ListView to locate an image row's thumbnail on screen.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideoWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	private List<DirTreeNode> dirChildren = new ArrayList<DirTreeNode>();
	private LayoutInflater inflater;
	/**
	 * When true, every row shows a selection mark driven by selectedNodes. setSelectMode does not
	 * notify, so callers must refresh the list after changing it.
	 */
	private boolean selectMode = false;
	private List<DirTreeNode> selectedNodes;
	/**
	 * Shared by all video rows. RGB_565 stores two bytes per pixel instead of four. The 800 ms
	 * fade runs for network and disk loads but not for memory-cache hits, so cached rows appear at
	 * once.
	 */
	private DisplayImageOptions videoThumbOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.query_dir_video_default)
	.showImageForEmptyUri(R.drawable.query_dir_video_default)
	.showImageOnFail(R.drawable.query_dir_video_default)
	.cacheInMemory(true)//缓存在内存
	.cacheOnDisk(true)//在sd卡上缓存
	.bitmapConfig(Bitmap.Config.RGB_565)//存储方式
	.considerExifParams(true)
	 .displayer(new FadeInBitmapDisplayer(800, true, true, false))
	.build();

	private DisplayImageOptions picThumbOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.query_dir_pic_default)
	.showImageForEmptyUri(R.drawable.query_dir_pic_default)
	.showImageOnFail(R.drawable.query_dir_pic_default)
	.cacheInMemory(true)//缓存在内存
	.cacheOnDisk(true)//在sd卡上缓存
	.bitmapConfig(Bitmap.Config.RGB_565)//存储方式
	.considerExifParams(true)
	.displayer(new FadeInBitmapDisplayer(800, true, true, false))
	.build();

	private ListView listView;

	public FileListAdapter(Context context, ListView listView, List<DirTreeNode> dirChildren, List<DirTreeNode> selectedNodes)
	{
		this.listView = listView;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dirChildren = dirChildren;
		this.selectedNodes = selectedNodes;
	}


	@Override
	public int getCount() {
		return dirChildren.size();
	}

	@Override
	public Object getItem(int position) {
		return dirChildren.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectMode(boolean on)
	{
		this.selectMode = on;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public class FileViewHolder
	{
		public ImageView thumbView;
		public TextView descView;
		public TextView sizeView;
		public ImageView arrowView;

		/**
		 * Cancels any thumbnail load still bound to this recycled ImageView first; otherwise a
		 * late download for the row's previous item could overwrite the icon.
		 */
		public void setIcon(int resId)
		{
			ImageLoader.getInstance().cancelDisplayTask(thumbView);
			thumbView.setImageResource(resId);
		}

		public void loadImageThumb(XLFile image, DisplayImageOptions options)
		{

			ImageLoaderUtil.displayImage(image.getThumbnailUrl(2), thumbView, options);

		}

		public void loadVideoThumb(XLFile video, DisplayImageOptions options)
		{
			ImageLoaderUtil.displayImage(video.getThumbnailUrl(2), thumbView, options);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For a reused view, this fresh holder is replaced by the one stored in the view's tag,
		// which already points at that row's child views.
		FileViewHolder holder = new FileViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mine_query_dir_file_child_item,
					null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_file_thumb);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_file_desc);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tv_file_size);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}


		DirTreeNode node = (DirTreeNode) getItem(position);
		holder.descView.setText(node.getName());
		// attribute 2: a file rather than a folder
		if(node.getAttribute() == 2)
		{
			int fileType = FileTypeHelper.getFileType(node.getName());
			// Type 5 is loaded as an image and type 2 as a video, both with remote thumbnails.
			// Every other type, including 3, gets the static icon from FileTypeHelper.
			if(5 == fileType)
			{
				// Built only to produce a thumbnail URL from the current device, path and size.
				XLImageWithoutId xlImage = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
				xlImage.setFileSize(node.getSize());
				xlImage.setFilePath(node.getPath());
				holder.loadImageThumb(xlImage, picThumbOptions);
			}
			else if(2 == fileType)
			{
				// Unlike the image case, the row position is passed as the id, and setShot is
				// applied before loadVideoThumb builds the URL.
				XLVideoWithoutId xlVideo = new XLVideoWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), position);
				xlVideo.setFileSize(node.getSize());
				xlVideo.setFilePath(node.getPath());
				xlVideo.setShot(true, true);
				holder.loadVideoThumb(xlVideo, videoThumbOptions);
			}
			else if(3 == fileType)
			{
				holder.setIcon(FileTypeHelper.getIconResId(node.getName()));
			}
			else {
				holder.setIcon(FileTypeHelper.getIconResId(node.getName()));
			}
			// Visibility is set in both branches because a recycled row may come from a folder
			// whose size view was hidden.
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(FileSizeFormat.format(node.getSize()));
		}
		else {
			holder.setIcon(R.drawable.query_dir_folder);
			holder.sizeView.setVisibility(View.GONE);
		}
		// In select mode folders and files alike show the selector. Its state comes from
		// selectedNodes.contains, so it relies on DirTreeNode equality.
		if(selectMode)
		{
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.arrowView.setImageResource(R.drawable.btn_select_selector);
			holder.arrowView.setSelected(selectedNodes.contains(node));
		}
		else {
			if (node.getAttribute() == 2) {
				holder.arrowView.setVisibility(View.GONE);
			} else {
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.arrowView.setImageResource(R.drawable.arrow);
			}
		}

		return convertView;
	}

	/**
	 * Flips membership of the node at position in the shared selection and updates only this
	 * holder's mark, without notifying the adapter. Returns the new state; for example, it returns
	 * true when the node was not selected before.
	 */
	public boolean toggleSelection(FileViewHolder holder, int position) {
		DirTreeNode node = (DirTreeNode) dirChildren.get(position);
		boolean isSelected;
		if(selectedNodes.contains(node))
		{
			selectedNodes.remove(node);
			isSelected = false;
			holder.arrowView.setSelected(isSelected);
		}
		else {
			selectedNodes.add(node);
			isSelected = true;
			holder.arrowView.setSelected(isSelected);
		}
		return isSelected;
	}

	/**
	 * Matches extensions first on the lowercased name, so "Report.PDF" gets the pdf icon. The
	 * spreadsheet check accepts names ending in "xlsx" with no dot. Otherwise the FileTypeHelper
	 * type decides, with the unknown icon as the default.
	 */
	int iconForFile(String name)
	{
		int icon = R.drawable.query_dir_unknown;
		String lowerName = name.toLowerCase();
		if (lowerName.endsWith(".pdf")) {
			icon = R.drawable.query_dir_pdf;
		} else if(lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")) {
			icon = R.drawable.query_dir_ppt;
		} else if(lowerName.endsWith(".rar")) {
			icon = R.drawable.query_dir_rar;
		} else if(lowerName.endsWith(".txt")) {
			icon = R.drawable.query_dir_txt;
		}else if(lowerName.endsWith(".xls") || lowerName.endsWith("xlsx")) {
			icon = R.drawable.query_dir_xls;
		} else if(lowerName.endsWith(".zip")) {
			icon = R.drawable.query_dir_zip;
		} else {
			switch (FileTypeHelper.getFileType(name)) {
			case 3:
				icon = R.drawable.query_dir_audio;
				break;
			case 5:
				icon = R.drawable.query_dir_pic_default;
				break;
			case 4:
				icon = R.drawable.query_dir_doc;
				break;
			case 2:
				icon = R.drawable.query_dir_video_default;
				break;
			default:
				break;
			}
		}
		return icon;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	/**
	 * The argument is used as an adapter position. The method returns null unless that row is
	 * visible, has type 5, and contains a thumbnail view.
	 */
	public Rect getThumbRect(int firstVisiblePosition) {
		if(firstVisiblePosition < listView.getFirstVisiblePosition() || firstVisiblePosition > listView.getLastVisiblePosition())
		{
			return null;
		}
		DirTreeNode node = (DirTreeNode) getItem(firstVisiblePosition);
		int fileType = FileTypeHelper.getFileType(node.getName());
		if(5 != fileType)
		{
			return null;
		}

		// Converts the adapter position to a child index: position 7 with first visible row 5 uses
		// child 2.
		View parent = listView.getChildAt(firstVisiblePosition-listView.getFirstVisiblePosition());
		View view = parent.findViewById(R.id.iv_file_thumb);
		if(view == null)
		{
			return null;
		}

		int[] location = new int[2];
		// Screen coordinates: location (40, 300) on a 100 by 80 view gives Rect(40, 300, 140,
		// 380).
		view.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0]+view.getWidth(), location[1]+view.getHeight());
		return rect;
	}
}
