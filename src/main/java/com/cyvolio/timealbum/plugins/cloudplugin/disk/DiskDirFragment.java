/*
 * Shows the folders and files of the current remote storage device in a pull-to-refresh list, and
 * lets the user browse, open, select, delete, rename, download and upload. Navigation state is the
 * pair currentPath and dirLevel. Level 0 lists the root entries from
 * RemoteDirBuffer.getCurrentFiles. Deeper levels first show a cached listing from
 * RemoteDirBuffer.get, then send a DirQueryRequest whose QueryDirCallback gets the result. Each
 * change to the list, the selection or the mode goes through refreshView, which corrects dirLevel
 * from the path, rebuilds selectedItems and updates the empty view, title, bottom bar and top bar.
 * Listener classes get this fragment and call back into its package-private members.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.library.pulltorefresh.ILoadingLayout;
import com.cyvolio.library.pulltorefresh.PullToRefreshListView;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideoWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DirQueryRequest;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.NewFolderDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.RenameDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.RemoteDirBuffer;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.ThumbnailLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.FileSelectActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.DirEntryComparator;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 网络磁盘目录浏览界面
 */
public class DiskDirFragment extends DiskBaseFragment {
	
	// 接收文件路径（子目录），Json字符串key
	public static final String RECEIVE_DIR_PATH = "receive_dir_path";
	// 接收文件路径（文件），Json字符串key
	public static final String RECEIVE_FILE_PATH = "receive_file_path";
	
	/**
	 * Labels for the three-entry menu built by showSaveDeleteRenameMenu; DELETE_RENAME_ITEMS is
	 * the same list without its first entry and backs showDeleteRenameMenu.
	 */
	static final String[] SAVE_DELETE_RENAME_ITEMS = {"保存到手机", "删除", "重命名"};
	static final String[] DELETE_RENAME_ITEMS = {"删除", "重命名"};
	
	// 查询目录时的排序方式
	DirEntryComparator fileComparator;
	
	// 正在查询目录的设备
	XLDevice device;

	/**
	 * listFrame and errorInfoLayout are switched against each other by showErrorState; emptyView
	 * is attached to the list only while fileList is empty.
	 */
	private View listFrame, errorInfoLayout, emptyView;
	
	private TextView errorTipView, errorActionView, emptyActionView;
	private ImageView errorIconView;
	
	PullToRefreshListView refreshListView;
	private ListView listView;
	
	private BottomBar bottomBar;

	private NewFolderDialog newFolderDialog;
	/**
	 * A RenameDialog used by showDownloadDialog; it is created on first use and reused, and gets
	 * the file to act on before each show.
	 */
	private RenameDialog downloadTaskDialog;
	/**
	 * deleteDialog is created lazily by confirmDelete and reused; its OK listener is replaced on
	 * every call, so it acts on the latest item.
	 */
	DeleteConfirmDialog deleteDialog, confirmDialog;
	
	/**
	 * Both menus are built once; title and click listener are reset on every show, so one instance
	 * serves all items.
	 */
	TextListDialog folderOperateMenu, fileOperateMenu;

	/**
	 * Null at the root; below it, the remote path of the shown directory, which navigateUp
	 * shortens at its last "/".
	 */
	String currentPath;
	/**
	 * Entry name, not a full path, to scroll to after the next listing; set by onNavigateFromJson,
	 * then consumed and cleared by scrollToPendingItem, and cleared when the root is reloaded.
	 */
	private String pendingSelectPath;
	
	/**
	 * 0 means the root list; each opened directory adds one, navigateUp subtracts one, and
	 * refreshView overwrites it with computeDirLevel when the two disagree. Editing, new folders
	 * and the bottom bar need a value of at least 1.
	 */
	int dirLevel;
	
	List<RemoteFileItem> fileList;
	private FileListAdapter adapter;
	
	/**
	 * Indexes into fileList, so they are valid only for its current order; selectedItems is
	 * rebuilt from them in refreshView.
	 */
	Set<Integer> selectedPositions;
	List<RemoteFileItem> selectedItems;
	/**
	 * Changed only by enterSelectMode and leaveSelectMode; while true, rows show check boxes
	 * instead of menu buttons.
	 */
	boolean selectMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The collections are created here, before any view exists, so the adapter and refreshView
		// never meet a null list.
		fileComparator = new DirEntryComparator();
		fileList = new LinkedList<RemoteFileItem>();
		selectedPositions = new HashSet<Integer>();
		selectedItems = new LinkedList<RemoteFileItem>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are only looked up here; adapter, listeners and bottom-bar items are attached in
		// onActivityCreated.
		View rootView = inflater.inflate(R.layout.fragment_cloud_tab_disk, container, false);
		
		bottomBar = (BottomBar) rootView.findViewById(R.id.bb_mydisk);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_files_list);
		listView = refreshListView.getRefreshableView();
		
		listFrame = rootView.findViewById(R.id.ll_frame_listview);
		errorInfoLayout = rootView.findViewById(R.id.ll_error_info);
		errorTipView = (TextView) rootView.findViewById(R.id.tv_error_tip);
		errorActionView = (TextView) rootView.findViewById(R.id.tv_error_action);
		errorIconView = (ImageView) rootView.findViewById(R.id.iv_error_icon);
		
		emptyView = rootView.findViewById(R.id.ll_empty_view);
		emptyActionView = (TextView) rootView.findViewById(R.id.tv_empty_action);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// refreshView uses adapter and bottomBar, so both are set up before initState runs.
		setupListView();
		setupBottomBar();
		setupPullRefresh();
		initState();
	}

	@Override
	protected void reloadDirectory() {
		// The device is read again here so that loadDir and computeDirLevel use the device chosen
		// now; when offline nothing is reset and only a toast is shown.
		device = XZBDeviceManager.getInstance().getCurrentDevice();
		if (DiskConnectionChecker.isConnected()) {// 当前设备在线，刷新根目录
			// Path and level are reset before leaveSelectMode, so at level 0 it does not insert
			// the upload entry; loadRootDir then replaces the list.
			currentPath = null;
			dirLevel = 0;
			leaveSelectMode();
			loadRootDir();
		} else {
			// 当前设备离线，无法刷新
			ToastUtil.getInstance().show(getString(R.string.cloud_tip_disk_not_connect));
		}
	}

	@Override
	protected void showErrorState(int state, int icon, String tip, String action,
			View.OnClickListener actionListener, String action2, 
			View.OnClickListener actionListener2) {
		// State 0 shows the list; any other value shows the error panel with up to two actions and
		// an optional icon.
		if (state == 0) {
			listFrame.setVisibility(View.VISIBLE);
			errorInfoLayout.setVisibility(View.GONE);
		} else {
			listFrame.setVisibility(View.GONE);
			errorInfoLayout.setVisibility(View.VISIBLE);
			errorTipView.setText(tip);
			
			// Action1
			if (TextUtils.isEmpty(action)) {
				// An empty action label hides the view but keeps its space, since INVISIBLE is
				// used rather than GONE.
				errorActionView.setVisibility(View.INVISIBLE);
			} else {
				errorActionView.setVisibility(View.VISIBLE);
				errorActionView.setText(action);
				errorActionView.setOnClickListener(actionListener);
			}
			
			// Action2
			TextView errorActionView2 = (TextView) errorInfoLayout.findViewById(R.id.tv_error_action_2);
			if (TextUtils.isEmpty(action2)) {
				errorActionView2.setVisibility(View.INVISIBLE);
			} else {
				errorActionView2.setVisibility(View.VISIBLE);
				errorActionView2.setText(action2);
				errorActionView2.setOnClickListener(actionListener2);
			}
			
			// A resource id of 0 or less hides the icon.
			if (icon > 0) {
				errorIconView.setVisibility(View.VISIBLE);
				errorIconView.setImageResource(icon);
			} else {
				errorIconView.setVisibility(View.GONE);
			}
			
			// Any error state drops navigation back to the root and leaves select mode, so the
			// next reload starts from the root list.
			currentPath = null;
			dirLevel = 0;
			leaveSelectMode();
		}
		
	}

	private void setupPullRefresh() {
		// Only the pull-down header gets these labels.
		ILoadingLayout proxy = refreshListView
				.getLoadingLayoutProxy(true, false);
		proxy.setPullLabel(getString(R.string.down_pull_refresh));
		proxy.setRefreshingLabel(getString(R.string.refreshing));
		proxy.setReleaseLabel(getString(R.string.release_refresh));
		
		refreshListView.setOnRefreshListener(new DirPullRefreshListener(DiskDirFragment.this));
		
		// 设置空列表的点击事件
		emptyActionView.setOnClickListener(new FolderButtonClickListener(DiskDirFragment.this));
		
		// Set here first; refreshView later detaches it whenever fileList has entries.
		refreshListView.setEmptyView(emptyView);
	}

	private void setupListView() {
		adapter = new FileListAdapter();
		refreshListView.setAdapter(adapter);
		// Item clicks go through the pull-to-refresh wrapper, while long clicks are set on the
		// inner ListView.
		refreshListView.setOnItemClickListener(new FileItemClickListener(DiskDirFragment.this));
		listView.setOnItemLongClickListener(new FileItemLongClickListener(DiskDirFragment.this));
	}

	class FileListAdapter extends BaseAdapter {
		/**
		 * Handed to the listener classes that take this adapter, which reach the fragment through
		 * it.
		 */
		final DiskDirFragment fragment = DiskDirFragment.this;

		private FileListAdapter() {
		}

		@Override
		public int getCount() {
			// loadRootDir puts an empty list in place of a missing buffer, so fileList stays non-null.
			return fileList != null ? fileList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return fileList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever the list is reordered or the
			// upload entry is added or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FileItemHolder holder;
			// Rows are recycled with their holder kept in the tag, so each branch below must set
			// the visibility of every field it uses.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_cloud_tab_file_info, null);
				holder = new FileItemHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
				holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_file_infos);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_file_name);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_file_date);
				holder.menuButton = (ImageView) convertView.findViewById(R.id.iv_popup_menu);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_file);
				convertView.setTag(holder);
			} else {
				holder = (FileItemHolder) convertView.getTag();
			}
			
			// 设置通用项目
			RemoteFileItem item = fileList.get(position);
			// Only the upload entry (type 0) gets a distinct name colour; every other row is reset
			// to black, as recycled rows may carry the other colour.
			if (item.getType() == 0) {
				
				holder.nameView.setTextColor(getResources().getColor(
						R.color.text_look_over_color));
			} else {
				holder.nameView.setTextColor(getResources().getColor(
						R.color.color_black));
			}
			
			// 设置特有项目
			switch (item.getType()) {
			// Hides date, menu and check box; bindItemInfo shows the date again when the row is
			// reused for a real entry.
			case 0:// 上传到当前目录
				ThumbnailLoader.setDrawable(R.drawable.icon_cloud_upload_doc, holder.icon);
				holder.nameView.setText(getString(R.string.upload_file_to_dir));
				holder.dateView.setVisibility(View.GONE);
				holder.menuButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.GONE);
				break;
			case 11:// 磁盘
				ThumbnailLoader.setDrawable(R.drawable.query_dir_disk, holder.icon);
				bindItemInfo(position, holder, item);
				break;
			case 12:// 文件夹
				ThumbnailLoader.setDrawable(R.drawable.query_dir_folder, holder.icon);
				bindItemInfo(position, holder, item);
				break;
			case 13:// 文件
				// For file types 5 and 2 a temporary XLImageWithoutId or XLVideoWithoutId is built
				// only to carry path and size and produce a thumbnail URL; other files get a
				// static icon chosen from the name.
				if (FileTypeHelper.getFileType(item.getName()) == 5) {
					XLImageWithoutId newImage = new XLImageWithoutId(XZBDeviceManager
							.getInstance().getCurrentDevice(), -1);
					newImage.setFileSize(item.getSize());
					newImage.setFilePath(item.getPath());
					ThumbnailLoader.load(newImage.getThumbnailUrl(2),
							holder.icon, 0);
				} else if (FileTypeHelper.getFileType(item.getName()) == 2) {
					XLVideoWithoutId newVideo = new XLVideoWithoutId(XZBDeviceManager
							.getInstance().getCurrentDevice(), position);
					newVideo.setFileSize(item.getSize());
					newVideo.setFilePath(item.getPath());
					newVideo.setShot(true, true);
					ThumbnailLoader.load(newVideo.getThumbnailUrl(2),
							holder.icon, 1);
				} else {
					ThumbnailLoader.setDrawable(FileTypeHelper.getIconResId(item.getName()), holder.icon);
				}
				bindItemInfo(position, holder, item);
				break;
			default:
				break;
			}
			
			return convertView;
		}
		
		private void bindItemInfo(int position, FileItemHolder holder, RemoteFileItem item) {
			holder.nameView.setText(item.getName());
			holder.dateView.setVisibility(View.VISIBLE);
			// A disk row shows used and total size joined by "/"; other rows show the modification
			// time, taken as milliseconds, in the yyyy/MM/dd HH:mm pattern.
			if (item.getType() == 11) {// 设备磁盘使用情况
				String usedSpace = SystemInfoUtils.formatFileSize(item.getSize(), 2);
				String totalSpace = SystemInfoUtils.formatFileSize(item.getTotalSize(), 2);
				holder.dateView.setText(usedSpace + "/" + totalSpace);
			} else {// 最近修改日期
				String date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(item.getTime()));
				holder.dateView.setText(date);
			}
			// The check box state comes from selectedPositions by row position, so those positions
			// must match the current fileList.
			if (selectMode) {
				holder.menuButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setChecked(selectedPositions.contains(position));
			} else {// 不是选择模式，正常的菜单项等
				// Disks and the protected level-1 directories get no menu button, which keeps them
				// from the delete and rename menu; the listener is still set.
				if (item.getType() == 11
						|| isSpecialDir(item.getPath())) {
					holder.menuButton.setVisibility(View.GONE);
				} else {
					holder.menuButton.setVisibility(View.VISIBLE);
				}
				holder.checkBox.setVisibility(View.GONE);
				holder.menuButton.setOnClickListener(new DirItemClickListener(this, item));
			}
		}
		
		/**
		 * 显示删除和重命名等菜单
		 */
		final void showDeleteRenameMenu(RemoteFileItem item) {
			if (folderOperateMenu == null) {
				folderOperateMenu = new TextListDialog(activity,
						Arrays.asList(DELETE_RENAME_ITEMS),
						getString(R.string.operate_menu));
			}
			
			String title;
			if (item.getType() == 12) {
				title = getString(R.string.cloud_menu_title_dir);
			} else {
				title = getString(R.string.cloud_menu_title_file);
			}
			
			// The title resource is used as a format string with the item name as its argument.
			folderOperateMenu.setDialogTitle(String.format(title, item.getName()));
			folderOperateMenu.setItemClickListener(new DirFileMenuListener(this, item));
			folderOperateMenu.show();
		}

		/**
		 * 显示“保存到手机”等菜单
		 */
		final void showSaveDeleteRenameMenu(RemoteFileItem item) {
			if (fileOperateMenu == null) {
				fileOperateMenu = new TextListDialog(activity,
						Arrays.asList(SAVE_DELETE_RENAME_ITEMS),
						getString(R.string.operate_menu));
			}
			
			String title;
			// Type 12 gets the directory title; every other type, including disks, gets the file
			// title.
			if (item.getType() == 12) {
				title = getString(R.string.cloud_menu_title_dir);
			} else {
				title = getString(R.string.cloud_menu_title_file);
			}
			
			fileOperateMenu.setDialogTitle(String.format(title, item.getName()));
			fileOperateMenu.setItemClickListener(new DirMenuListener(this, item));
			fileOperateMenu.show();
		}
		
		final void showDownloadDialog(RemoteFileItem createFileItem) {
			if (downloadTaskDialog == null) {
				downloadTaskDialog = new RenameDialog(activity, new RenameCallback(this));
			}
			
			// Uses the fragment's device field, set in reloadDirectory, not a fresh device lookup.
			AlbumFile xlFile = new AlbumFile(device, createFileItem.getPath(), createFileItem.getSize());
			// show(xlFile) hands the file to the dialog before show() displays it, so the order of
			// these two calls matters.
			downloadTaskDialog.show(xlFile);
			downloadTaskDialog.show();
		}
		
		final void confirmDelete(RemoteFileItem item) {
			// 只有目录和文件才能删除
			if (item.getType() == 12
					|| item.getType() == 13) {
				if (deleteDialog == null) {
					deleteDialog = new DeleteConfirmDialog(activity, 3);
				}
				
				// 显示上下文提示
				if (item.getType() == 12) {
					deleteDialog.tipInfo.setText(String.format(getString(R.string.cloud_delete_dir_confirm), item.getName()));
				} else {
					deleteDialog.tipInfo.setText(String.format(getString(R.string.cloud_delete_file_confirm), item.getName()));
				}
				// 设置按钮监听
				deleteDialog.okButton.setOnClickListener(new DeleteClickListener(this, item));
				
				deleteDialog.show();
			} else {
				ToastUtil.getInstance().show(getString(R.string.cloud_cannot_delete_disk));
			}
		}

		final void saveToPhone(RemoteFileItem item) {
			// Only a single file is queued, as a one-element list for XLDownloadManager;
			// directories get a toast. The local list hides the fileList field.
			if (item.getType() == 13) {
				List<XLFile> fileList = new ArrayList<XLFile>();
				fileList.add(new AlbumFile(device, item.getPath(), item.getSize()));
				XLDownloadManager.getInstance().addFiles(fileList);
			} else {
				ToastUtil.getInstance().show(getString(R.string.cloud_select_not_support_save_dir));
			}
		}
		
		private class FileItemHolder {
			ImageView icon;
			LinearLayout infoLayout;
			TextView nameView;
			TextView dateView;
			ImageView menuButton;
			CheckBox checkBox;
		}
		
	}
	
	void openItem(int position) {
		RemoteFileItem item = fileList.get(position);
		// Disks and directories are entered: the path becomes the item's path and the level rises
		// by one, e.g. opening /a/b from /a at level 1 gives level 2 and a loadDir of /a/b.
		if (item.getType() == 11
				|| item.getType() == 12) {
			currentPath = item.getPath();
			dirLevel++;
			
			reloadCurrentDir();
		} else if (item.getType() == 13) {
			int fileType = FileTypeHelper.getFileType(item.getName());
			AlbumFile albumFile = new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), item.getPath(), item.getSize());
			// The file type from the name picks the preview: 2 video, 4 other file, 5 image list,
			// anything else document.
			switch (fileType) {
			case 2:
				RemoteFilePreviewUtil.openVideo(activity, albumFile);
				break;
			case 4:
				RemoteFilePreviewUtil.openOtherFile(activity, albumFile);
				break;
			case 5:
				// The image list is built from every entry of fileList in display order, with the
				// tapped file as the start.
				List<XLFile> imageFiles = new ArrayList<XLFile>();
				for (RemoteFileItem remoteItem : fileList) {
					imageFiles.add(new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(),
							remoteItem.getPath(), remoteItem.getSize()));
				}
				RemoteFilePreviewUtil.openImageList(activity, albumFile, imageFiles);
				break;
			default:
				RemoteFilePreviewUtil.openDocument(activity, albumFile);
				break;
			}
		} else if (item.getType() == 0) {
			launchUploadPicker();
		}
	}
	
	final void launchUploadPicker() {
		Intent intent = new Intent(activity, FileSelectActivity.class);
		// The picker gets select type 3, the current path as upload target and the current title
		// as its display name.
		intent.putExtra("select_file_type", 3);
		intent.putExtra("upload_to_path", currentPath);
		intent.putExtra("upload_to_path_name", getCurrentTitle());
		startActivity(intent);
	}
	
	private void setupBottomBar() {
		// The bar shows the factory's actions first, then download and delete, in order of
		// addition; each is wrapped so it acts on the current selection.
		List<EditAction> list = ActionFactory.createActionList();
		DirDownloadSelectionCallback downloadAction = new DirDownloadSelectionCallback(DiskDirFragment.this,
				R.drawable.btn_download_selector, R.string.download_to_phone);
		DirDeleteSelectionCallback deleteAction = new DirDeleteSelectionCallback(DiskDirFragment.this,
				R.drawable.btn_delete_selector, R.string.delete);
		list.add(downloadAction);
		list.add(deleteAction);
		for (EditAction action : list) {
			bottomBar
					.addItem(action.getIconRes(), action.getTextRes(),
							new SelectionActionClickListener(
									DiskDirFragment.this, action));
		}
	}
	
	private String getCurrentTitle() {
		RemoteFilePathUtil pathHelper = RemoteFilePathUtil.getInstance();
		String title = pathHelper.getDisplayName(currentPath);
		// Level 0 uses the root title, deeper levels the display name of the path.
		if (dirLevel < 1) {
			title = getString(R.string.cloud_root_menu);
		} else if (dirLevel == 1) {// 磁盘目录
			// At level 1 the name is replaced by the model of a RemoteDevice whose box id equals
			// the current device id and whose hardware version equals currentPath; any exception,
			// such as a null id, keeps the display name. The loop variable hides the device field.
			try {
				List<XLDevice> deviceList = XZBDeviceManager.getInstance().getDeviceList();
				for (XLDevice device : deviceList) {
					if (device instanceof RemoteDevice) {
						RemoteDevice nas = (RemoteDevice) device;
						String deviceId = XZBDeviceManager.getInstance().getCurrentDeviceId();
						if (deviceId.equals(nas.getBoxId())
								&& currentPath.equals(nas.getHardwareVersion())) {
							// 显示具体的型号
							title = nas.getDeviceModel();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return title;
	}
	
	private void updateTopBar() {
		if (selectMode) {
			// Top-bar state 2 is select mode without loading, 1 has a back key below the root, and
			// 0 is the root; editing is allowed only below the root.
			viewCallback.setStateAndLoading(2, false);
		} else {
			if (dirLevel > 0) {// 不是根目录，显示返回键
				viewCallback.setStateAndLoading(1, true);
			} else {// 在根目录，不需要退格
				viewCallback.setStateAndLoading(0, true);
			}
		}
		
		if (dirLevel < 1) {
			viewCallback.setEditable(false);
		} else {
			viewCallback.setEditable(true);
		}
	}
	
	final void refreshView() {
		// Does nothing until viewCallback is set, so calls made earlier change no views and leave
		// selectedItems as it was.
		if (viewCallback != null) {
			XLLog.d(TAG, "目录层级为:" + dirLevel + ";当前目录为:" + currentPath);
			try {
				// The stored level is corrected from the path; if that fails the stored value
				// stays.
				int realDirLevel = computeDirLevel();
				if (dirLevel != realDirLevel) {// 发生不匹配情况，需要重新计算
					XLLog.warn(TAG, "目录层级结构异常~~~当前记录的层级为:" + dirLevel + ";计算出的层级为:" + realDirLevel);
					dirLevel = realDirLevel;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 只剩“上传到当前目录”一项时按空列表处理
			if (fileList.size() == 1 && fileList.get(0).getType() == 0) {
				fileList.clear();
			}
			// 设置文件列表
			if (fileList.size() == 0) {
				refreshListView.setEmptyView(emptyView);
				if (dirLevel == 0) {// 在根目录
					emptyActionView.setVisibility(View.GONE);
				} else {
					emptyActionView.setVisibility(View.VISIBLE);
				}
			} else {
				refreshListView.setEmptyView(null);
			}
			adapter.notifyDataSetChanged();
			// 重新计算已选数据
			selectedItems.clear();
			// selectedItems is rebuilt from scratch each time, so every stored position must be
			// within fileList's size.
			for (int postion : selectedPositions) {
				selectedItems.add(fileList.get(postion));
			}
			
			// The counts decide the select-all label; in select mode the title shows selected and
			// total, e.g. 3 and 10.
			boolean isSelectAll = (selectedPositions.size() == fileList.size());
			// 设置标题和已选
			if (selectMode) {
				viewCallback.setTitle(String.format(
						getString(R.string.cloud_selected_count),
						selectedPositions.size(), fileList.size()));
				
				viewCallback
					.setEmptyText(isSelectAll ? getString(R.string.cloud_no_select)
							: getString(R.string.cloud_all_select));
			} else {
				viewCallback.setTitle(getCurrentTitle());
			}
			
			// 设置底部功能栏
			if (selectedItems.size() == 0 || dirLevel < 1) {
				bottomBar.setItemsEnabled(false);
			} else {
				bottomBar.setItemsEnabled(true);
			}
			
			// 更新标题栏布局
			updateTopBar();
		}
	}
	
	void enterSelectMode(int firstSelectedPosition) {
		// 去除第一条“上传到当前目录”
		while (dirLevel > 0 && fileList.size() > 0 && fileList.get(0).getType() == 0) {
			fileList.remove(0);
			firstSelectedPosition--;
		}
		
		this.selectMode = true;
		selectedPositions.clear();
		if (firstSelectedPosition >= 0) {
			selectedPositions.add(firstSelectedPosition);
		}
		
		refreshView();
		bottomBar.setVisibility(View.VISIBLE);
		viewCallback.setLoading(false);
	}
	
	private void startSelectMode() {
		this.enterSelectMode(-1);
	}
	
	final void leaveSelectMode() {
		if (dirLevel > 0) {// 不是根目录，增加所有目录的第一条
			// Leading upload entries are removed before exactly one is inserted, so repeated calls
			// never stack them; at the root none is added.
			while (fileList.size() > 0 && fileList.get(0).getType() == 0) {
				fileList.remove(0);
			}
			fileList.add(0, new RemoteFileItem());
		}
		
		this.selectMode = false;
		selectedPositions.clear();
		
		refreshView();
		bottomBar.setVisibility(View.GONE);
		viewCallback.setLoading(true);
	}
	
	/**
	 * 重新加载当前目录
	 */
	final void reloadCurrentDir() {
		// A level below 1 is treated as the root: path, level and pending scroll target are reset.
		if (dirLevel < 1) {
			currentPath = null;
			dirLevel = 0;
			pendingSelectPath = null;
			loadRootDir();
		} else {
			loadDir(currentPath);
		}
	}
	
	private void loadRootDir() {
		XLLog.d(TAG, "getUSBInfo " + " 当前选择的设备：" + device);
		
		// Takes the buffered root list; a null buffer becomes an empty list, otherwise it is
		// sorted in place with fileComparator. RefreshRunnable is posted 300 ms later.
		fileList = RemoteDirBuffer.getCurrentFiles();
		refreshListView.postDelayed(new RefreshRunnable(DiskDirFragment.this), 300);
		
		if (fileList != null) {// 缓存不为空，直接展示缓存内容，并排序
			Collections.sort(fileList, fileComparator);
		} else {
			fileList = new LinkedList<RemoteFileItem>();
		}
		refreshView();
	}
	
	private void loadDir(String path) {
		currentPath = path;
		
		// A cached listing is shown at once; the query is still sent whenever a device is set, and
		// QueryDirCallback gets the requested path.
		List<RemoteFileItem> cacheFileList = RemoteDirBuffer.get(path);
		
		if (cacheFileList != null) {// 缓存不为空，直接展示缓存内容
			fileList = cacheFileList;
			refreshView();
			
			// 滚动到待选中的项
			scrollToPendingItem();
		}
		
		XLLog.d(TAG, "QueryDir " + " " + path + ";  当前选择的设备：" + device);
		if (device != null) {// 设备不为空时请求目录
			// The blocking progress dialog shows only when there is no cache and no pull refresh
			// is running.
			if (!refreshListView.isRefreshing() && cacheFileList == null) {
				activity.showDialog(getString(R.string.cloud_querying_dir), false);
			}
			DirQueryRequest request = new DirQueryRequest(device, path, 0, 0,
					new QueryDirCallback(DiskDirFragment.this, path), 0);
			NetRequestManager.getInstance().getRequestQueue().add(request);
		}
		
	}
	
	/**
	 * 滚动到指定的Item
	 */
	final void scrollToPendingItem() {
		// Matches by entry name, first match only; the target is cleared even when not found, so
		// it applies to one listing.
		if (!TextUtils.isEmpty(pendingSelectPath)) {
			for (int i = 0; i < fileList.size(); i++) {
				if (pendingSelectPath.equals(fileList.get(i).getName())) {
					refreshListView.getRefreshableView().setSelection(i + 1);// 列表头部占据了第一个位置，所以需要+1
					break;
				}
			}
			pendingSelectPath = null;
		}
	}

	/**
	 * 判断是否是特殊的系统目录，系统目录No Delete and Rename
	 */
	private boolean isSpecialDir(String path) {
		// The four names are protected only at level 1; the same names deeper down are ordinary
		// directories.
		if (dirLevel == 1) {
			String dirName = FileUtil.getFileName(path);
			if ("shared_x9".equals(dirName) 
					|| ".private".equals(dirName) 
					|| "TDDOWNLOAD".equals(dirName) 
					|| "SDBackup".equals(dirName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onBackPressed() {
		// Back first leaves select mode, then moves up a level; only at the root in normal mode
		// does the base class handle it.
		if (navigateUp()) {
			return true;
		}
		return super.onBackPressed();
	}
	
	/**
	 * 回到上一层目录，如果已到根目录，则不处理
	 * @return 是否处理成功
	 */
	private boolean navigateUp() {
		if (selectMode) {
			leaveSelectMode();
			return true;
		} else {
			if (dirLevel > 0) {// 不在根目录，重新加载目录
				try {
					// Drops the last segment, e.g. /a/b becomes /a. A path without "/" or a null
					// path throws, is caught, and returns false with the level unchanged.
					currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
					dirLevel--;
					reloadCurrentDir();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.right_btn:// 全选和取消全选
			// Equal counts mean all are selected, so the tap clears them; otherwise every index is
			// added.
			boolean isSelectAll = (selectedPositions.size() == fileList.size());
			if (isSelectAll) {
				selectedPositions.clear();
			} else {
				for (int i = 0; i < fileList.size(); i++) {
					selectedPositions.add(i);
				}
			}
			refreshView();
			break;
		case R.id.left_btn:// 返回上一层
			navigateUp();
			break;
		case R.id.iv_select_item:// 选择进入编辑模式
			if (!selectMode) {
				if (dirLevel > 0) {
					startSelectMode();
				} else {
					ToastUtil.getInstance().show(getString(R.string.cloud_cannot_edit_in_root));
				}
			}
			break;
		case R.id.iv_new_folder:// 新建文件夹
			// New folders are allowed only below the root with a non-empty list; the dialog gets
			// the current path before it is shown.
			if (dirLevel > 0 
					&& fileList != null && fileList.size() > 0) {// 在子目录下才能新建文件夹
				if (newFolderDialog == null) {
					newFolderDialog = new NewFolderDialog(activity, new NewFolderListener(DiskDirFragment.this));
				}
				newFolderDialog.show(currentPath);
				newFolderDialog.show();
			} else {
				ToastUtil.getInstance().show(getString(R.string.file_cannot_newfolder_in_root));
			}
			
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onReloadRequested(int requestId) {
		// The request id is ignored; every reload request reloads the current directory.
		reloadCurrentDir();
	}

	@Override
	public void onUploadTasksChanged(List<UploadTaskInfo> uploadList) {
		// 本界面不处理任务进度变化
	}

	@Override
	public void onDownloadTasksChanged(Map<Long, DownloadTaskInfo> xlDownloadTasks) {
		// 本界面不处理任务进度变化
	}

	@Override
	public void onNavigateFromJson(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// optString gives an empty string for a missing key. A file path wins: its parent
			// becomes the directory and its name the scroll target. Bad JSON is caught and changes
			// nothing.
			String dirPath = jsonObj.optString(RECEIVE_DIR_PATH);
			String filePath = jsonObj.optString(RECEIVE_FILE_PATH);
			if (!TextUtils.isEmpty(filePath)) {
				currentPath = FileUtil.getParentPath(filePath);
				dirLevel = computeDirLevel();
				pendingSelectPath = FileUtil.getFileName(filePath);
				reloadCurrentDir();
			} else if (!TextUtils.isEmpty(dirPath)) {
				currentPath = dirPath;
				dirLevel = computeDirLevel();
				reloadCurrentDir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据当前目录确定当前层级
	 */
	private int computeDirLevel() {
		int level = 0;
		// A null device or an empty path gives level 0.
		if (device != null && !TextUtils.isEmpty(currentPath)) {
			String path = currentPath;
			List<RemoteFileItem> deviceDirs = RemoteDirBuffer.getDeviceFiles(device);
			if (deviceDirs != null && deviceDirs.size() > 0) {
				String firstDir = deviceDirs.get(0).getPath();
				// With a buffered disk list, the level counts segments relative to the first disk,
				// e.g. 2 segments for that disk and 3 for the path give 3 - 2 + 1 = 2.
				level = countPathSegments(path) - countPathSegments(firstDir) + 1;
				XLLog.d(TAG, "计算目录层级:" + level + "~~~当前目录:" + path + ";第一个分区目录:" + firstDir);
			} else {
				// Without a buffer, a fixed prefix of segments is subtracted: 1 for devices where
				// isDeviceType3 is true, else 3.
				if (device.isDeviceType3()) {
					level = countPathSegments(path) - 1;
				} else {
					level = countPathSegments(path) - 3;
				}
				XLLog.d(TAG, "计算目录层级:" + level + "~~~当前目录:" + path + ";第一个分区目录:不存在");
			}
		}
		return level;
	}
	
	private int countPathSegments(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		// Counts the parts left after FileUtil.trimSeparators when split on "/"; an empty or null
		// path counts as 0.
		return FileUtil.trimSeparators(path).split("/").length;
	}

}
