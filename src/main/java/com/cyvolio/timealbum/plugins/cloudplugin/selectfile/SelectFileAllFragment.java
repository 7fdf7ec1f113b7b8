/*
 * Lets the user browse local storage and pick individual files. At level 0 it lists the storage
 * roots; deeper levels list the children of currentDir, leave out names starting with a dot and
 * sort with FileNameComparator. Selection is kept as positions into currentFiles, and only regular
 * files can be selected; every directory change clears it. refreshSelection turns positions into
 * files and pushes them and the right title label to the host. Back presses climb one level at a
 * time until the root list, after which the host handles them.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.DocScanner;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.FileNameComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectFileAllFragment extends SelectFileBaseFragment {

    private ListView fileListView;
    private TextView pathText;
    private View emptyView;


    /**
     * Cleared and refilled in place by loadDirectory, not replaced.
     */
    List<File> currentFiles;
    /**
     * Positions in currentFiles; selectAll adds only positions of non-directories.
     */
    Set<Integer> selectedPositions;
    private List<File> selectedFiles;
    /**
     * Depth below the root list: 0 shows storage roots with currentDir null, 1 shows a root
     * itself, and each further level one child directory deeper.
     */
    int level;
    File currentDir;

    private BaseAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.fragment_cloud_select_all, null);
        fileListView = (ListView) rv.findViewById(R.id.lv_files_list);
        pathText     = (TextView) rv.findViewById(R.id.tv_dir_path);
        emptyView    = rv.findViewById(R.id.ll_empty_view);
        return rv;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initList();
        fileListView.setEmptyView(emptyView);
    }

    @Override
    public void loadData() {
        super.loadData();
        // loadData runs each time the page becomes visible again, so returning to this tab always
        // restarts at the storage-root list.
        level = 0;
        currentDir = null;
        loadDirectory();
    }

    @Override
    public void selectAll() {
        // Before any directory has loaded there is nothing to select, so only the label is reset.
        if (currentFiles == null){
            callback.setRightTitleText(getString(R.string.cloud_all_select));
            return;
        }
        // Toggles: when every regular file is already selected it clears them all, otherwise it
        // selects them all. With 2 folders and 3 files, 3 selected clears the selection; 1
        // selected adds the other 2.
        if (selectedPositions.size() == countFiles(currentFiles)){
            callback.setRightTitleText(getString(R.string.cloud_all_select));
            selectedPositions.clear();
        } else {
            callback.setRightTitleText(getString(R.string.cloud_no_select));
            for (int i = 0; i< currentFiles.size(); i++){
                File file = currentFiles.get(i);
                if (!file.isDirectory()){
                    selectedPositions.add(i);
                }
            }
        }
        listAdapter.notifyDataSetChanged();
        // Rebuilds the file list from the positions; with a HashSet its order need not follow the
        // order on screen.
        selectedFiles.clear();
        for (int pos: selectedPositions){
            selectedFiles.add(currentFiles.get(pos));
        }
        callback.setSelectedFiles(selectedFiles);
    }

    /*
     *  处理返回键
     */
    @Override
    public boolean onBackPressed2() {
        // Example: in a subfolder of a root (level 2), back moves to level 1 with currentDir set
        // to that root; from level 1 it returns to the root list; at level 0 level becomes -1 and
        // false passes the press to the host.
        level--;
        if (level < 0) {
            return false;
        } else {
            if (level == 0) {
                currentDir = null;
            } else {
                currentDir = currentDir.getParentFile();
            }
            loadDirectory();
            return true;
        }
    }

    private void initList() {

        listAdapter = new FileListAdapter(this);
        fileListView.setAdapter(listAdapter);
        fileListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        fileListView.setOnItemClickListener(new FileItemClickListener(this));
    }

    final void refreshSelection() {
        listAdapter.notifyDataSetChanged();
        selectedFiles.clear();
        for (int pos: selectedPositions){
            selectedFiles.add(currentFiles.get(pos));
        }
        callback.setSelectedFiles(selectedFiles);

        // Right title: empty when the directory holds no regular files, the deselect label when
        // all of them are selected, otherwise the select-all label.
        int count = countFiles(currentFiles);
        if (count == 0){
            callback.setRightTitleText("");
        } else {
            if (selectedPositions.size() == count){
                callback.setRightTitleText(getString(R.string.cloud_no_select));
            } else {
                callback.setRightTitleText(getString(R.string.cloud_all_select));
            }
        }
    }

    /**
     * Counts non-directory entries; a null list counts as 0.
     */
    private int countFiles(List<File> files){
        int count = 0;
        if (files != null ) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    count++;
                }
            }
        }
        return count;
    }

    final void loadDirectory() {
        if (currentFiles == null) {
            currentFiles = new ArrayList<File>();
        } else {
            currentFiles.clear();
        }
        if (level == 0) {
            // The root list shows each storage root that exists as a directory, and the path line
            // is hidden.
            pathText.setVisibility(View.GONE);
            pathText.setText(getString(R.string.cloud_root_menu));
            callback.hideTabs(true);
            for (String root : DocScanner.getStorageRoots(activity)) {
                if (root != null) {
                    File f = new File(root);
                    if (f.exists() && f.isDirectory()) {
                        currentFiles.add(f);
                    }
                }
            }
        } else {
            pathText.setVisibility(View.VISIBLE);
            pathText.setText(currentDir.getAbsolutePath());
            callback.hideTabs(false);
            File files[] = currentDir.listFiles();
            // 目录不可读时listFiles返回null
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    if (!f.getName().startsWith("."))
                        currentFiles.add(f);
                }
            }
            // Only directory listings are sorted; roots keep the order DocScanner returns them in.
            Collections.sort(currentFiles, FileNameComparator.getInstance());
        }
        // Selection always starts empty in a new directory, and refreshSelection then reports the
        // empty list and the matching label to the host.
        if (selectedPositions == null)
            selectedPositions = new HashSet<Integer>();
        else
            selectedPositions.clear();

        if (selectedFiles == null){
            selectedFiles = new ArrayList<File>();
        }
        else{
            selectedFiles.clear();
        }
        refreshSelection();

        if (currentFiles != null && currentFiles.size()>0) {
            // Scrolls back to the first entry after each directory change.
            fileListView.setSelection(0);
        }
    }
}
