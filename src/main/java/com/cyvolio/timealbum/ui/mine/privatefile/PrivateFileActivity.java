/*
 * Screen that browses a device's directories and shows each level's entries, with a select mode
 * that reveals an edit toolbar. Loading goes through the presenter, which calls back onDirLoaded.
 * Each loaded listing is pushed onto pathStack and appended to currentPath, while navigateUp pops
 * the stack and redisplays the previous listing from memory without reloading. The file list and
 * the selection list are created here and shared by reference with the adapter and the listener
 * classes, which change them directly.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import android.animation.Animator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.ui.view.RotateImageView;
import com.cyvolio.timealbum.ui.view.TitleBarView;
import com.cyvolio.timealbum.ui.view.ToolBarView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 私密文件显示
 */
public class PrivateFileActivity extends TABaseActivity implements PrivateFileView {

    private ListView listView;
    private TitleBarView titleBar;
    private RotateImageView loadingView;
    private View emptyFolderView; //空文件提示

    /**
     * Passed to the adapter as the same instance, so it is always changed in place with clear and
     * addAll, never replaced.
     */
    List<XLDirChildren.DirTreeNode> fileItems;
    List<XLDirChildren.DirTreeNode> selectedItems = new ArrayList<>();
    FileListAdapter adapter;

    private LinearLayout editLayout;
    private TextView firstOption;
    private TextView secondOption;
    private TextView thirdOption;
    private Button leftButton;
    private Button rightButton;
    private ToolBarView toolBar;

    PrivateFilePresenter presenter;
    String selectedName;

    String currentPath;
    /**
     * The head is the listing being shown and the bottom is the root; a size of one means the root
     * is showing.
     */
    private LinkedList<XLDirChildren> pathStack = new LinkedList<XLDirChildren>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatefile);

        initViews();
        bindListeners();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_privatefile);
        titleBar = (TitleBarView) findViewById(R.id.privatefile_topbar);
        loadingView = (RotateImageView) findViewById(R.id.privatefile_loading);
        emptyFolderView = findViewById(R.id.ll_privatefile_empty_folder);
        editLayout = (LinearLayout) findViewById(R.id.ll_privatefile_edit);

        leftButton = titleBar.getLeftButton();
        rightButton = titleBar.getRightButton();

        // This must run after editLayout is found, because it adds the toolbar into that layout,
        // and before findItemView reads the toolbar's items.
        ensureToolBar();
        firstOption = toolBar.findItemView(0);
        secondOption = toolBar.findItemView(1);
        thirdOption = toolBar.findItemView(2);

        // The presenter and adapter are created before loadRootDir, which uses the presenter and
        // whose reply fills the adapter's list.
        presenter = new PrivateFilePresenter(this);

        fileItems = new ArrayList<XLDirChildren.DirTreeNode>();
        adapter = new FileListAdapter(this, fileItems, listView, selectedItems);
        listView.setAdapter(adapter);

        loadRootDir();
    }

    private void loadRootDir() {
        // An empty path with a null fileName marks the root request, so onDirLoaded takes
        // currentPath from the reply instead of appending to it.
        presenter.loadDir("", null);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

        View.OnClickListener buttonListener = new ButtonClickListener(this);

        firstOption.setOnClickListener(new FirstOptionClickListener(this));
        secondOption.setOnClickListener(new SecondOptionClickListener(this));
        thirdOption.setOnClickListener(new ThirdOptionClickListener(this));

        leftButton.setOnClickListener(buttonListener);
        rightButton.setOnClickListener(buttonListener);
    }

    /**
     * Reuses the title bar's back and edit buttons as select-all and cancel. ButtonClickListener
     * tells the two roles apart by checking the adapter's select mode.
     */
    final void enterEditMode() {
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.color.white);
        leftButton.setText(getString(R.string.str_btn_selectall));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.color.white);
        rightButton.setText(getString(R.string.str_btn_selectcancel));

        editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the back and edit buttons and hides the edit bar; selectedItems is left as it is.
     */
    private void exitEditMode() {
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.drawable.topbar_back_btn_selector);
        leftButton.setText("");
        rightButton.setBackgroundResource(R.drawable.topbar_edit_selector);
        rightButton.setVisibility(View.GONE);
        rightButton.setText("");

        editLayout.setVisibility(View.GONE);
    }

    /**
     * Creates the two-item toolbar once and adds it to editLayout; later calls return the existing
     * toolbar.
     */
    public View ensureToolBar() {
        if (toolBar != null)
            return toolBar;
        toolBar = new ToolBarView(this);
        toolBar.addIconItemRes(R.string.download_to_phone, R.drawable.btn_download_selector);
        toolBar.addIconItemRes(R.string.str_btn_privatefile_edit_setpublic, R.drawable.btn_download_selector);

        editLayout.addView(toolBar);

        toolBar.show((Animator.AnimatorListener) null);
        return editLayout;
    }

    final void onFirstOptionClick() {
    }

    final void onSecondOptionClick() {
    }

    /**
     * Removes the selected entries from the displayed list and then empties the selection, so the
     * repaint shows neither.
     */
    final void clearSelection() {
        fileItems.removeAll(selectedItems);
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode the back key only leaves edit mode; otherwise handling passes to the
        // superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && adapter.isSelectMode()) {
            exitEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * At the root the screen is left through onBackPressed; deeper in the tree, one level is
     * popped.
     */
    final void onBackClick() {
        if(isRootDir())
            onBackPressed();
        else
            navigateUp();
    }

    @Override
    public void showLoading() {
        loadingView.startRotate();
    }

    @Override
    public void hideLoading() {
        loadingView.stopRotate();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDirLoaded(XLDirChildren value, String fileName) {
        // A nonzero rtn counts as failure: a toast is shown and the stack and path are left
        // unchanged.
        if (value.getRtn() != 0) {
            Toast.makeText(this, "获取文件信息失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // A root reply takes currentPath from the reply itself, while a child reply appends its
        // name; for example "/data" with "disk1" gives "/data/disk1". The name is stored on the
        // listing so that navigateUp can strip it off later.
        if (fileName == null || fileName.isEmpty()) {
            currentPath = value.getPath();
            pathStack.push(value);
        } else {
            currentPath = currentPath + "/" + fileName;
            value.setFileName(fileName);
            pathStack.push(value);
        }

        XLLog.d("mLvFiles.getFirstVisiblePosition", "" + listView.getFirstVisiblePosition());
        showDirChildren(value, false);
    }

    private void showDirChildren(XLDirChildren value, boolean back) {
        // The title is set first because updateTitle reads pathStack, so callers must push or pop
        // before calling this.
        updateTitle(value.getFileName());
        if (value.getChildrenList() == null || value.getChildrenList().size() == 0) {
            emptyFolderView.setVisibility(View.VISIBLE);
        } else {
            emptyFolderView.setVisibility(View.GONE);
        }

        fileItems.clear();
        fileItems.addAll(value.getChildrenList());
        adapter.notifyDataSetChanged();
    }

    private void updateTitle(String fileName) {
        // At the root the title is the fixed root string; otherwise it is the listing's stored
        // file name.
        if (isRootDir())
            titleBar.getTitleText().setText(getResources().getString(R.string.mine_query_dir_root_dir));
        else
            titleBar.getTitleText().setText(fileName);
    }

    private void navigateUp() {
        if (!isRootDir()) {
            XLDirChildren current = pathStack.pop();
            String fileName = current.getFileName();
            // Strips "/" plus the popped name from the end: "/data/disk1/sub" (length 15) with
            // name "sub" keeps 15 - 3 - 1 = 11 characters, giving "/data/disk1".
            currentPath = currentPath.substring(0, currentPath.length() - fileName.length() - "/".length());

            // After the pop, peek gives the parent listing, which is shown again from memory.
            XLDirChildren preValue = pathStack.peek();
            showDirChildren(preValue, true);
        }
    }

    /**
     * 是否处于根目录
     */
    final boolean isRootDir() {
        // A size of 1 or less covers both the state before the first reply and the state where
        // only the root listing is held.
        return pathStack.size() <= 1;
    }

}
