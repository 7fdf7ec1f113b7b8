/*
 * Lets the user browse the file system from a start path and pick one entry, returning its path to
 * the caller. onCreate sets the content, which makes onContentChanged bind the ListView, then
 * initViews reads the intent options and loads the first directory. loadDirectory rebuilds
 * filePaths and itemData in the same order, so a tapped row position indexes filePaths;
 * onItemClick then opens directories or toggles the selection held in selectedFile and
 * selectedView. The chosen or typed path is written as RESULT_PATH into the launching intent,
 * which is returned with RESULT_OK; otherwise RESULT_CANCELED stands.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class FilePickerActivity extends TABaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Request code that start passes to startActivityForResult, so the caller's result arrives
     * tagged with 20.
     */
    public static final int REQUEST_CODE_PICK = 20;
    /**
     * Byte sizes in powers of 1024; start uses 5*MB, a limit of 5242880 bytes.
     */
    public static final long KB = 1024L;
    public static final long MB = 1048576L;
    public static final long GB = 1073741824L;
    public static final long TB = 1099511627776L;
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_START_PATH = "START_PATH";
    /**
     * Optional String array of name suffixes; a file is listed if its name ends with any of them,
     * ignoring case, and with no array all files are listed.
     */
    public static final String KEY_FORMAT_FILTER = "FORMAT_FILTER";
    /**
     * Extra written into the launching intent, which is handed back as the result data.
     */
    public static final String KEY_RESULT_PATH = "RESULT_PATH";
    /**
     * Int mode compared with SelectionMode; MODE_FILE_ONLY hides the new button so no name can be
     * typed.
     */
    public static final String KEY_SELECTION_MODE = "SELECTION_MODE";
    public static final String KEY_CAN_SELECT_DIR = "CAN_SELECT_DIR";
    /**
     * Long byte limit on a selectable file; the default -1, or any negative value, turns the check
     * off.
     */
    public static final String KEY_MAX_SELECT_FILE_SIZE = "MAX_SELECT_FILE_SIZE";
    /**
     * Row map keys that the SimpleAdapter binds to R.id.text and R.id.icon.
     */
    private static final String MAP_KEY_ITEM = "ITEM_KEY";
    private static final String MAP_KEY_IMAGE = "ITEM_IMAGE";
    private static final String PATH_SEPARATOR = "/";
    private boolean canSelectDir;
    private long maxSelectFileSize;
    /**
     * Row last highlighted; a tap on this same row for the same file clears the selection.
     */
    private View selectedView;
    private TitleBarView titleBarView;
    private TextView pathTextView;
    private EditText fileNameEditText;
    private Button selectButton;
    private Button newButton;
    private Button cancelButton;
    private Button createButton;
    private LinearLayout selectLayout;
    private LinearLayout createLayout;
    private ListAdapter listAdapter;
    ListView listView;
    private InputMethodManager inputMethodManager;
    /**
     * Paths in row order, starting with the parent for a ../ row when one is shown, so a list
     * position indexes it directly.
     */
    private List<String> filePaths;
    private ArrayList<HashMap<String, Object>> itemData;
    private File selectedFile;
    /**
     * Parent of the listed directory; left unchanged when the root is listed.
     */
    private String parentPath;
    private String[] formatFilter;
    /**
     * Directory path mapped to the row position tapped when leaving it, used to restore scrolling
     * when coming back up.
     */
    private HashMap<String, Integer> scrollPositions = new HashMap<>();
    private String currentPath = "/";
    private Handler handler = new Handler();
    /**
     * False until the first onContentChanged, so that first call does not reattach an adapter that
     * does not exist yet.
     */
    private boolean contentReady = false;
    private Runnable refreshTask = new FocusRequestRunnable(this);

    /**
     * Opens the picker at external storage with directory selection off, mode 1 (MODE_FILE_ONLY)
     * and a 5 MB file limit.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(KEY_TITLE, activity.getString(R.string.title_activity_file_explorer));
        intent.putExtra(KEY_START_PATH, Environment.getExternalStorageDirectory().getPath());
        intent.putExtra(KEY_CAN_SELECT_DIR, false);
        intent.putExtra(KEY_SELECTION_MODE, 1);
        intent.putExtra(KEY_MAX_SELECT_FILE_SIZE, 5*MB);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so leaving without choosing returns RESULT_CANCELED with the launching intent.
        setResult(RESULT_CANCELED, getIntent());
        // setContentView triggers onContentChanged, which binds listView; initViews must follow
        // because loading a directory sets the adapter on it.
        setContentView(R.layout.activity_file_picker);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops a still pending refreshTask so it cannot run after the activity is gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any back press disables Select, though selectedFile is kept.
            selectButton.setEnabled(false);
            if (createLayout.getVisibility() == View.VISIBLE) {
                createLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
            } else {
                // At the root or the start path back keeps its default behaviour; elsewhere it
                // climbs one level, e.g. from /sdcard/DCIM to /sdcard when /sdcard is the start
                // path.
                if (currentPath.equals(PATH_SEPARATOR) || currentPath
                        .equals(getIntent().getStringExtra(KEY_START_PATH))) {
                    handled = super.onKeyDown(keyCode, event);
                } else {
                    goToDirectory(parentPath);
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View emptyView = ButterKnife.findById(this, android.R.id.empty);
        listView = ButterKnife.findById(this, android.R.id.list);
        // The layout must supply android.R.id.list; the empty view is optional.
        if (listView == null) {
            throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is 'android.R.id.list'");
        }
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }
        listView.setOnItemClickListener(this);
        // On later content changes the current adapter is put on the newly found ListView.
        if (contentReady) {
            setListAdapter(listAdapter);
        }
        this.handler.post(refreshTask);
        contentReady = true;
    }

    @Override
    public void onClick(View view) {
        if (view == selectButton) {
            // Select does nothing until a file or directory is chosen; onBackPressed then closes
            // with the result set.
            if (selectedFile != null) {
                getIntent().putExtra(KEY_RESULT_PATH, selectedFile.getPath());
                setResult(RESULT_OK, getIntent());
                onBackPressed();
            }
        } else if (view == newButton) {
            showCreateLayout(newButton);
            fileNameEditText.setText("");
            fileNameEditText.requestFocus();
        } else if (view == cancelButton) {
            showSelectLayout(cancelButton);
        } else if (view == createButton) {
            // An empty name is ignored; otherwise the result is currentPath, the separator and the
            // typed name, e.g. /sdcard and a.txt give /sdcard/a.txt, and nothing is created on
            // disk here.
            if (fileNameEditText.getText().length() > 0) {
                getIntent().putExtra(KEY_RESULT_PATH,
                        currentPath + File.separator + fileNameEditText.getText());
                setResult(RESULT_OK, getIntent());
                onBackPressed();
            }
        } else if (view == titleBarView.getLeftButton()) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes filePaths because loadDirectory filled it in the same order as the
        // rows; the ../ row yields the parent path.
        final File file = new File(filePaths.get(position));
        // This also disables Select, so each branch below enables it again only when something is
        // chosen.
        showSelectLayout(view);
        if (file.isDirectory()) {
            selectButton.setEnabled(false);
            if (file.canRead()) {
                // Saves the scroll position of the directory being left so goToDirectory can restore
                // it on the way back up.
                scrollPositions.put(currentPath, position);
                goToDirectory(filePaths.get(position));
                // When directories may be chosen, opening one also toggles it as the selection by
                // the same rules as a file tap.
                if (canSelectDir) {
                    if (selectedView == view && file.equals(selectedFile)) {
                        selectedFile = null;
                        selectedView = null;
                        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        selectButton.setEnabled(false);
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.theme_gray));
                        if (selectedView != null && selectedView != view) {
                            selectedView
                                    .setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        }
                        selectButton.setEnabled(true);
                        selectedFile = file;
                        selectedView = view;
                    }
                }
            } else {
                // An unreadable directory stays closed and only a dialog with its name is shown.
                DialogUtil.showTitledDialog(this, null,
                        "[" + file.getName() + "] " + getText(R.string.access_denied),
                        getString(R.string.ok), null);
            }
        } else if (selectedView == view && file.equals(selectedFile)) {
            selectedFile = null;
            selectedView = null;
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            selectButton.setEnabled(false);
        } else if (maxSelectFileSize >= 0 && FileUtil.getFileSize(file.getPath()) > maxSelectFileSize) {
            selectedFile = null;
            selectedView = null;
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            selectButton.setEnabled(false);
            showToast(R.string.file_too_large);
        } else {
            // Highlights the new row and clears the highlight of the previous one.
            view.setBackgroundColor(getResources().getColor(R.color.theme_gray));
            if (selectedView != null && selectedView != view) {
                selectedView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            selectButton.setEnabled(true);
            selectedFile = file;
            selectedView = view;
        }
    }

    private void initViews() {
        titleBarView = ButterKnife.findById(this, R.id.title_bar_view);
        ButterKnife.findById(titleBarView, R.id.title_bar)
                .setBackgroundResource(R.color.theme_black);
        titleBarView.getTitleText().setTextColor(getResources().getColor(R.color.white));
        titleBarView.getTitleText().setVisibility(View.VISIBLE);
        titleBarView.getLeftButton().setVisibility(View.VISIBLE);
        titleBarView.getLeftButton().setBackgroundResource(R.drawable.icon_titltbar_back_white_normal);
        titleBarView.getLeftButton().setOnClickListener(this);
        pathTextView = ButterKnife.findById(this, R.id.path_text_view);
        fileNameEditText = ButterKnife.findById(this, R.id.file_name_edit_text);
        selectButton = ButterKnife.findById(this, R.id.select_button);
        newButton = ButterKnife.findById(this, R.id.new_button);
        cancelButton = ButterKnife.findById(this, R.id.cancel_button);
        createButton = ButterKnife.findById(this, R.id.create_button);
        selectLayout = ButterKnife.findById(this, R.id.select_layout);
        createLayout = ButterKnife.findById(this, R.id.create_layout);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        selectButton.setEnabled(false);
        selectButton.setOnClickListener(this);
        newButton.setOnClickListener(this);
        // A missing mode extra means MODE_DEFAULT, which keeps the new button.
        int selectionMode = getIntent().getIntExtra(KEY_SELECTION_MODE, SelectionMode.MODE_DEFAULT);
        formatFilter = getIntent().getStringArrayExtra(KEY_FORMAT_FILTER);
        canSelectDir = getIntent().getBooleanExtra(KEY_CAN_SELECT_DIR, false);
        maxSelectFileSize = getIntent().getLongExtra(KEY_MAX_SELECT_FILE_SIZE, -1);
        if (selectionMode == SelectionMode.MODE_FILE_ONLY) {
            newButton.setVisibility(View.GONE);
        }
        createLayout.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        String startPath = getIntent().getStringExtra(KEY_START_PATH);
        // With no start path the picker starts at the root.
        if (startPath == null) {
            startPath = PATH_SEPARATOR;
        }
        // When directories are selectable the start directory is chosen up front, so Select works
        // before any tap.
        if (canSelectDir) {
            selectedFile = new File(startPath);
            selectButton.setEnabled(true);
        }
        // All views above must be found first, since loading writes the path text and the list.
        goToDirectory(startPath);
        String titleString = getIntent().getStringExtra(KEY_TITLE);
        // The title is only replaced when a non-empty title extra is given.
        if (!TextUtils.isEmpty(titleString)) {
            titleBarView.getTitleText().setText(titleString);
        }
    }

    /**
     * Reads the saved position under the old parentPath before loadDirectory overwrites it, and
     * applies it only when the new path is shorter, that is when going up. Example: tapping row 7
     * in /a saves /a to 7; inside /a/b parentPath is /a, so going back to /a restores row 7.
     */
    private void goToDirectory(String path) {
        boolean reset = path.length() < currentPath.length();
        Integer value = scrollPositions.get(parentPath);
        loadDirectory(path);
        if (value != null && reset) {
            getListView().setSelection(value);
        }
    }

    private void loadDirectory(String dirPath) {
        this.currentPath = dirPath;
        List<String> paths = new ArrayList<>();
        filePaths = new ArrayList<>();
        itemData = new ArrayList<>();
        File f = new File(currentPath);
        // If the path cannot be listed, the view falls back to the root with AllFilesFilter.
        File[] files = f.listFiles(new AllFilesFilter(this));
        if (files == null) {
            currentPath = PATH_SEPARATOR;
            f = new File(currentPath);
            files = f.listFiles(new AllFilesFilter(this));
            // If even the root cannot be listed the list is empty rather than failing.
            if (files == null) {
                files = new File[0];
            }
        }
        String pathString = getText(R.string.location) + ": " + currentPath;
        pathTextView.setText(pathString);
        // The root gets no ../ row, and neither does the start path, so the list offers no way
        // above the start path; parentPath is still set for the back key.
        if (!currentPath.equals(PATH_SEPARATOR)) {
            if (!currentPath.equals(getIntent().getStringExtra(KEY_START_PATH))) {
                paths.add("../");
                addItem("../", R.drawable.query_dir_folder);
                // The ../ row's path, kept at index 0 to match its row.
                filePaths.add(f.getParent());
            }
            parentPath = f.getParent();
        }
        // TreeMaps keyed by name sort entries in String order, which puts upper case before lower
        // case; the path maps share the keys, so their values come out in the same order as the
        // names.
        final TreeMap<String, String> dirs = new TreeMap<>();
        final TreeMap<String, String> dirPaths = new TreeMap<>();
        final TreeMap<String, String> regularFiles = new TreeMap<>();
        final TreeMap<String, String> regularFilePaths = new TreeMap<>();
        for (File file : files) {
            if (file.isDirectory()) {
                String dirName = file.getName();
                dirs.put(dirName, dirName);
                dirPaths.put(dirName, file.getPath());
            } else {
                String fileName = file.getName();
                String fileNameLwrCase = fileName.toLowerCase();
                // Directories bypass the filter; e.g. a filter of .jpg keeps PHOTO.JPG and drops
                // a.png.
                if (formatFilter != null) {
                    boolean contains = false;
                    for (String format : formatFilter) {
                        if (fileNameLwrCase.endsWith(format.toLowerCase())) {
                            contains = true;
                            break;
                        }
                    }
                    if (contains) {
                        regularFiles.put(fileName, fileName);
                        regularFilePaths.put(fileName, file.getPath());
                    }
                } else {
                    regularFiles.put(fileName, fileName);
                    regularFilePaths.put(fileName, file.getPath());
                }
            }
        }
        paths.addAll(dirs.tailMap("").values());
        paths.addAll(regularFiles.tailMap("").values());
        // Directories come before files in both filePaths and the rows, keeping positions aligned.
        filePaths.addAll(dirPaths.tailMap("").values());
        filePaths.addAll(regularFilePaths.tailMap("").values());
        // The adapter holds itemData itself, so the rows added after it is built still appear.
        SimpleAdapter fileList = new SimpleAdapter(this, itemData, R.layout.item_file_picker,
                new String[]{MAP_KEY_ITEM, MAP_KEY_IMAGE}, new int[]{R.id.text, R.id.icon});
        for (String data : dirs.tailMap("").values()) {
            addItem(data, R.drawable.query_dir_folder);
        }
        for (String data : regularFiles.tailMap("").values()) {
            addItem(data, FileTypeHelper.getIconResId(data));
        }
        fileList.notifyDataSetChanged();
        setListAdapter(fileList);
    }

    private void addItem(String fileName, int imageId) {
        HashMap<String, Object> item = new HashMap<>();
        item.put(MAP_KEY_ITEM, fileName);
        item.put(MAP_KEY_IMAGE, imageId);
        itemData.add(item);
    }

    private void showCreateLayout(View view) {
        createLayout.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        selectButton.setEnabled(false);
    }

    private void showSelectLayout(View view) {
        createLayout.setVisibility(View.GONE);
        selectLayout.setVisibility(View.VISIBLE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        selectButton.setEnabled(false);
    }

    /**
     * Locks the activity so listAdapter and the ListView's adapter change together.
     */
    private void setListAdapter(ListAdapter adapter) {
        synchronized (this) {
            listAdapter = adapter;
            listView.setAdapter(adapter);
        }
    }

    private ListView getListView() {
        return listView;
    }

    /**
     * Only MODE_FILE_ONLY changes behaviour, by hiding the new button.
     */
    public static final class SelectionMode {
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_FILE_ONLY = 1;
    }
}
