/*
 * Shows the video files grouped by folder, each group as a header row followed by rows of up to
 * four files, and tracks which files the user picked. Groups and files come from the hosting
 * FileSelectActivity's videoDirs and videoFilesByDir. loadVideos reloads them, resets every
 * selection, rebuilds the rows and pushes the new selection to the callback through
 * updateSelection. A group is addressed by its position in dirNames, and that position must line
 * up with its set in selectedIndices. VideoGridAdapter and ScanFinishRunnable receive this
 * fragment and work on its package-visible fields.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.MediaGroupItem;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.VideoFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectFileVideoFragment extends SelectFileBaseFragment {
    
    private ListView listView;
    private BaseAdapter adapter;
    // 按分组名称存放的文件
    Map<String, List<File>> fileMap;
    // 分组名称，与 selectedIndices 按位置对应
    List<String> dirNames;
    // 每个分组中选中文件的索引
    List<Set<Integer>> selectedIndices;
    // ListView中的显示数据
    List<MediaGroupItem> timelineItems;
    // 当前选中的文件
    private List<File> selectedFiles = new LinkedList<File>();
    /**
     * Today's date in yyyyMMdd form, computed once when the fragment is created.
     */
    String dateStamp;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        dateStamp = sdf.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cloud_select_video, null);
        listView = (ListView) rootView.findViewById(R.id.lv_video_timeline);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter must exist before loadVideos runs, because updateSelection calls
        // adapter.notifyDataSetChanged first.
        setupAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void loadData() {
        super.loadData();
        loadVideos();
        // A null dirNames means the activity has no scan result yet, so a scanning dialog is shown
        // instead of an empty list.
        if (dirNames == null) {
            activity.showDialog(getString(R.string.cloud_scaning), true);
        }
    }

    @Override
    public void selectAll() {
        if (fileMap == null || selectedIndices == null) {
            return;
        }
        // Works as a toggle. If every group already has all of its files selected, all selections
        // are cleared; otherwise every file in every group is selected. With only empty groups the
        // check passes and the sets are simply cleared.
        boolean allSelected = true;
        for (int i = 0; i < fileMap.size(); i++) {
            String key = dirNames.get(i);
            if (fileMap.get(key).size() > selectedIndices.get(i).size()) {
                allSelected = false;
                break;
            }
        }
        if (allSelected) {
            for (int i = 0; i < selectedIndices.size(); i++) {
                selectedIndices.get(i).clear();
            }
        } else {
            for (int i = 0; i < selectedIndices.size(); i++) {
                for (int j = 0; j < fileMap.get(dirNames.get(i)).size(); j++) {
                    selectedIndices.get(i).add(j);
                }
            }
        }
        updateSelection();
    }

    @Override
    public void onRefresh() {
        // Skipped when the fragment is detached; the work is posted with runOnUiThread so the list
        // is only touched on the main thread.
        if (getActivity() != null) {
            activity.runOnUiThread(new ScanFinishRunnable(this));
        }
    }
    
    void loadVideos() {
        fileMap = ((FileSelectActivity) getActivity()).videoFilesByDir;
        dirNames = ((FileSelectActivity) getActivity()).videoDirs;
        initSelections();
        buildTimeline();
        updateSelection();
    }
    
    /**
     * One empty set is created per group, so every load starts with nothing selected; with no
     * fileMap the list stays empty.
     */
    private void initSelections() {
        if (selectedIndices == null) {
            selectedIndices = new LinkedList<Set<Integer>>();
        } else {
            selectedIndices.clear();
        }
        if (fileMap != null) {
            for (int i = 0; i < fileMap.size(); i++) {
                Set<Integer> set = new HashSet<Integer>();
                selectedIndices.add(set);
            }
        }
    }
    
    private void buildTimeline() {
        if (timelineItems == null) {
            timelineItems = new ArrayList<MediaGroupItem>();
        } else {
            timelineItems.clear();
        }
        if (dirNames == null) {
            return;
        }
        for (int i = 0; i < dirNames.size(); i++) {
            String dir = dirNames.get(i);
            // The header item carries the group index and name, with -1 as its row index; the row
            // items below carry the row index and up to four files.
            MediaGroupItem dirGroup = new MediaGroupItem(4097, i, -1, dir);
            timelineItems.add(dirGroup);
            List<File> files = fileMap.get(dir);
            // 每行最多4个文件，不足的位置为null
            int line = (files.size() - 1) / 4 + 1;
            for (int j = 0; j < line; j++) {
                VideoFile file0 = null;
                VideoFile file1 = null;
                VideoFile file2 = null;
                VideoFile file3 = null;
                // The four reads run in order, so the first index past the end stops the rest and
                // keeps the files already read.
                try {
                    file0 = (VideoFile) files.get(j * 4);
                    file1 = (VideoFile) files.get(j * 4 + 1);
                    file2 = (VideoFile) files.get(j * 4 + 2);
                    file3 = (VideoFile) files.get(j * 4 + 3);
                } catch (Exception e) {
                }
                MediaGroupItem lineGroup = new MediaGroupItem(4098, i, j, dir, file0, file1, file2, file3);
                timelineItems.add(lineGroup);
            }
        }
    }
    
    private void setupAdapter() {
        adapter = new VideoGridAdapter(this);
        listView.setAdapter(adapter);
    }
    
    void updateSelection() {
        // Rebuilds selectedFiles from scratch in group order, then hands the host both the list
        // and the label for its right title button.
        adapter.notifyDataSetChanged();
        selectedFiles.clear();
        int total = 0;
        for (int i = 0; i < selectedIndices.size(); i++) {
            String key = dirNames.get(i);
            List<File> files = fileMap.get(key);
            total += files.size();
            for (Integer index : selectedIndices.get(i)) {
                File file = files.get(index);
                selectedFiles.add(file);
            }
        }
        // While any file is unselected the right title offers cloud_all_select, otherwise
        // cloud_no_select; with no files at all, 0 equals 0 and cloud_no_select is shown.
        if (total != selectedFiles.size()) {
            callback.setRightTitleText(getString(R.string.cloud_all_select));
        } else {
            callback.setRightTitleText(getString(R.string.cloud_no_select));
        }
        callback.setSelectedFiles(selectedFiles);
    }

}
