/*
 * Browses one photo album directory on the current device. onCreate reads the start path and the
 * title from the arguments and creates the presenter. onViewCreated asks the presenter to load the
 * path unless directories are already held, and each successful response is pushed onto a
 * directory stack. updateDisplay shows the top of the stack through a new adapter and a playlist
 * of the same entries, which DirItemClickListener uses to open files. The host activity must
 * implement PhotoAlbumCallbacks, which supplies dialogs and messages, opens subdirectories and
 * handles leaving the screen.
 */
package com.cyvolio.timealbum.ui.backup.photo_album;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.ProgressCallback;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.IFileOnDev;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetPhotoAlbumResponse;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;
import com.cyvolio.timealbum.ui.downloaded_files.DownloadedFilesFragment;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;

import java.util.LinkedList;
import java.util.List;

/**
 * 相册浏览
 */
public class PhotoAlbumFragment extends TABaseFragment implements View.OnClickListener, PhotoAlbumView {

	private static final String KEY_INIT_PATH = "init_path";
	private static final String KEY_DIR_NAME = "dir_name";

	private static final int REQUEST_CODE = 100;

    public static PhotoAlbumFragment newInstance(String dir) {
        return newInstanceWithName(dir, null);
    }

	/**
	 * dir must not be empty or this throws. When name is empty, the title is the name taken from
	 * dir by FileUtil.getFileName.
	 */
	public static PhotoAlbumFragment newInstanceWithName(String dir, String name) {
        if(TextUtils.isEmpty(dir)) {
            throw new IllegalArgumentException("path can not be empty");
        }
		PhotoAlbumFragment fragment = new PhotoAlbumFragment();
		Bundle args = new Bundle();
        args.putString( KEY_INIT_PATH, dir);
        if(TextUtils.isEmpty(name)) {
            args.putString(KEY_DIR_NAME, FileUtil.getFileName(dir));
        }else{
            args.putString(KEY_DIR_NAME, name);
        }
        fragment.setArguments(args);
		return fragment;
	}

    // Container Activity must implement this interface
    public interface PhotoAlbumCallbacks extends ProgressCallback {
        /**
         * 打开子目录
         * @param dirPath 子目录的路径
         */
        public void openDirectory(String dirPath);

        /**
         * 后退命令
         */
        public void onBack();
    }

    /**
     * Set in onAttach and cleared in onDetach. Dialog, message, open and back calls all go through
     * it, so they may only happen while the fragment is attached.
     */
    PhotoAlbumCallbacks callbacks;

    PhotoAlbumPresenterContract presenter;

	@InjectView(R.id.left_btn)
	Button mLeftBtn;
	@InjectView(R.id.right_btn)
	Button mRightBtn;
	@InjectView(R.id.lv_dir_children)
	ListView mLvDirChildren;
	@InjectView(R.id.ll_empty_folder)
	LinearLayout mLlEmptyFolder;
	@InjectView(R.id.titleText)
	TextView mTitle;

    /**
     * Replaced by showDir each time a directory is shown; DirItemClickListener reads entries from
     * it by list position.
     */
    PhotoAlbumAdapter adapter;

    /**
     * 图片索引
     */
    DownloadedFilesFragment.ImageIndex playlist;

    /**
     * 暂存文件
     */
    ImageListCollection previewFile;

    private String initPath;
    private String dirName;

    /**
     * 目录栈
     */
    private LinkedList<PhotoAlbumDir> dirStack = new LinkedList<PhotoAlbumDir>();

    /**
     * 当前的目录
     */
    private PhotoAlbumDir currentDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
            initPath = getArguments().getString( KEY_INIT_PATH );
            dirName = getArguments().getString( KEY_DIR_NAME );
		}

        presenter = new PhotoAlbumPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_album, container, false);

        ButterKnife.inject(this, rootView);

        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty stack means nothing has been loaded yet. When the view is recreated with
        // directories still on the stack, currentDir is cleared so that updateDisplay sees a
        // change and binds the top directory to the newly inflated ListView instead of skipping
        // it.
        if (dirStack.isEmpty()) {
            presenter.loadPhotoAlbum(initPath);
        } else {
            currentDir = null;
            updateDisplay();
        }
    }

    private void initViews() {
        mLeftBtn.setOnClickListener(this);
        mLvDirChildren.setOnItemClickListener(new DirItemClickListener(this));
        mRightBtn.setBackgroundResource(R.drawable.toolbar_tohome_selector);
        mRightBtn.setOnClickListener(this);

        mTitle.setText(dirName);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when the host activity does not implement PhotoAlbumCallbacks.
        if (!(activity instanceof PhotoAlbumCallbacks)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        callbacks= (PhotoAlbumCallbacks)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public LoadingDialog showDialog(final String txt, boolean cancelable) {
        return callbacks.showDialog(txt, cancelable);
    }

    @Override
    public void hideDialog() {
        callbacks.hideDialog();
    }

    @Override
    public void showMessage(String txt) {
        callbacks.showMessage(txt);
    }

    @Override
    public void onPhotoAlbumLoaded(DevGetPhotoAlbumResponse response) {
        // Only rtn 0 builds a PhotoAlbumDir, whose constructor throws otherwise. On failure the
        // stack is unchanged, and updateDisplay keeps the previous top or shows the empty view.
        if(response.rtn == 0) {
            dirStack.add(PhotoAlbumDir.fromResponse(response));
            XLLog.d(TAG, "response.filelist:" + response.filelist);
        } else {
            showMessage( "请求失败，请重试" );
        }
        updateDisplay();
    }

    private void goBack() {
        // With one directory or fewer on the stack there is nowhere to go back to, so leaving is
        // handed to the host. Otherwise the top is popped: a stack of root and sub drops sub and
        // redisplays root.
        if( dirStack == null || dirStack.size() <= 1 ) {
            callbacks.onBack();
        } else {
            dirStack.removeLast();
            updateDisplay();
        }
    }

	/**
	 * The identity check against currentDir avoids rebuilding the adapter and playlist when the
	 * top directory has not changed.
	 */
	private void updateDisplay() {
        XLLog.d(TAG, "updateDisplay, mDirEntities:" + dirStack.size());
		if (dirStack.size() == 0) { // 空文件夹
			showEmptyView();
            currentDir = null;
		} else {
            PhotoAlbumDir dir = dirStack.peekLast();
            if(dir != currentDir) {
                currentDir = dir;
                showDir(currentDir);
            }
		}
	}

    private void showDir(PhotoAlbumDir dir) {
        // The fresh adapter takes the device that is current at this moment for thumbnail loading.
        // The empty-folder layout shows only when the directory has no entries.
        adapter = new PhotoAlbumAdapter( XZBDeviceManager.getInstance().getCurrentDevice(), getActivity(), dir.files);
        mLvDirChildren.setAdapter( adapter );
        mLlEmptyFolder.setVisibility(dir.files.isEmpty() ? View.VISIBLE : View.GONE);

        // The playlist copies every entry, folders included, in list order, so a list position
        // indexes the same entry in both.
        List<IFileOnDev> list = ActionFactory.newList();
        list.addAll(dir.files);
        playlist = new DownloadedFilesFragment.ImageIndex(list);
    }

	private void showEmptyView() {
		mLlEmptyFolder.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The left button goes back, and the right button launches the main activity.
		switch (v.getId()) {
		case R.id.left_btn:
            goBack();
			break;
        case R.id.right_btn:
            MainActivity.launchFromActivity(getActivity());
        default:
			break;
		}
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
