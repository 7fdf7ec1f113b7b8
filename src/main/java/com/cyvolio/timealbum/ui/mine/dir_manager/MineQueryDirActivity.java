/*
 * Lets the user browse, open and batch-operate on the folders of the current remote device, one
 * directory level at a time. Each level is a DirEntry kept on dirStack: loadDir pushes an empty
 * entry and asks MineQueryDirPresenter for the listing, and the showDirChildren callback fills the
 * head entry and hands it to showDirLevel, which filters, sorts and renames its children into
 * dirNodes. dirNodes and selectedNodes are the same list objects FileListAdapter draws from, so
 * changes to them are followed by notifyDataSetChanged. imageFiles and imagePositionMap mirror the
 * image rows of dirNodes and are rebuilt when rows are removed, so the image viewer opens on the
 * tapped picture. Delete and attribute results come back through the MineQueryDirView callbacks,
 * which drop the affected rows and leave select mode.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNodeFilter;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.Utils;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.request.queue.SetFileAttrExRequestQueue;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.helper.ObjectRegistry;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.imageviewer.ImagePagerCollection;
import com.cyvolio.timealbum.ui.view.ToolBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The presenter talks back through the MineQueryDirView methods, and the helper listener and
 * thread classes used below are each built with this activity.
 */
public class MineQueryDirActivity extends TABaseActivity implements View.OnClickListener, MineQueryDirView {
    private static final String TAG = "query_dir_tag";
    public static final int REQUEST_IMAGE_VIEWER = 100;
    /**
     * Request codes that onActivityResult tells apart; any other code is ignored there.
     */
    public static final int REQUEST_LOCAL_SEARCH = 101;

    /**
     * Intent extra keys, written by createIntent and read back in onCreate.
     */
    public static final String EXTRA_START_PATH_KEY = "EXTRA_START_PATH";
    public static final String EXTRA_START_NAME_KEY = "EXTRA_START_NAME";
    public static final String EXTRA_PRIVATE_KEY = "EXTRA_PRIVATE";
    public static final String EXTRA_LOCATION_NAME_KEY = "EXTRA_LOCATION_NAME";
    public static final String EXTRA_TREENODE_FILTER_KEY = "EXTRA_TREENODE_FILTER";
    public static final String EXTRA_BT_KEY = "EXTRA_BT";

    /**
     * Child folder names appended to every partition root in initDeviceMaps; prepareSetFileAttr
     * and showDeleteResult also search node paths and names for them.
     */
    private static final String PRIVATE_DIR_NAME = ".private";
    private static final String SHARED_DIR_NAME = "shared_x9";

    private TextView emptyTextView;

    private ToolBarView toolBarView;

    MineQueryDirPresenter dirPresenter;
    /**
     * Paths waiting for an attribute change. Set in prepareSetFileAttr and cleared by
     * exitEditMode; while non-null, showEmpty and showCount go on to applyAttrToPaths instead of
     * stopping.
     */
    List<String> pendingPaths;
    private RelativeLayout localSearchLayout;
    private EditText searchEdit;
    private FrameLayout localSearchContainer;
    private LocalSearchFragment localSearchFragment;
    private boolean localSearchShown;

    ListView dirListView;
    TextView titleText;
    private Button leftButton;
    Button rightButton;
    private Button homeButton;
    private LinearLayout editLayout;
    private View emptyFolderView;
    /**
     * Passed to FileListAdapter, which toggles nodes into and out of this same list; it holds
     * references to rows of dirNodes, not copies.
     */
    List<DirTreeNode> selectedNodes = new ArrayList<DirTreeNode>();
    /**
     * Navigation history with the shown level at its head: loadDir pushes, popDirLevel polls, and
     * a size of one or less counts as the root level. Each entry caches its children, so going
     * back needs no new request.
     */
    private LinkedList<DirEntry> dirStack = new LinkedList<DirEntry>();
    private DirEntry currentLevel;
    private String startPath;
    private String startName;
    private boolean privateMode = false;
    /**
     * Attribute mode passed to setFileAttr; only the values 0 and 1 pick analytics events and
     * messages.
     */
    int attrMode = 0;
    private XLDevice device;
    /**
     * Also makes showLoading a no-op while set, makes the Back key do nothing, and makes
     * showDirChildren drop any listing that arrives after hideLoading has run.
     */
    private boolean loading;// 正在载入文件目录列表

    /**
     * Collection handed to the image viewer; onActivityResult reads it back to learn which files
     * the viewer returned for removal.
     */
    ImageListCollection imagePager;

    /**
     * Rows shown by FileListAdapter, rebuilt by showDirLevel from the head entry's children after
     * filtering and sorting.
     */
    ArrayList<DirTreeNode> dirNodes = new ArrayList<DirTreeNode>();

    /**
     * Image rows of dirNodes in row order, plus a map from row index to index in imageFiles. For
     * rows [folder, clip, a, b] where only a and b are type 5, imageFiles holds two entries and
     * the map is {2→0, 3→1}.
     */
    private ArrayList<XLFile> imageFiles = new ArrayList<XLFile>();
    private Map<Integer, Integer> imagePositionMap = new HashMap<Integer, Integer>();

    /**
     * Path-to-label table filled by initDeviceMaps; loadDir uses it for a missing title and
     * showDirLevel for the name of a matching row.
     */
    private Map<String, String> displayNameMap = new HashMap<String, String>();

    private Map<String, String> pathToRootMap = new HashMap<String, String>();

    /**
     * Only changes the empty-folder text when the filter leaves no rows.
     */
    boolean btMode = false;

    /**
     * Row filter taken back from ObjectRegistry in onCreate; showDirLevel treats null as no
     * filter.
     */
    private DirTreeNodeFilter treeNodeFilter = null;

    FileListAdapter dirAdapter = null;

    private String locationName = null;
    private TextView spareLabel;
    private TextView toolbarFirstItem;
    private TextView toolbarSecondItem;
    private TextView statusText;
    private TextView quickAccessText;

    private ImagePagerCollection.ItemListener imageViewerListener = new MineQueryDirImageListener(this);

    public static void start(
            Context context,
            @Nullable String startPath,
            String startName,
            String locationName,
            boolean privateMode,
            boolean btMode,
            DirTreeNodeFilter treeNodeFilter
    ) {
        // Builds the same Intent as createIntent and starts it from the given context.
        context.startActivity(createIntent(context, startPath, startName, locationName, privateMode, btMode, treeNodeFilter));
    }

    /**
     * The filter object itself is not put in the Intent: it is stored in ObjectRegistry and only
     * the returned int handle travels as an extra, which onCreate passes to take. A null start
     * path is stored as an empty string, which onCreate's TextUtils.isEmpty check treats as no
     * start path.
     */
    public static Intent createIntent(
            Context context,
            @Nullable String startPath,
            String startName,
            String locationName,
            boolean privateMode,
            boolean btMode,
            DirTreeNodeFilter treeNodeFilter
    ) {
        Intent intent = new Intent(context, MineQueryDirActivity.class);
        intent.putExtra(EXTRA_START_PATH_KEY, (startPath == null) ? "" : startPath);
        intent.putExtra(EXTRA_START_NAME_KEY, startName);
        intent.putExtra(EXTRA_LOCATION_NAME_KEY, locationName);
        intent.putExtra(EXTRA_PRIVATE_KEY, privateMode);
        intent.putExtra(EXTRA_BT_KEY, btMode);
        int filterInt = ObjectRegistry.getInstance().put(treeNodeFilter);
        intent.putExtra(EXTRA_TREENODE_FILTER_KEY, filterInt);
        return intent;
    }

    /**
     * Set in onCreate, after the first loadDir call, when a non-empty start path was supplied.
     */
    boolean hasStartPathFlag = false;

    /**
     * Order matters here: the device is fetched before initDeviceMaps reads its partitions, the
     * filter is taken back before loadDir leads to showDirLevel using it, and initViews runs
     * before loadDir because loadDir touches the title, search bar, adapter and home button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_query_dir);

        // These flags let the window extend under the status bar; the root padding set below adds
        // the status bar height back at the top.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        device = XZBDeviceManager.getInstance().getCurrentDevice();

        dirPresenter = new MineQueryDirPresenter(this);

        startPath = getIntent().getStringExtra(EXTRA_START_PATH_KEY);
        startName = getIntent().getStringExtra(EXTRA_START_NAME_KEY);
        locationName = getIntent().getStringExtra(EXTRA_LOCATION_NAME_KEY);
        privateMode = getIntent().getBooleanExtra(EXTRA_PRIVATE_KEY, false);
        btMode = getIntent().getBooleanExtra(EXTRA_BT_KEY, false);
        int filterInt = getIntent().getIntExtra(EXTRA_TREENODE_FILTER_KEY, 0);
        // A missing extra gives handle 0; whatever take returns is cast and stored, and a null
        // result means no filtering.
        treeNodeFilter = (DirTreeNodeFilter) ObjectRegistry.getInstance().take(filterInt, true);

        initDeviceMaps();
        initViews();

        // 为状态栏留出顶部空间
        final ViewGroup rootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        int paddingTop = DensityUtil.getStatusBarHeight(this);
        rootLayout.setPadding(0, paddingTop, 0, 0);

        loadDir(startPath, startName);

        if (!TextUtils.isEmpty(startPath)) {
            hasStartPathFlag = true;
        }
    }

    /**
     * For each partition of the current device, its getHardwareVersion value is used as the root
     * path, and the root plus its private and shared subfolders get readable labels. With a root
     * of /mnt/p1 the keys are /mnt/p1, /mnt/p1/.private and /mnt/p1/shared_x9. With no current
     * device the maps stay empty and rows keep the names sent by the device.
     */
    private void initDeviceMaps() {
        if (device != null) {
            List<RemoteDevice> partitions = XZBDeviceManager.getInstance().getPartitionsOf(device.getSerialNumber());
            for (RemoteDevice dev : partitions) {
                String devRootPath = dev.getHardwareVersion();
                String devPrivPath = devRootPath + "/" + PRIVATE_DIR_NAME;
                String devShrdPath = devRootPath + "/" + SHARED_DIR_NAME;
                displayNameMap.put(devRootPath, dev.getDisplayName());
                displayNameMap.put(devPrivPath, getString(R.string.str_filemanager_privatefile));
                displayNameMap.put(devShrdPath, getString(R.string.str_filemanager_sharefile));
                pathToRootMap.put(dev.getDisplayName(), devRootPath);
                pathToRootMap.put(dev.getDisplayName(), devPrivPath);
                pathToRootMap.put(getString(R.string.str_filemanager_sharefile), devShrdPath);
            }
        }
    }

    /**
     * Runs without looking at resultCode. After the image viewer, the back button disabled in
     * openImageViewer is enabled again, and every file that saveToCache returns has its rows,
     * matched by exact path, removed from the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCAL_SEARCH) {
            localSearchFragment.removeSelectedResults();
        } else if (requestCode == REQUEST_IMAGE_VIEWER) {
            leftButton.setEnabled(true);
            if (imagePager != null) {
                Set<XLFile> deleteValues = imagePager.saveToCache();
                if (deleteValues == null || deleteValues.size() == 0) {
                    return;
                }
                List<DirTreeNode> deleteNodes = new ArrayList<DirTreeNode>();
                for (XLFile file : deleteValues) {
                    for (DirTreeNode node : dirNodes) {
                        if (TextUtils.equals(node.getPath(), file.getFilePath())) {
                            deleteNodes.add(node);
                        }
                    }
                }
                dirNodes.removeAll(deleteNodes);
                // Rows have shifted, so the row-to-image map must be rebuilt before the next
                // openImageViewer lookup.
                rebuildImageIndex();
                dirAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The right button only acts in select mode: with fewer selected than shown rows it selects
     * all of them, otherwise it clears the selection; 3 of 5 selected becomes 5, and 5 of 5
     * becomes 0. The left button leaves select mode first, then goes back at the root level, and
     * otherwise goes up one level.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_btn) {
            if (dirAdapter.isSelectMode()) {
                if (selectedNodes.size() < dirNodes.size()) {
                    selectedNodes.clear();
                    selectedNodes.addAll(dirNodes);
                    dirAdapter.notifyDataSetChanged();
                    rightButton.setText("全不选");
                    setToolbarEnabled(true);
                } else {
                    selectedNodes.clear();
                    dirAdapter.notifyDataSetChanged();
                    rightButton.setText("全选");
                    setToolbarEnabled(false);
                }
                String title = String.format(getString(R.string.str_selected_file), selectedNodes.size());
                titleText.setText(title);
                updateQuickAccessState();
            }
        } else if (v.getId() == R.id.left_btn) {
            if (dirAdapter.isSelectMode()) {
                exitEditMode();
            } else if (isRootLevel()) {
                onBackPressed();
            } else {
                popDirLevel();
            }
        } else if (v.getId() == R.id.edt_localsearch) {

        }
    }

    /**
     * Back is handled in priority order: in select mode an ACTION_DOWN leaves select mode; while a
     * listing is loading Back is swallowed so the stack is not popped under a pending request; at
     * the root the default handling applies; otherwise one level is popped. The search key runs
     * the local search fragment's search.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && dirAdapter.isSelectMode()) {
            exitEditMode();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!loading) {
                if (isRootLevel()) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    popDirLevel();
                    return true;
                }
            } else {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getAction() == KeyEvent.ACTION_DOWN) {
            localSearchFragment.searchFromInput();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An open local search panel is closed and deactivated instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (localSearchContainer.getVisibility() == View.VISIBLE) {
            setLocalSearchVisibility(View.GONE);
            setLocalSearchActive(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * editLayout must be found before ensureToolBar, which adds the toolbar into it, and the
     * toolbar must exist before findItemView and bindListeners. The adapter receives the same
     * dirNodes and selectedNodes lists the activity later mutates.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(R.string.mine_query_dir_title);

        emptyTextView = (TextView) findViewById(R.id.empty_tv);
        emptyFolderView = findViewById(R.id.ll_empty_folder);
        emptyFolderView.setOnClickListener(new NoOpClickListener(this));
        editLayout = (LinearLayout) findViewById(R.id.ll_filemanager_edit);


        ensureToolBar();
        toolbarFirstItem = toolBarView.findItemView(0);
        toolbarSecondItem = toolBarView.findItemView(1);
        if (selectedNodes.size() == 0) {
            setToolbarEnabled(false);
        }
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);

        homeButton = (Button) findViewById(R.id.right_btn2);
        homeButton.setVisibility(View.INVISIBLE);

        homeButton.setBackgroundResource(R.drawable.toolbar_tohome_selector);
        homeButton.setOnClickListener(new ReturnHomeClickListener(this));
        leftButton = (Button) findViewById(R.id.left_btn);

        dirListView = (ListView) findViewById(R.id.lv_dir_children);
        dirAdapter = new FileListAdapter(this, dirListView, dirNodes, selectedNodes);
        dirListView.setAdapter(dirAdapter);

        localSearchLayout = ButterKnife.findById(this, R.id.ll_top_localsearch);
        ButterKnife.findById(this, R.id.edt_localsearch).setOnClickListener(this);
        localSearchContainer = ButterKnife.findById(this, R.id.fragment_local_search_container);
        searchEdit = ButterKnife.findById(this, R.id.edt_localsearch);
        searchEdit.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        localSearchFragment = LocalSearchFragment.newInstance();
        transaction.add(R.id.fragment_local_search_container, localSearchFragment);
        // commitAllowingStateLoss lets the add go through even if instance state has already been
        // saved, at the cost of the transaction not being kept if that state is restored.
        transaction.commitAllowingStateLoss();
        bindListeners();
    }

    public void setLocalSearchVisibility(int visibility) {
        localSearchContainer.setVisibility(visibility);
    }

    /**
     * When activating, the search edit's focus is cleared first; the fragment is told the new
     * state either way.
     */
    public void setLocalSearchActive(boolean active) {
        if (active) {
            searchEdit.clearFocus();
        }
        localSearchFragment.setSearchActive(active);
    }

    private void closeActivity() {
        finish();
    }

    private void bindListeners() {
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        dirListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        dirListView.setOnItemClickListener(new ItemClickListener(this));
        toolbarFirstItem.setOnClickListener(new ActionClickListener(this));
        toolbarSecondItem.setOnClickListener(new LoginCheckClickListener(this));
        searchEdit.setOnFocusChangeListener(new FocusChangeListener(this));
    }

    final void updateQuickAccessState() {
        for (DirTreeNode node : selectedNodes) {
            String path = node.getPath();
            if (!TimeAlbumConfig.getInstance().hasQuickAccessDir(XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber(), path)) {
                break;
            }
        }
    }

    /**
     * If any selected node has attribute 2 the whole operation stops with a toast and nothing is
     * stored. Otherwise the current text of quickAccessText decides: the add label adds all
     * collected paths under the current device's serial number, any other text removes them.
     */
    private void toggleQuickAccess() {
        // 系统文件不加入
        List<String> paths = new ArrayList<>();
        boolean isSystemFilePresent = false;
        for (int i = 0; i < selectedNodes.size(); i++) {
            DirTreeNode entry = selectedNodes.get(i);
            if (entry.getAttribute() == 2) {
                // 系统文件
                isSystemFilePresent = true;
                continue;
            }
            paths.add(entry.getPath());
        }
        if (isSystemFilePresent) {
            showMessage(getResources().getString(R.string.toast_not_support_file_2_quick_access));
            return;
        }

        String[] dirs = paths.toArray(new String[paths.size()]);
        if (quickAccessText.getText().equals(getResources().getString(R.string.add_to_quick_access))) {
            TimeAlbumConfig.getInstance().addQuickAccessDirs(XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber(), dirs);
            if (!isSystemFilePresent) {
                showMessage(getResources().getString(R.string.toast_added_file_2_quick_access));
                StatHelperConst.shortcut_add_1.onEvent();
            }
        } else {
            TimeAlbumConfig.getInstance().removeQuickAccessDirs(XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber(), dirs);
            StatHelperConst.shortcut_remove_1.onEvent();
            if (!isSystemFilePresent) {
                showMessage(getResources().getString(R.string.toast_removed_file_from_quick_access));
            }
        }
        // 操作完毕，关闭编辑模式
        exitEditMode();
    }

    /**
     * Switches the adapter into select mode and relabels the top buttons; the selection list is
     * not cleared here, so the title shows whatever count selectedNodes already has. The toolbar
     * stays disabled until handleItemClick or select-all picks a node.
     */
    final void enterEditMode() {
        dirAdapter.setSelectMode(true);
        dirAdapter.notifyDataSetChanged();
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.color.black);
        leftButton.setText(getString(R.string.str_btn_selectcancel));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.color.black);
        rightButton.setText(getString(R.string.str_btn_selectall));
        homeButton.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);

        setToolbarEnabled(false);

        String title = String.format(getString(R.string.str_selected_file), selectedNodes.size());
        titleText.setText(title);
    }

    /**
     * Clears both the selection and pendingPaths, so a later showEmpty or showCount will not apply
     * an attribute change. Restoring the title reads currentLevel, so a level must already be set.
     */
    private void exitEditMode() {
        dirAdapter.setSelectMode(false);
        selectedNodes.clear();
        if (pendingPaths != null) {
            pendingPaths.clear();
        }
        dirAdapter.notifyDataSetChanged();
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.drawable.topbar_back_btn_selector);
        leftButton.setText("");
        rightButton.setBackgroundResource(R.drawable.topbar_edit_selector);
        rightButton.setVisibility(View.GONE);
        rightButton.setText("");
        homeButton.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);

        setTitle(currentLevel.getName());
    }

    /**
     * In select mode a tap toggles the row through its view holder, then the title count, the
     * select-all label and the toolbar state are refreshed; the toolbar turns on at the first
     * selected node and off when the count drops to 0. Outside select mode an attribute-1 node is
     * opened as a directory and any other node by file type: 2 plays as video, 5 opens the image
     * viewer, 6 opens as a document, and the rest go to the generic file opener.
     */
    final void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dirAdapter.isSelectMode()) {
            dirAdapter.toggleSelection((FileListAdapter.FileViewHolder) view.getTag(), position);
            String title = String.format(getString(R.string.str_selected_file), selectedNodes.size());
            titleText.setText(title);
            if (selectedNodes.size() == dirNodes.size()) {
                rightButton.setText("全不选");
            } else {
                rightButton.setText("全选");
            }
            if (isToolbarEnabled()) {
                if (selectedNodes.size() == 0) {
                    setToolbarEnabled(false);
                }
            } else {
                setToolbarEnabled(true);
            }
            updateQuickAccessState();
        } else {
            DirTreeNode node = (DirTreeNode) dirAdapter.getItem(position);
            XLLog.d(TAG, "mFileItemClickListener, position:" + position);
            if (node.getAttribute() == 1) {
                String path = node.getPath();
                String dirName = node.getName();
                if (privateMode && node.getPath().indexOf(PRIVATE_DIR_NAME) < 0) {
                    // 私密模式下进入非私密目录时，拼接用户子目录
                    String userNameAndPassword = device.getUserNameAndPassword();
                    if (TextUtils.isEmpty(userNameAndPassword)) {
                        path += "/null";
                        dirName = "私有文件";
                    } else {
                        // Example: a value of u1/pw appends /u1 to the path; an empty value
                        // appends /null instead.
                        path += "/" + userNameAndPassword.substring(0, userNameAndPassword.indexOf("/"));
                        dirName = "私密文件";
                    }
                }
                // The first visible row is stored in this level's sortOrder so that showDirLevel
                // scrolls back to it when the child level is popped.
                currentLevel.setSortOrder(dirListView.getFirstVisiblePosition());
                loadDir(path, dirName);
            } else {
                int fileType = FileTypeHelper.getFileType(node.getName());
                if (2 == fileType) {
                    openVideo(position, node);
                } else if (5 == fileType) {
                    openImageViewer(position);
                } else if (6 == fileType) {
                    OperateResourceUtil.openDocument(MineQueryDirActivity.this, XZBDeviceManager.getInstance().getCurrentDevice().getFileUrl(node.getPath()),
                            currentLevel.getPath() + "/" + node.getName(), 1, "文件管理");
                } else {
                    OperateResourceUtil.openFile(MineQueryDirActivity.this, XZBDeviceManager.getInstance().getCurrentDevice().getFileUrl(node.getPath()),
                            FileUtil.getFileName(node.getPath()), node.getSize());
                }
            }
        }
    }

    /**
     * imagePositionMap turns the tapped row index into an index in imageFiles, so it must be
     * current for dirNodes; with the map {2→0, 3→1}, tapping row 3 opens the second image. The
     * left button stays disabled until onActivityResult gets REQUEST_IMAGE_VIEWER.
     */
    private void openImageViewer(int position) {
        leftButton.setEnabled(false);// 禁用后退事件
        imagePager = new ImageListCollection(imageFiles);
        imagePager.setCurrentFile(imagePager.getFile(imagePositionMap.get(position)));
        imagePager.addObserver(imageViewerListener);

        OperateResourceUtil.openImages(this, imagePager, REQUEST_IMAGE_VIEWER);
    }

    /**
     * The play path is built from the current level's path plus the node name rather than from the
     * node's own path; position is passed to XLVideo as given.
     */
    private void openVideo(int position, DirTreeNode node) {
        XLVideo video = new XLVideo(XZBDeviceManager.getInstance().getCurrentDevice(), position);
        video.setFileSize(node.getSize());
        video.setFilePath(currentLevel.getPath() + "/" + node.getName());
        OperateResourceUtil.playVideo(MineQueryDirActivity.this, video.getDownloadPath(0), OperateResourceUtil.OpenResourceSource.file_manager);
    }

    /**
     * Pushes an empty entry for the new level before the request so showDirChildren can fill the
     * stack head when the listing arrives; going from the root into a folder turns [root] into
     * [folder, root], and isRootLevel becomes false. A null dirName falls back to a label from
     * displayNameMap. Rows are cleared at once so the old listing is not shown during the load.
     */
    public void loadDir(String path, String dirName) {
        localSearchLayout.setVisibility(View.GONE);
        startPath = path;
        startName = dirName;
        if (startName == null && displayNameMap.containsKey(path)) {
            startName = displayNameMap.get(path);
        }

        setTitle(startName);

        dirNodes.clear();
        dirAdapter.notifyDataSetChanged();
        currentLevel = new DirEntry();
        currentLevel.setName(startName);
        currentLevel.setPath(startPath);
        currentLevel.setSortOrder(0);
        dirStack.push(currentLevel);

        showLoading(R.string.str_filemanager_loadingfiles_tips, true);
        setCancelListener(new DialogCancelListener(this));

        queryDirChildren(path, dirName);
    }

    /**
     * Always returns true; the listing itself is not returned here.
     */
    private boolean queryDirChildren(String path, String name) {
        dirPresenter.loadDirectory(path, name);
        return true;
    }

    /**
     * An empty stack also counts as root.
     */
    final boolean isRootLevel() {
        return (dirStack.size() <= 1);
    }

    /**
     * Drops the shown level and redisplays the parent from its cached children, without a new
     * request.
     */
    private void popDirLevel() {
        dirStack.poll();
        currentLevel = dirStack.peek();
        showDirLevel(currentLevel);
    }

    /**
     * True only at the root level when the level name equals the literal root-directory label.
     */
    public boolean showsLocalSearch(String name) {
        return isRootLevel() && TextUtils.equals(name, "根目录");
    }

    private void setTitle(String dirName) {
        titleText.setText(dirName);
    }

    /**
     * The saved scroll position is read before anything changes. The empty-folder view follows the
     * unfiltered child count, except that in BT mode a filter that removes every child also shows
     * it with the BT text. Rows are then filtered, sorted and finished one by one: a missing path
     * is built from the parent path and the name, a known path gets its display label, and type-5
     * rows are indexed for the image viewer.
     */
    private void showDirLevel(DirEntry currentLevel) {
        Integer lastSortOrder = currentLevel.getSortOrder();
        setLoadingCancelable(true);
        String dirName = currentLevel.getName();
        setTitle(dirName);

        if (showsLocalSearch(dirName)) {
            localSearchLayout.setVisibility(View.VISIBLE);
            if (isLocalSearchShown()) {
                setLocalSearchVisibility(View.VISIBLE);
                setLocalSearchShown(false);
            }

        } else {
            localSearchLayout.setVisibility(View.GONE);
        }
        if (currentLevel.getChildren() == null || currentLevel.getChildren().size() == 0) {
            emptyFolderView.setVisibility(View.VISIBLE);
        } else {
            emptyFolderView.setVisibility(View.GONE);
        }

        dirNodes.clear();
        if (treeNodeFilter != null) {
            for (DirTreeNode node : currentLevel.getChildren()) {
                if (!treeNodeFilter.isFilterOut(node)) {
                    dirNodes.add(node);
                }
            }
            if (dirNodes.size() == 0 && btMode) {
                emptyTextView.setText(getString(R.string.mine_query_dir_empty_folder_BT));
                emptyFolderView.setVisibility(View.VISIBLE);
            }
        } else {
            dirNodes.addAll(currentLevel.getChildren());
        }
        // Set before sorting so that sorts made through java.util.Arrays use the legacy merge sort
        // where the runtime honours this property.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        sortNodes();
        imageFiles.clear();
        imagePositionMap.clear();
        for (int i = 0; i < dirNodes.size(); i++) {
            DirTreeNode node = dirNodes.get(i);
            if (TextUtils.isEmpty(node.getPath())) {
                // Example: a child named a.jpg with no path, under a level whose path is
                // /mnt/p1/photos, becomes /mnt/p1/photos/a.jpg.
                node.setPath(currentLevel.getPath() + "/" + node.getName());
            }
            // The label replaces the node's name in place, so partition and private/shared folders
            // show the names set up in initDeviceMaps, and the type check below reads the replaced
            // name.
            String displayName = displayNameMap.get(node.getPath());
            if (!TextUtils.isEmpty(displayName)) {
                node.setName(displayName);
            }
            if (FileTypeHelper.getFileType(node.getName()) == 5) {
                XLImageWithoutId image = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
                image.setFilePath(node.getPath());
                image.setFileSize(node.getSize());
                image.mLocalId = i;
                imagePositionMap.put(i, imageFiles.size());
                imageFiles.add(image);
            }
        }
        XLLog.d(TAG, "mDataForImagePager.size() :" + imageFiles.size());

        dirAdapter.notifyDataSetChanged();
        // A requested locationName is searched by UTF-8 name; when found the list scrolls there
        // after 50 ms and the name is cleared so later levels restore their saved positions
        // instead. When not found, the name is kept and no scroll happens.
        if (!TextUtils.isEmpty(locationName)) {
            int position = -1;
            for (int i = 0; i < dirNodes.size(); i++) {
                if (TextUtils.equals(locationName, dirNodes.get(i).getUTF8Name())) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                dirListView.postDelayed(new ScrollPositionRunnable(this, position), 50);
                locationName = null;
            }
        } else {
            // Posted so the scroll runs after the current UI pass; the value is the first visible
            // row saved when this level was left, or 0 for a freshly loaded level.
            dirListView.post(new IntegerScrollRunnable(this, lastSortOrder));
        }
    }

    /**
     * Nodes go into four buckets tested in this order: attribute 1, file type 5, file type 2,
     * everything else. The buckets are sorted separately and joined as directories, then type 2,
     * then type 5, then the rest, so a non-directory type-2 row sits above every non-directory
     * type-5 row whatever the comparators say.
     */
    private void sortNodes() {

        long startTime = System.currentTimeMillis();

        ArrayList<DirTreeNode> dir = new ArrayList<DirTreeNode>();
        ArrayList<DirTreeNode> image = new ArrayList<DirTreeNode>();
        ArrayList<DirTreeNode> video = new ArrayList<DirTreeNode>();
        ArrayList<DirTreeNode> other = new ArrayList<DirTreeNode>();

        for (DirTreeNode node : dirNodes) {
            if (node.getAttribute() == 1) {
                dir.add(node);
            } else if (FileTypeHelper.getFileType(node.getName()) == 5) {
                image.add(node);
            } else if (FileTypeHelper.getFileType(node.getName()) == 2) {
                video.add(node);
            } else {
                other.add(node);
            }
        }

        // The first three buckets share one comparator from XLDirChildren.Utils; the last bucket
        // uses a different one.
        Collections.sort(dir, Utils.TREE_NODE_COMPARATOR_FOR_DIR_VIDEO_IAMGE);
        Collections.sort(video, Utils.TREE_NODE_COMPARATOR_FOR_DIR_VIDEO_IAMGE);
        Collections.sort(image, Utils.TREE_NODE_COMPARATOR_FOR_DIR_VIDEO_IAMGE);
        Collections.sort(other, Utils.TREE_NODE_COMPARATOR_FOR_OTHER);

        dirNodes.clear();
        dirNodes.addAll(dir);
        dirNodes.addAll(video);
        dirNodes.addAll(image);
        dirNodes.addAll(other);

        XLLog.c(TAG, "排序所花时间" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Deletion needs a logged-in user; otherwise only a toast is shown. The confirm button goes to
     * DeleteConfirmListener, built with this activity.
     */
    final void confirmDelete() {
        if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
            showMessage("亲，未登录无法进行文件删除操作哦~");
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleVisibility(View.VISIBLE);
            dialog.setTitle("温馨提示");
            dialog.setContent("是否删除选中的文件");
            dialog.setLeftButtonText("不删除");
            dialog.setLeftButtonListener(new DismissDialogListener(this));
            dialog.setRightButtonText("立即删除");
            dialog.setRightButtonListener(new DeleteConfirmListener(this));
            dialog.show();
        }
    }

    /**
     * Sends the given paths with the current attrMode to the presenter.
     */
    public void applyAttrToPaths(List<String> pathes) {
        if (attrMode == 1) {// 设为公开
            if (privateMode) {
            }
        } else if (attrMode == 0) {// 设为私密
        }
        dirPresenter.setFileAttr(pathes, attrMode);
    }

    /**
     * Each selected node is checked until the first refusal: a name equal to the private or shared
     * label or root, or a path whose text after shared_x9 has no further slash (/r/shared_x9/u1 is
     * refused, /r/shared_x9/u1/a is kept if owned by the current user), or the same shape after
     * .private. Paths containing neither folder are kept.
     */
    private void prepareSetFileAttr() {
        XLLog.d("dev_user", "getFileCnt");
        if (SetFileAttrExRequestQueue.getInstance().getExpectedCount() == 0) {
            // 队列中没有待处理的设置请求时才继续
            ArrayList<String> pathes = new ArrayList<String>();
            boolean systemFile = false;
            boolean publicFile = false;
            boolean privateFile = false;
            boolean notMyFile = false;
            boolean hasdir = false;
            for (DirTreeNode node : selectedNodes) {
                if (node.getAttribute() == 1) {
                    hasdir = true;
                }
                if (TextUtils.equals(node.getName(), getString(R.string.str_filemanager_privatefile))
                        || TextUtils.equals(node.getName(), getString(R.string.str_filemanager_sharefile))
                        || TextUtils.equals(node.getName(), "root")) {
                    systemFile = true;
                    break;
                } else {
                    int index = node.getPath().indexOf(SHARED_DIR_NAME);
                    if (index > -1) {
                        int index2 = node.getPath().indexOf("/", index + SHARED_DIR_NAME.length() + 1);
                        if (index2 == -1) {
                            privateFile = true;
                            break;
                        } else {
                            if (FileUtil.isOwnedByCurrentUser(node.getPath())) {
                                pathes.add(node.getPath());
                            } else {
                                notMyFile = true;
                                break;
                            }
                        }
                    } else {
                        int index3 = node.getPath().indexOf(PRIVATE_DIR_NAME);
                        // index4 is computed even when .private is absent, but it is only read
                        // when index3 is found.
                        int index4 = node.getPath().indexOf("/", index3 + PRIVATE_DIR_NAME.length() + 1);
                        if (index3 > -1) {
                            if (index4 == -1) {
                                publicFile = true;
                                break;
                            } else {
                                pathes.add(node.getPath());
                            }
                        } else {
                            pathes.add(node.getPath());
                        }
                    }
                }
            }
            // The first refusal flag found aborts the whole request with a toast; no path is sent.
            if (systemFile) {
                if (attrMode == 0) {
                    showMessage("暂不支持将系统文件设置为私密");
                } else {
                    showMessage("暂不支持将系统文件设置为公开");
                }
                return;
            }
            if (privateFile) {
                showMessage("暂不支持将系统文件设置为私密");
                return;
            }
            if (publicFile) {
                showMessage("暂不支持将系统文件设置为公开");
                return;
            }
            if (notMyFile) {
                showMessage("暂不支持将他人文件设置为私密");
                return;
            }
            this.pendingPaths = pathes;
            // Checks run in this order: a TDDOWNLOAD path asks through a dialog, 300 or more paths
            // shows the too-many dialog, any directory asks the presenter to count files first so
            // showCount decides, and only a plain file list is applied at once.
            if (containsTdDownload(pathes)) {
                showAttrDialog(pathes, hasdir);
                return;
            }
            if (pathes.size() >= 300) {
                showTooManyFilesDialog();
                return;
            }
            if (hasdir) {
                dirPresenter.countFiles(pathes);
                return;
            }
            applyAttrToPaths(pendingPaths);
        } else {
            showMessage("后台私密设置中，请稍后再试");
        }

    }

    /**
     * Case-sensitive substring test anywhere in each path; an empty list gives false.
     */
    private boolean containsTdDownload(List<String> paths) {
        for (String s : paths) {
            if (s.indexOf("TDDOWNLOAD") > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the hint event, then shows a two-button dialog; the continue listener receives the
     * paths and the directory flag, and a third listener handles cancel.
     */
    private void showAttrDialog(final List<String> filearray, final boolean hasdir) {
        StatHelperConst.file_manage_faildownload_hint_0.onEvent();
        DialogUtil.showClipboardDialog(MineQueryDirActivity.this, getString(R.string.mine_autobackup_tips_2_title),
                getString(R.string.str_setfileattrdialog_tips), getString(R.string.str_setfileattrdialog_cancel),
                getString(R.string.str_setfileattrdialog_continue), new FailHintListener(this),
                new BatchOperationListener(this, filearray, hasdir), new FailHintCancelListener(this));
    }

    /**
     * Any directory in the selection aborts the whole request with a toast and leaves select mode
     * on. Otherwise each node is copied with only name, attribute, size and path into a separate
     * list, so the exitEditMode call that clears selectedNodes does not empty what the presenter
     * received.
     */
    final void cacheSelectedNodes() {
        ArrayList<DirTreeNode> nodes = new ArrayList<DirTreeNode>(selectedNodes.size());
        for (DirTreeNode node : selectedNodes) {
            if (node.getAttribute() == 1) {
                showMessage("暂不支持缓存文件夹到手机");
                return;
            } else {
                DirTreeNode n = new DirTreeNode(node.getName(), node.getAttribute(), node.getSize());
                XLLog.d(TAG, "filesize--->" + node.getSize());
                n.setPath(node.getPath());
                nodes.add(n);
            }
        }
        dirPresenter.loadFiles(this, nodes);
        exitEditMode();
    }

    /**
     * True while either toolbar item is enabled.
     */
    private boolean isToolbarEnabled() {
        return toolbarSecondItem.isEnabled() || toolbarFirstItem.isEnabled();
    }

    /**
     * Items 0 and 1 are always switched together.
     */
    void setToolbarEnabled(boolean enabled) {
        toolBarView.setItemEnabled(enabled, 0);
        toolBarView.setItemEnabled(enabled, 1);
    }

    /**
     * Repeated calls reuse the toolbar built on the first call, which adds one icon item, attaches
     * the toolbar to editLayout at full size and shows it without an animation listener;
     * editLayout must be set before that first call.
     */
    public View ensureToolBar() {
        if (toolBarView != null) {
            return toolBarView;
        }
        toolBarView = new ToolBarView(this);
        toolBarView.addIconItemRes(R.string.download_to_phone, R.drawable.btn_download_selector);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        editLayout.addView(toolBarView, params);
        toolBarView.show((Animator.AnimatorListener) null);
        return editLayout;
    }

    /**
     * Ignored while a load is already showing, so only one dialog exists and the list stays
     * disabled until hideLoading.
     */
    @Override
    public void showLoading(int strResId, boolean isCancel) {
        if (!loading) {
            loading = true;
            showDialog(getString(strResId), isCancel);
            dirListView.setEnabled(false);
        }
    }

    /**
     * Unconditional; clearing loading also makes showDirChildren ignore any late listing.
     */
    @Override
    public void hideLoading() {
        hideDialog();
        dirListView.setEnabled(true);
        loading = false;
    }

    /**
     * The listener given by loadDir reaches the base activity's loading dialog.
     */
    @Override
    public void setCancelListener(DialogInterface.OnCancelListener l) {
        setLoadingCancelListener(l);
    }

    /**
     * Only the home button follows this flag; showDirLevel re-enables it on each display.
     */
    @Override
    public void setLoadingCancelable(boolean b) {
        homeButton.setEnabled(b);
    }

    public boolean isLocalSearchShown() {
        return localSearchShown;
    }

    public void setLocalSearchShown(boolean localSearchShown) {
        this.localSearchShown = localSearchShown;
    }

    /**
     * A listing is accepted only while loading is set. A negative getRtn shows a toast and leaves
     * the empty entry pushed by loadDir at the stack head. Otherwise startName and any non-empty
     * startPath from loadDir overwrite what the device sent, the children are appended to the head
     * entry, or to a new entry pushed when the stack is empty, and the level is shown.
     */
    @Override
    public void showDirChildren(XLDirChildren dirChildren, String path, String dirName) {
        if (!loading) {
            return;
        }
        XLLog.c(TAG, "dirName=" + path + " dirPath=" + dirName);
        if (dirChildren.getRtn() < 0) {
            Toast.makeText(this, "获取文件信息失败", Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }
        hideLoading();
        dirChildren.setFileName(startName);
        if (!TextUtils.isEmpty(startPath)) {
            dirChildren.setPath(startPath);
        }
        currentLevel = dirStack.peek();
        if (currentLevel != null) {
            currentLevel.setName(dirChildren.getFileName());
            currentLevel.setPath(dirChildren.getPath());
            currentLevel.setSortOrder(0);
            currentLevel.getChildren().addAll(dirChildren.getChildrenList());
            showDirLevel(currentLevel);
        } else {
            currentLevel = new DirEntry();
            currentLevel.setName(dirChildren.getFileName());
            currentLevel.setPath(dirChildren.getPath());
            currentLevel.setSortOrder(0);
            currentLevel.getChildren().addAll(dirChildren.getChildrenList());
            dirStack.push(currentLevel);
            showDirLevel(currentLevel);
        }
    }

    /**
     * A null or empty message is replaced by a generic request-failed text; the loading dialog is
     * hidden in every case, so any error reported through here also re-enables the list.
     */
    @Override
    public void showToast(String msg) {
        if (msg == null || msg.equals("")) {
            Toast.makeText(this, "请求失败，请检查与下载宝是否连接正常", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    /**
     * With paths pending the attribute change goes ahead; otherwise loading ends and a failure
     * event is logged to analytics.
     */
    @Override
    public void showEmpty() {
        if (pendingPaths != null) {
            applyAttrToPaths(pendingPaths);
        } else {
            hideLoading();
            MobclickAgent.onEvent(this, "id_minequerydir_setfileattr_fail");
        }
    }

    /**
     * Records the event, then offers to reselect or continue; both choices go to listener classes
     * built with this activity.
     */
    final void showTooManyFilesDialog() {
        StatHelperConst.file_manage_too_many_file.onEvent();
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitle("温馨提示");
        dialog.setContent(getString(R.string.str_fileattrset_toomanyfiles_tips));
        dialog.setLeftButtonText("重新选择");
        dialog.setLeftButtonListener(new DismissDialogClickListener(this));
        dialog.setRightButtonText("继续设置");
        dialog.setRightButtonListener(new ConfirmClickListener(this));
        dialog.show();
    }

    /**
     * Adds dircnt and filecnt over all results; {10, 250} and {5, 40} total 305, which reaches the
     * limit of 300, hides loading and shows the too-many dialog. Under 300 the pending paths are
     * applied, or loading simply ends when none are pending.
     */
    @Override
    public void showCount(XLFileCntRtnResult[] result) {
        int i = 0;
        for (int j = 0; j < result.length; j++) {
            i += result[j].dircnt + result[j].filecnt;
        }
        if (i >= 300) {
            hideLoading();
            showTooManyFilesDialog();
        } else if (pendingPaths != null) {
            applyAttrToPaths(pendingPaths);
        } else {
            hideLoading();
        }

    }

    /**
     * A null result does nothing. Each selected node is compared with every result: any code 3
     * clears isAuthorized and any code 1 sets isSucc, whatever its path, while a case-insensitive
     * path match with code 0 or 2 marks the row for removal, so /a/X.jpg against a result /A/x.JPG
     * with code 0 is dropped.
     */
    @Override
    public void showDeleteResult(XLFileRtnResult[] result) {
        if (result != null) {
            List<DirTreeNode> conversions = new ArrayList<DirTreeNode>();
            List<String> savePaths = new ArrayList<String>();

            boolean isAuthorized = true;
            boolean isSucc = false;
            for (DirTreeNode node : selectedNodes) {
                String path = node.getPath();
                for (int i = 0; i < result.length; i++) {
                    isAuthorized = result[i].result == 3 ? false : isAuthorized;
                    isSucc = result[i].result == 1 ? true : isSucc;
                    if (path.equalsIgnoreCase(result[i].path)) {
                        if (result[i].result == 0 || result[i].result == 2) {
                            conversions.add(node);
                            savePaths.add(path);
                        }
                    }
                }
            }

            // The unauthorized toast takes precedence; the failure string is shown only when no
            // code 3 was seen and some code 1 was.
            if (!isAuthorized) {
                showToastWithDuration(getString(R.string.timeline_delete_some_unAuthorized), 1);
            } else if (isSucc) {
                showMessage(getString(R.string.timeline_delete_fail));
            }
            // Removed paths are handed to a background thread; the rows leave dirNodes here, and
            // exitEditMode below redraws the list.
            new PathSaveThread(this, savePaths).start();
            dirNodes.removeAll(conversions);
            // One notice dialog is shown for each selected node named .private or shared_x9,
            // checked before exitEditMode clears the selection.
            for (DirTreeNode node : selectedNodes) {
                if (node.getUTF8Name().equalsIgnoreCase(PRIVATE_DIR_NAME)
                        || node.getUTF8Name().equalsIgnoreCase(SHARED_DIR_NAME)) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleVisibility(View.VISIBLE);
                    dialog.setTitle("温馨提示");
                    dialog.setContent("私密文件和共享文件为系统文件夹，无法删除");
                    dialog.setLeftButtonText("我知道了~");
                    dialog.setLeftButtonListener(new DismissListener(this));
                    dialog.setRightButtonVisibility(View.GONE);
                    dialog.show();
                }
            }
            // Must come after the loops above, since it clears selectedNodes.
            exitEditMode();
            if (dirNodes.size() == 0) {
                emptyFolderView.setVisibility(View.VISIBLE);
            } else {
                if (!conversions.isEmpty()) {
                    rebuildImageIndex();
                }
            }
        }
    }

    /**
     * A null result only records a failure event. Otherwise each selected node is matched
     * case-insensitively against every result: code 0 counts as success and code 3 as not
     * existing, both removing the row and its path, while codes 1 and 2 count as failed. Other
     * codes count nothing.
     */
    @Override
    public void showAttrResult(XLFileRtnResult[] result) {
        if (result == null) {
            reportSetAttrFail();
        } else {
            List<DirTreeNode> removes = new ArrayList<DirTreeNode>();
            List<String> hiddenDirs = new ArrayList<String>();
            int success = 0;
            int failed = 0;
            int notExist = 0;
            for (DirTreeNode node : selectedNodes) {
                String path = node.getPath();
                for (int j = 0; j < result.length; j++) {
                    if (result[j].result != 1 && result[j].result != 2) {
                        if (path.equalsIgnoreCase(result[j].path) && result[j].result == 0) {
                            removes.add(node);
                            hiddenDirs.add(path);
                            success++;
                        } else if (path.equalsIgnoreCase(result[j].path) && result[j].result == 3) {
                            removes.add(node);
                            hiddenDirs.add(path);
                            notExist++;
                        }
                    } else if (path.equalsIgnoreCase(result[j].path)) {
                        failed++;
                    }
                }
            }
            // Counts are compared with result.length: three results all code 0 for three selected
            // paths give the success toast, and two of three give the partial-failure toast. A mix
            // with no code 0, such as one failed and one not existing, matches none of these
            // branches and shows nothing.
            if (success == result.length) {
                showToastWithDuration("设置成功", 1);
                if (attrMode == 1) {
                    StatHelperConst.file_manage_set_open_success.onEvent();
                } else if (attrMode == 0) {
                    StatHelperConst.file_manage_set_private_success.onEvent();
                }
            } else if (failed == result.length) {
                reportSetAttrFail();
            } else if (notExist == result.length) {
                showToastWithDuration("该文件不存在 请稍候再试", 1);
                reportSetAttrFail();
            } else if (success >= 1 && success < result.length) {
                showToastWithDuration("部分文件设置失败 请稍候再试", 1);
                reportSetAttrFail();
            }

            // Paths counted as success or not existing go to a background thread, and the same
            // rows leave the list before exitEditMode redraws it.
            new SaveHiddenDirsThread(this, hiddenDirs).start();
            dirNodes.removeAll(removes);

            exitEditMode();
            if (dirNodes.size() == 0) {
                emptyFolderView.setVisibility(View.VISIBLE);
            } else {
                if (!removes.isEmpty()) {
                    rebuildImageIndex();
                }
            }
        }
    }

    /**
     * Rebuilds the image list and the list-position map from the rows as they stand now.
     */
    private void rebuildImageIndex() {
        // Same indexing as the loop in showDirLevel, without fixing paths or names; callers run it
        // after removing rows so the row lookup in openImageViewer stays aligned.
        imageFiles.clear();
        imagePositionMap.clear();
        for (int i = 0; i < dirNodes.size(); i++) {
            DirTreeNode node = dirNodes.get(i);
            if (FileTypeHelper.getFileType(node.getName()) == 5) {
                XLImageWithoutId image = new XLImageWithoutId(XZBDeviceManager.getInstance()
                        .getCurrentDevice(), -1L);
                image.setFilePath(node.getPath());
                image.setFileSize(node.getSize());
                image.mLocalId = i;
                imagePositionMap.put(i, imageFiles.size());
                imageFiles.add(image);
            }
        }
    }

    /**
     * Analytics only; attrMode values other than 0 and 1 record nothing.
     */
    private void reportSetAttrFail() {
        if (attrMode == 1) {
            StatHelperConst.file_manage_set_open_fail.onEvent();
        } else if (attrMode == 0) {
            StatHelperConst.file_manage_set_private_fail.onEvent();
        }
    }

}
