/*
 * Shows the files the current device reports as downloaded, in a ListView backed by
 * FileListAdapter inside CompletedDownloadActivity. onViewCreated installs the adapter and the row
 * listeners, shows a loading dialog and asks the device for the list through DownloadListCallback.
 * setListType switches between normal and select modes and keeps the activity's title bar and the
 * adapter's mode in step. The adapter keeps the file list, the selection, and a separate list of
 * picture entries with a row-to-index map, so tapping a picture opens a viewer over all pictures.
 * Results from that viewer come back through onActivityResult, which removes matching rows.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideoWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.ArrayJoiner;
import com.cyvolio.timealbum.tools.FileSizeFormat;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.downloaded_files.deprecated.OtherFragment.FileListAdapter.ListType;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OtherFragment extends TABaseFragment {
	static final String TAG = OtherFragment.class.getSimpleName();

	/**
	 * Factory method that creates a new instance of this fragment
	 * with an empty argument bundle.
	 *
	 * @return A new instance of OtherFragment.
	 */
	public static OtherFragment newInstance(String param1, String param2) {
		OtherFragment fragment = new OtherFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Starts as null, so the first setListType(LIST_TYPE_NORMAL) in onViewCreated counts as a
	 * change and runs exitSelectMode.
	 */
	private ListType listType;
	public LinearLayout emptyView;
	/**
	 * Assigned in onAttach, which runs before onViewCreated, so setListType and the loading dialog
	 * can use it there.
	 */
	CompletedDownloadActivity activity;

	LinearLayout bottomBar;
	
	private Button leftButton;
	private Button rightButton;

	/**
	 * Stays null until onViewCreated. setListType checks for null because it runs before the
	 * adapter is created.
	 */
	FileListAdapter adapter = null;
	
	private static final int ANIMATION_DURATION = 200;
	private AccelerateDecelerateInterpolator interpolator = 
			new AccelerateDecelerateInterpolator();
	private boolean isBarShown = false;
	private int unusedCounter = 0;

	/**
	 * Assigned in FileListAdapter.onItemOpen when a picture is opened, and read in
	 * onActivityResult for REQUEST_DELETE.
	 */
	public ImageListCollection imageViewer;
	
	private Drawable placeholderDrawable;
	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public OtherFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_other, container, false);
	}
	
	/**
	 * Passed to OperateResourceUtil.openImages and matched in onActivityResult to handle what the
	 * image viewer returns.
	 */
	private static final int REQUEST_DELETE = 0x57;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before the adapter exists, so only the activity's title bar is reset here. The new
		// adapter already starts in LIST_TYPE_NORMAL.
		setListType(ListType.LIST_TYPE_NORMAL);
		
		emptyView = (LinearLayout)view.findViewById(R.id.empty_view);
		
		ListView listView = (ListView)view.findViewById(R.id.have_download_listview);
		// getActivity() is passed as the context, and onItemOpen casts that context to Activity to
		// start screens.
		adapter = new FileListAdapter(getActivity(), this);
		adapter.setSelectionListener(new AdapterSelectionListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ListItemLongClickListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		
		// The dialog is shown just before the request starts, and the request's result arrives
		// through DownloadListCallback.
		activity.showDialog("加载中...", false);
		loadDownloadList();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must be a CompletedDownloadActivity. Any other host makes attach fail with
			// a ClassCastException.
			this.activity = (CompletedDownloadActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Acts only on a real change, so repeated calls with the same mode do not restart the edit-bar
	 * animation. The adapter's setListTypeMode also clears the selection on every switch.
	 */
	public void setListType(ListType type) {
		if (listType != type) {
			listType = type;
			if (ListType.LIST_TYPE_NORMAL == type) {
				activity.exitSelectMode();
			}
			else {
				activity.enterSelectMode();
			}
			if (adapter != null) {
				adapter.setListTypeMode(type);
			}
		}
	}
	
	/**
	 * Asks for page 0 with a page size of 10000 in a single request, and the device answers
	 * through DownloadListCallback.
	 */
	private void loadDownloadList() {
		int pageIndex = 0;
		int pageSize = 10000;
		int simpleMode = 0;
		XZBDeviceManager.getInstance().getCurrentDevice().getDownloadFiles(pageIndex, pageSize, simpleMode, new DownloadListCallback(this));
	}
	

	/**
	 * Like the activity's edit bar, it jumps one title-bar height down and slides up over 200 ms.
	 * isBarShown flips at once, not when the animation ends.
	 */
	public void showBottomBar() {
		bottomBar.animate().cancel();
		float height = (int) getResources().getDimension(R.dimen.title_bar_height);
		bottomBar.setTranslationY(height);
		bottomBar.animate()
				.translationY(0)
				.setDuration(ANIMATION_DURATION)
				.setInterpolator(interpolator)
				.setListener(new BottomBarShowListener(this))
				.start();
		isBarShown = true;
	}
	
	/**
	 * Slides down from the current translation without setting a start offset, and sets isBarShown
	 * to false right away.
	 */
	public void hideBottomBar() {
		bottomBar.animate().cancel();
		float height = (int) getResources().getDimension(R.dimen.title_bar_height);
		bottomBar.animate()
			.translationY((int)height)
			.setDuration(ANIMATION_DURATION)
			.setInterpolator(interpolator)
			.setListener(new BottomBarHideListener(this))
			.start();
		isBarShown = false;
	}

    
    public FileListAdapter getAdapter() {
        return adapter;
    }

	/**
	 * Static nested adapter that gets its fragment through the constructor, so it can store the
	 * image viewer and pass REQUEST_DELETE when opening pictures.
	 */
	public static class FileListAdapter extends BaseAdapter {
	    
	    /**
	     * Public, and read by the activity's back key through getListType. Change it only through
	     * setListTypeMode, which also clears the selection.
	     */
	    public ListType listType = ListType.LIST_TYPE_NORMAL;
        public SelectionChangeListener selectionListener = null;
	    /**
	     * setFiles stores the caller's list reference as it is, so onActivityResult can edit
	     * adapter.files and pass that same list back to setFiles.
	     */
	    public List<XLDownloadFile> files = new ArrayList<XLDownloadFile>();
	    /**
	     * Kept in selection order, which getSelectedPaths and downloadSelected follow. Membership
	     * goes through contains and remove, which compare with XLDownloadFile.equals.
	     */
	    public ArrayList<XLDownloadFile> selectedFiles = new ArrayList<XLDownloadFile>();

	    private Context context;
	    private OtherFragment fragment;

	    private DisplayImageOptions videoOptions = new DisplayImageOptions.Builder()
	            .showImageOnLoading(R.drawable.query_dir_video_default)
	            .showImageForEmptyUri(R.drawable.query_dir_video_default)
	            .showImageOnFail(R.drawable.query_dir_video_default)
	            .cacheInMemory(true)
	            .cacheOnDisk(true)
	            .bitmapConfig(Bitmap.Config.RGB_565)
	            .resetViewBeforeLoading(true)
	            .displayer(new FadeInBitmapDisplayer(800,true, true, false))
	            .build();
	    
        private DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.query_dir_pic_default)
                .showImageForEmptyUri(R.drawable.query_dir_pic_default)
                .showImageOnFail(R.drawable.query_dir_pic_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(800,true, true, false))
                .build();
        /**
         * One XLImageWithoutId for each picture in files, in list order. It is rebuilt by every
         * setFiles call.
         */
        ArrayList<XLFile> imageFiles = new ArrayList<XLFile>();

        // list position -> index in imageFiles
        Map<Integer, Integer> imagePositions = new HashMap<Integer, Integer>();
        
	    public FileListAdapter(Context context, OtherFragment fragment) {
	        super();
	        this.context = context;
	        this.fragment = fragment;
	    }

	    public void setSelectionListener(SelectionChangeListener l) {
	        selectionListener = l;
	    }

	    /**
	     * Clearing here does not call selectionListener. It only redraws, so checkboxes disappear
	     * or show unchecked.
	     */
	    public void setListTypeMode(ListType mode) {
	        if (listType != mode) {
	            listType = mode;
	            selectedFiles.clear();
	            notifyDataSetChanged();
	        }
	    }
	    
	    public ListType getListType() {
	        return listType;
	    }
	    
	    /**
	     * Rebuilds the picture index together with the list. For files [a.mp4, b.jpg, c.txt,
	     * d.png], where only b and d are type 5, imageFiles becomes [b, d], imagePositions becomes
	     * {1:0, 3:1}, and the mLocalId values are 1 and 3.
	     */
	    public void setFiles(List<XLDownloadFile> files) {
	        this.files = files;
	        imageFiles.clear();
	        imagePositions.clear();
            int i = 0;
            for (XLDownloadFile file : this.files) {
                // Type 5 is the code onItemOpen handles as a picture, so the index holds exactly
                // the rows that open in the image viewer.
                if (FileTypeHelper.getFileType(file.getPath()) == 5) {
                    XLImageWithoutId img = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
                    img.setFilePath(file.getPath());
                    img.setFileSize(file.getSize());
                    img.mLocalId = i;
                    imagePositions.put(i, imageFiles.size());
                    imageFiles.add(img);
                }
                i++;
            }
	        notifyDataSetChanged();
	    }
	    
	    public int getSelectedCount() {
	        return selectedFiles.size();
	    }
	    
	    public boolean isSelected(XLDownloadFile file) {
	        return selectedFiles.contains(file);
	    }
	    
	    /**
	     * Returns false and does nothing for a file that is already selected. Each real addition
	     * fires the listener and redraws at once.
	     */
	    public boolean select(XLDownloadFile file) {
	        boolean changed = false;
	        if (!selectedFiles.contains(file)) {
	            changed = true;
	            selectedFiles.add(file);
	            if (selectionListener != null) {
	                selectionListener.onSelectionChanged();
	            }
	            notifyDataSetChanged();
	        }
	        return changed;
	    }
	    
	    public boolean deselect(XLDownloadFile file) {
	        boolean changed = false;
	        if (selectedFiles.contains(file)) {
	            changed = true;
	            selectedFiles.remove(file);
	            if (selectionListener != null) {
	                selectionListener.onSelectionChanged();
	            }
	            notifyDataSetChanged();
	        }
	        return changed;
	    }
	    
	    /**
	     * select already notifies for each file, so this adds one more redraw and one more
	     * listener call. With 3 unselected files the listener fires 4 times, and with none it does
	     * not fire.
	     */
	    public void selectAll() {
	        boolean changed = false;
	        for (XLDownloadFile f : files) {
	            if (select(f)) {
	                changed = true;
	            }
	        }
	        if (changed) {
	            notifyDataSetChanged();
	            if (selectionListener != null) {
	                selectionListener.onSelectionChanged();
	            }
	        }
	    }

	    /**
	     * Mirrors selectAll. With n selected files the listener fires n+1 times.
	     */
	    public void deselectAll() {
	        boolean changed = false;
	        for (XLDownloadFile f : files) {
	            if (deselect(f)) {
	                changed = true;
	            }
	        }
	        if (changed) {
	            notifyDataSetChanged();
	            if (selectionListener != null) {
	                selectionListener.onSelectionChanged();
	            }
	        }
	    }
	    
	    /**
	     * Type-1 entries open as folders in MineQueryDirActivity, filtered by DirNodeFilter. Other
	     * entries are sent by FileTypeHelper type: 2 streams the device URL as video, 5 opens the
	     * image viewer, 6 plays audio, and any other type is opened as a plain file with its size.
	     */
	    public void onItemOpen(int position) {
	        final XLDownloadFile f = (XLDownloadFile)getItem(position);
            if (f.getType() == 1) {
                String path = f.getPath();
                // The display name is the text after the last slash, so "/disk/movies" gives
                // "movies", and a path ending in "/" gives an empty name.
                String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                DirNodeFilter filter = new DirNodeFilter(this);
                Intent intent = MineQueryDirActivity.createIntent((Activity)context, path,name , null, false, false, filter);
                context.startActivity(intent);
            } else {
                int type = FileTypeHelper.getFileType(f.getPath());
                switch (type) {
                    case 2: // video
                        String url = XZBDeviceManager.getInstance().getCurrentDevice().getFileUrl(f.getPath());
                        OperateResourceUtil.playVideo((Activity)context, url, OperateResourceUtil.OpenResourceSource.download_files);
                        break;
                    case 5: // picture
                        // The viewer covers every picture in the list. imagePositions turns the
                        // tapped row into that picture's index in imageFiles, for example row 3
                        // into index 1 in the setFiles example. Storing the viewer on the fragment
                        // lets onActivityResult read it later.
                        fragment.imageViewer = new ImageListCollection(imageFiles);
                        fragment.imageViewer.setCurrentFile(fragment.imageViewer.getFile(imagePositions.get(position)));
                        OperateResourceUtil.openImages(fragment, fragment.imageViewer, REQUEST_DELETE);
                        break;
                    case 6:
                        OperateResourceUtil.playAudio((Activity)context, XZBDeviceManager.getInstance().getCurrentDevice().getFileUrl(f.getPath()), FileUtil.getFileName(f.getPath()), 1, "已下载文件");
                        break;
                    default:
                        XLLog.d(TAG, "open: url = " + XZBDeviceManager.getInstance().getCurrentDevice().getFileUrl(f.getPath()));
                        OperateResourceUtil.openFile((Activity)context, XZBDeviceManager.getInstance().getCurrentDevice().getFileUrl(f.getPath()), FileUtil.getFileName(f.getPath()), f.getSize());
                        break;
                }
            }
	    }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so click listeners must rely on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder recycling: the checkbox listener is attached only when a row view is
            // first inflated, and it is given the holder. Later binds reuse the holder from the
            // view's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.have_download_list_item, null);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView)convertView.findViewById(R.id.item_icon);
                holder.nameText = (TextView)convertView.findViewById(R.id.item_name);
                holder.sizeText = (TextView)convertView.findViewById(R.id.item_size);
                holder.gotoIcon = (ImageView)convertView.findViewById(R.id.item_goto);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_checkbox);
                holder.checkBox.setOnCheckedChangeListener(new CheckBoxChangeListener(this, holder));
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }
            
            XLDownloadFile file = (XLDownloadFile)getItem(position);
            // Updated on every bind, and before setChecked below, so the holder shared with the
            // checkbox listener always names the row now shown.
            holder.position = position;
            
            int resId = 0;
            // Type-0 entries show their size and a type icon. Every other type shows the folder
            // icon and hides the size.
            if (file.getType() == 0) {
                resId = FileTypeHelper.getIconResId(file.getPath());
                holder.sizeText.setVisibility(View.VISIBLE);
                String sizeStr = FileSizeFormat.format(file.getSize());
                holder.sizeText.setText(sizeStr);
            }
            else {
                resId = R.drawable.query_dir_folder;
                holder.sizeText.setVisibility(View.GONE);
            }
            
            // Pictures and videos load remote thumbnails at size 2. For other rows,
            // cancelDisplayTask stops a pending load for this recycled ImageView, so a late
            // thumbnail from the row that used it before cannot replace the static icon.
            int type = FileTypeHelper.getFileType(file.getPath());
            if (type == 5) {
                XLImageWithoutId img = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
                img.setFileSize(file.getSize());
                img.setFilePath(file.getPath());                
                ImageLoaderUtil.displayImage(img.getThumbnailUrl(2), holder.thumbnail, picOptions);
            } else if (type == 2) {
                XLVideoWithoutId video = new XLVideoWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), position);
                video.setFileSize(file.getSize());
                video.setFilePath(file.getPath());
                video.setShot(true, true);
                ImageLoaderUtil.displayImage(video.getThumbnailUrl(2), holder.thumbnail, videoOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.thumbnail);
                holder.thumbnail.setImageResource(resId);
            }
            
            String text = ArrayJoiner.join(FileUtil.getFileName(file.getPath()));
            holder.nameText.setText(text);
            
            // Normal mode shows the forward arrow only on non-type-0 rows and hides the checkbox.
            // Select mode hides the arrow and shows each row's checked state.
            if (ListType.LIST_TYPE_NORMAL == listType) {
                if (file.getType() == 0)
                    holder.gotoIcon.setVisibility(View.GONE);
                else
                    holder.gotoIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }
            else {
                holder.gotoIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(isSelected(file));
            }
            
            return convertView;
        }
        
        /**
         * Returns paths in selection order, one per selected file. An empty selection gives an
         * empty array.
         */
        public String[] getSelectedPaths() {
            String[] result = new String[selectedFiles.size()];
            for (int i = 0; i < selectedFiles.size(); i ++) {
                result[i] = selectedFiles.get(i).getPath();
            }
            return result;
        }
	    
	    class ViewHolder {
	        public int position;
	        public ImageView thumbnail;
	        public TextView nameText;
	        public TextView sizeText;
	        public ImageView gotoIcon;
	        public CheckBox checkBox;

	        private ViewHolder() {
	        }
	    }
	    
	    /**
	     * NORMAL opens rows on tap. SELECT shows checkboxes, and the fragment and activity keep
	     * this value in step through setListType.
	     */
	    public static enum ListType {
	        LIST_TYPE_NORMAL, LIST_TYPE_SELECT
	    }
	    
	    /**
	     * Notified after select and deselect change the selection, and again once by selectAll and
	     * deselectAll.
	     */
	    public static interface SelectionChangeListener {
	        void onSelectionChanged();
	    }
	}
    /**
     * For REQUEST_DELETE, each XLFile returned by the viewer's saveToCache is matched to list rows
     * by path. Those rows are removed, and setFiles runs again because removal shifts positions:
     * removing row 1 from [a, b, c.jpg] moves c.jpg from row 2 to row 1, so imagePositions must be
     * rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xiaoming", "fragment requestCode==" + requestCode);
        switch(requestCode) {
            case REQUEST_DELETE:
                Set<XLFile> files = imageViewer.saveToCache();
                // A null or empty set leaves the list unchanged.
                if (files != null && files.size() != 0) {
                    List<XLDownloadFile> deleteFiles = new ArrayList<XLDownloadFile>();
                    for (XLFile file : files) {
                        for (XLDownloadFile downloadFile : adapter.files) {
                            if (TextUtils.equals(downloadFile.getPath(), file.getFilePath())) {
                                deleteFiles.add(downloadFile);
                            }
                        }
                    }
                    // The removal happens in place on the list the adapter already holds. Passing
                    // that list back to setFiles rebuilds the picture index and redraws.
                    adapter.files.removeAll(deleteFiles);
                    adapter.setFiles(adapter.files);
                }
                break;
        }
    }
    /**
     * Removes every entry whose path ends in ".torrent" from the given list in place, and returns
     * that same list. For example, [a.mp4, b.torrent] becomes [a.mp4]. A null or empty list is
     * returned unchanged.
     */
    public List<XLDownloadFile> removeTorrentFiles(List<XLDownloadFile> fileList) {
        if(fileList!=null && fileList.size()>0){
            Iterator<XLDownloadFile> iterator = fileList.iterator();
            // Removal goes through the iterator, which avoids the ConcurrentModificationException
            // a for-each loop would throw when removing.
            while (iterator.hasNext()){
                XLDownloadFile file = iterator.next();
                if(file.getPath().endsWith(".torrent")){
                    iterator.remove();
                }
            }
        }
        return fileList;
    }
}
