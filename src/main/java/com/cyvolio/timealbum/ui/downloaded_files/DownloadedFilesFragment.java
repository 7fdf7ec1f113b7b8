/*
 * Shows the current device's downloaded files as a sortable list that can be opened item by item
 * or edited to download or delete. On view creation it builds the list, the bottom bar and the two
 * edit actions, then asks the presenter to load. The presenter answers through the view methods
 * showFiles, showEmptyView and appendFiles. showFiles stores the list and sorts it off the main
 * thread through SortFunc and SortSubscriber, which refill the adapter and rebuild the ImageIndex
 * used to open images. The host activity must be a TABaseActivity and a TopBarProvider, since
 * onAttach casts it to both.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.new_impl.IFileOnDev;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeController;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.TopBar;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 真正的显示列表的Fragment.
 */
public class DownloadedFilesFragment extends TABaseFragment implements View
        .OnClickListener, SortableView, DownloadedFilesView<DownloadedFilesViewModel> {

    /**
     * Matches the viewer's result in onActivityResult, where images removed while viewing are
     * dropped from the list.
     */
    private static final int REQUEST_CODE = 100; // 查看大图的请求码

    DownloadFilesAdapter mAdapter;
    EditModeController mEditMode; // 编辑模式回调 - 编辑功能初始化
    BottomBar mBottomBar; // 底部操作栏
    List<EditAction<DownloadedFilesViewModel>> mEditButtons; // 底部操作的按钮列表
    DownloadedFilePresenter mPresenter; // 业务处理对象

    /**
     * SortFunc sorts this very list in place; while it is null or empty, setSortType does nothing.
     */
    List<DownloadedFilesViewModel> mFiles; // 显示的文件

    /**
     * Set by openItem when the image viewer is opened; onActivityResult reads its removed files,
     * so it must be set before a REQUEST_CODE result arrives.
     */
    ImageListCollection mLocalCollection; // 加载的图片集合
    /**
     * Maps adapter positions, so it is rebuilt after every sort and after viewer removals; any
     * other adapter change leaves it stale.
     */
    ImageIndex mImageIndex; // 图片索引 - 将普通文件列表索引到图片列表的对应关系
    private ListView mLvFiles;
    private View mEmptyView;

    TABaseActivity mActivity; // 宿主Activity

    /**
     * A null value makes the next setSortType call sort even when the requested type has not
     * changed.
     */
    SortableView.SortType mCurSort; // 当前排序方式

    private final SortableView.SortType mDefaultSort = SortableView.SortType.Time_Desc;

    private TopBarProvider mListener;

    public DownloadedFilesFragment() {
    }

    /**
     * The explicit three-way test avoids subtracting two longs and narrowing the result to int,
     * which could overflow and flip the order.
     */
    final Comparator<DownloadedFilesViewModel> timeAscComparator = new Comparator<DownloadedFilesViewModel>() {//时间升序
        @Override
        public int compare(DownloadedFilesViewModel lhs, DownloadedFilesViewModel rhs) {
            return lhs.time < rhs.time ? -1 : (lhs.time == rhs.time ? 0 : 1);
        }
    };

    /**
     * Same test with the operands swapped, so newer times come first.
     */
    final Comparator<DownloadedFilesViewModel> timeDescComparator = new Comparator<DownloadedFilesViewModel>() {//时间降序
        @Override
        public int compare(DownloadedFilesViewModel lhs, DownloadedFilesViewModel rhs) {
            return rhs.time < lhs.time ? -1 : (rhs.time == lhs.time ? 0 : 1);
        }
    };

    public void setListener(TopBarProvider listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment ends edit mode, so no selection is kept while the fragment is
        // hidden.
        if (hidden) {
            if (mEditMode.isEditMode()) {
                mEditMode.exitEditMode();
            }
        }
    }

    @Override
    public boolean onBackPressed2() {
        boolean handled;
        // Back first leaves edit mode and consumes the event; only outside edit mode does the base
        // class decide.
        if (mEditMode.isEditMode()) {
            mEditMode.exitEditMode();
            handled = true;
        } else {
            handled = super.onBackPressed2();
        }
        return handled;
    }

    @Override
    public void setSortType(SortType stype) {
        // mCurSort is left untouched here, so a later call with the same type still sorts once
        // files exist.
        if (mFiles == null || mFiles.size() == 0) {
            return;
        }
        if (mCurSort != stype) {
            // SortFunc reads mCurSort on the computation thread to choose the comparator, so it
            // must hold the new type before subscribing.
            mCurSort = stype; // 需要先设置状态哦
            mActivity.showDialog("正在排序...", false);
            // 每次更换排序方式进行重新排序
            Observable.just(mFiles)
                    .map(new SortFunc(this))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SortSubscriber(this));
        }
    }

    @Override
    public SortType getCurType() {
        return mCurSort;
    }


    public static DownloadedFilesFragment newInstance(@NonNull final TopBarProvider topBarProvider) {
        DownloadedFilesFragment fragment = new DownloadedFilesFragment();
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host is not a TABaseActivity and a
        // TopBarProvider; mListener must be set before initViews asks it for the top bar.
        mActivity = (TABaseActivity) activity;
        setListener((TopBarProvider) activity); // activity必须是 TopBarProvider
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is bound to whichever device is current when the fragment is created.
        mPresenter = new DownloadedFilePresenterImpl(XZBDeviceManager.getInstance()
                .getCurrentDevice(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloaded_files, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must exist before initViews, which fills it and hands it to EditModeController.
        mEditButtons = ActionFactory.newArrayList();
        initViews(view);

        // Loading starts only after the views exist, because the presenter's answers land in
        // showFiles or showEmptyView, which use mLvFiles and mEmptyView.
        mPresenter.loadDownloadList(); // 加载列表
    }


    private void initViews(View rootView) {
        mLvFiles = (ListView) ButterKnife.findById(rootView, R.id
                .lv_downloaded_files);
        // Fails at once if the layout has no such list, since every later step uses it.
        if (mLvFiles == null) {
            throw new NullPointerException("mLvFiles null");
        }

        mEmptyView = ButterKnife.findById(rootView, R.id.ll_empty_view);

        mBottomBar = (BottomBar) ButterKnife.findById(rootView, R.id.bottom_bar);

        // init editbuttons
        EditAction<DownloadedFilesViewModel> downloadButton = new DownloadButtonAction(this);
        EditAction<DownloadedFilesViewModel> deleteButton = new DeleteButtonAction(this);
        // The controller gets the buttons in the order added: download first, then delete.
        mEditButtons.add(downloadButton);
        mEditButtons.add(deleteButton);

        mAdapter = new DownloadFilesAdapter(mActivity);
        mEditMode = EditModeController.create(mActivity, mListener.getTopBar(), mBottomBar,
                mAdapter, mEditButtons);
        // The adapter and the controller refer to each other; the adapter is created first so the
        // controller can receive it.
        mAdapter.setEditModeCallback(mEditMode);

        mLvFiles.setAdapter(mAdapter);
        mLvFiles.setOnItemClickListener(new ItemClickListener(this));
        mLvFiles.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    void openItem(final int position) {
        final DownloadedFilesViewModel fileModel = mAdapter.getFile(position);
        if (fileModel.isDir()) {
            // The folder title is the part after the last slash: a path of a/b/Movies gives
            // Movies, and a path with no slash gives the whole path.
            int separateCharIdx = fileModel.path.lastIndexOf("/");
            String folderName = fileModel.path.substring(separateCharIdx + 1,
                    fileModel.path.length());
            TempFileFilter filter = new TempFileFilter(this);
            Intent intent = MineQueryDirActivity.createIntent(mActivity, fileModel
                    .getPathOnDev(), folderName, null, false, false,filter);
            mActivity.startActivity(intent);
        } else {
            final int fileType = FileTypeHelper.getFileType(fileModel.getPathOnDev());
            // The type comes from the path on the device: 2 opens the video player, 5 the image
            // viewer, 6 the music player, and any other value the generic file opener.
            switch (fileType) {
                case 2:
                    // 打开视频播放列表
                    OperateResourceUtil.openVideo(mActivity, XZBDeviceManager.getInstance().getCurrentDevice()
                            .getFileUrl(fileModel.getPathOnDev()), OperateResourceUtil.OpenResourceSource.download_files);
                    break;
                case 5:
                    // 打开图片浏览
                    mLocalCollection = mImageIndex.viewerAt(position);
                    OperateResourceUtil.openImages(this, mLocalCollection, REQUEST_CODE);
                    break;
                case 6:
                    OperateResourceUtil.openMusic(mActivity, XZBDeviceManager.getInstance()
                            .getCurrentDevice().getFileUrl(fileModel.path), FileUtil.getFileName
                            (fileModel.path), 1, "已下载文件");
                    break;
                default:
                    XLLog.d(TAG, "open: url = " + XZBDeviceManager.getInstance()
                            .getCurrentDevice().getFileUrl(fileModel.path));
                    // 首先按网络文件打开方式打开
                    OperateResourceUtil.openFile(mActivity, XZBDeviceManager.getInstance()
                            .getCurrentDevice().getFileUrl(fileModel.path), FileUtil.getFileName
                            (fileModel.path), fileModel.size);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // saveToCache returns the images removed in the viewer. Their paths are dropped from
            // the adapter and the index is rebuilt from the remaining adapter files, so positions
            // line up again; with none removed, nothing changes.
            Set<XLFile> removedFiles = mLocalCollection.saveToCache();
            XLLog.d(TAG, "onActivityResult, mLocalCollection.getRemovedFiles().size():" +
                    "" + removedFiles.size());
            if (removedFiles.size() > 0) {
                Set<String> paths = ActionFactory.newHashSet();
                for (XLFile xf : removedFiles) {
                    paths.add(xf.getFilePath());
                }
                final Set<String> unPath = Collections.unmodifiableSet(paths);
                mAdapter.removeFilesByPath(unPath);
                mAdapter.notifyDataSetChanged();
                mImageIndex = new ImageIndex(new ArrayList<IFileOnDev>(mAdapter.files));
            }
        }
    }

    @Override
    public void showFiles(List<DownloadedFilesViewModel> files) {
        mEmptyView.setVisibility(View.GONE);
        mLvFiles.setVisibility(View.VISIBLE);

        mFiles = files;
        mCurSort = null; // 新列表总是重新排序并显示
        // The adapter is filled only through this sort; showFiles itself never touches the
        // adapter.
        setSortType(DownloadedActivity.getSortType());
    }

    /**
     * 刷新列表中的内容
     */
    public void refresh() {
        // Sorts again only when the activity's sort type differs from mCurSort; an unchanged type
        // leaves the adapter as it is.
        setSortType(DownloadedActivity.getSortType());
    }


    @Override
    public LoadingDialog showDialog(String msg, boolean isCancelable) {
        return mActivity.showDialog(msg, isCancelable);
    }

    @Override
    public void hideDialog() {
        mActivity.hideDialog();
    }

    @Override
    public void showMessage(String msg) {
        mActivity.showMessage(msg);
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mLvFiles.setVisibility(View.GONE);
    }

    @Override
    public void appendFiles(@NonNull List<DownloadedFilesViewModel> itemsToRemove) {
        // The given items are removed from the adapter and edit mode ends; an empty list changes
        // nothing and keeps edit mode open.
        if (itemsToRemove.size() > 0) {
            mAdapter.removeFiles(itemsToRemove);
            mAdapter.notifyDataSetChanged();

            mEditMode.exitEditMode();
        }
    }


    /**
     * 宿主Activity需提供TopBar.
     */
    public interface TopBarProvider {
        TopBar getTopBar();
    }

    /**
     * 将普通文件索引映射成图片文件索引
     */
    public static class ImageIndex {
        /**
         * The keys are positions in the full list and the values are positions of the same files
         * in imageFiles; only image positions appear as keys.
         */
        private Map<Integer, Integer> indexMap = ActionFactory.newHashMap();
        private ArrayList<XLFile> imageFiles = ActionFactory.newArrayList();


        /**
         * @param allData 全部文件
         * @throws IllegalArgumentException if allData is null
         */
        public ImageIndex(List<IFileOnDev> allData) {
            if (allData == null) throw new IllegalArgumentException("allData can not be null");

            // Example: for entries file, image, folder, image, positions 1 and 3 map to image
            // positions 0 and 1, and mLocalId records 1 and 3.
            for (int i = 0; i < allData.size(); i++) {
                IFileOnDev xf = allData.get(i);
                if (FileTypeHelper.getFileType(xf.getPathOnDev()) == 5) {
                    // 只放入图片
                    XLImageWithoutId imageFile = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
                    imageFile.setFilePath(xf.getPathOnDev());
                    imageFile.setFileSize(xf.getFileSize());

                    imageFile.mLocalId = i; // 放入它在列表中的位置
                    indexMap.put(i, imageFiles.size()); // 原列表索引 -> 新列表索引
                    imageFiles.add(imageFile);
                }
            }
        }

        /**
         * @param index 在UI里的索引
         * @return 封装好的用于浏览大图的对象
         */
        public ImageListCollection viewerAt(final int index) {
            // indexMap.get returns null for a position that is not an image, and unboxing that
            // null throws NullPointerException, so callers may only pass image positions.
            ImageListCollection localCollection = new ImageListCollection(imageFiles);
            localCollection.setCurrentFile(localCollection.getFile(indexMap.get(index)));
            return localCollection;
        }
    }

}
