/*
 * Shows the document list from the host's scannedDocs and lets the user tick entries. Each load
 * rereads that list and clears the selection. While the list is null a scanning dialog is shown,
 * until onScanComplete reloads on the UI thread and hides it. Selection is kept as positions into
 * docs, and refreshSelection turns them into files and reports them, with the right title label,
 * to the host.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvolio.moviebar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 添加上传任务
 */
public class SelectFileDocFragment extends SelectFileBaseFragment {

  private ListView listView;
  List<File> docs;
  Set<Integer> selectedPositions;
  private List<File> selectedFiles;

  private BaseAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    selectedPositions = new HashSet<Integer>();
    selectedFiles = new ArrayList<File>();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rv = inflater.inflate(R.layout.fragment_cloud_select_doc, null);
    listView = (ListView) rv.findViewById(R.id.lv_files_list);
    return rv;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    initList();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void loadData() {
    super.loadData();
    loadDocs();
    // A null list means the scan has not finished; the dialog stays up until onScanComplete.
    if (docs == null) {
      activity.showDialog(getString(R.string.cloud_scaning),true);
    }
  }

  public void selectAll() {
    if (null == docs) {
      callback.setRightTitleText(getString(R.string.cloud_all_select));
      return;
    }

    // Toggles between all and none: with 5 docs and 5 selected it clears them, with 2 selected it
    // selects all 5.
    if (selectedPositions.size() == docs.size()) {
      selectedPositions.clear();
    } else {
      for (int i = 0; i < docs.size(); i++) {
          selectedPositions.add(i);
      }
    }
    refreshSelection();
  }

  @Override
  public void onScanComplete() {
    if(getActivity()!=null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Attachment is checked both before posting and when the task runs, because the page can
          // be detached in between; the dialog is hidden either way.
          if (getActivity() != null) {
            loadDocs();
          }
          activity.hideDialog();
        }
      });
    }
  }



  final void loadDocs(){
    FileSelectActivity fileSelectActivity = (FileSelectActivity) getActivity();
    docs = fileSelectActivity.scannedDocs;
    // loadData runs on every return to this tab, so the selection is cleared each time.
    selectedPositions.clear();
    selectedFiles.clear();
    refreshSelection();
  }

  private void initList() {
    adapter = new DocListAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new DocItemClickListener(this));
  }

  /**
   * 刷新选中状态
   */
  public void refreshSelection() {
    // Without a list any positions are dropped, so the loop never indexes a null list, and the
    // size check below stops at the first test before reaching docs.size().
    if (null == docs) {
        selectedPositions.clear();
    }
    selectedFiles.clear();

    for (int pos : selectedPositions) {
      selectedFiles.add(docs.get(pos));
    }
    callback.setSelectedFiles(selectedFiles);
    adapter.notifyDataSetChanged();
    if (selectedPositions.size() > 0 && selectedPositions.size() == docs.size()) {
      callback.setRightTitleText(getString(R.string.cloud_no_select));
    } else {
      callback.setRightTitleText(getString(R.string.cloud_all_select));
    }
  }
}
