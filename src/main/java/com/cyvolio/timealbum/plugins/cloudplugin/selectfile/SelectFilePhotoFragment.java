/*
 * Shows photos as a timeline grouped by date, four to a row, and tracks selection separately for
 * each date. loadPhotos reads the host's photoFilesByDate and photoDates, then rebuilds
 * selectedPerDate and the timeline rows before refreshSelection turns the index sets into files
 * and reports them to the host. photoDates must list the map's keys, because position i in
 * photoDates, selectedPerDate and the date sections all refer to the same date. While the data is
 * still null a scanning dialog is shown; onDataChanged posts an update to the UI thread.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.PhotoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加上传任务
 */
public class SelectFilePhotoFragment extends SelectFileBaseFragment {
  /**
   * Today as an eight-digit yyyyMMdd string, fixed when the page is created.
   */
  String todayDate;
  Map<String, List<File>> photoFilesByDate;
  List<String> photoDates;
  /**
   * One set of selected photo indices per date, in photoDates order.
   */
  List<Set<Integer>> selectedPerDate;
  private List<File> selectedFiles = new LinkedList<>();

  /**
   * List rows: one header item per date, followed by that date's photo rows.
   */
  List<PhotoItem> timelineItems;

  private ListView listView;

  private BaseAdapter adapter;




  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    todayDate = sdf.format(new Date(System.currentTimeMillis()));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rv = inflater.inflate(R.layout.fragment_cloud_select_photo, null);
    listView = (ListView) rv.findViewById(R.id.lv_photo_timeline);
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
    loadPhotos();
    if (photoDates == null) {
      activity.showDialog(getString(R.string.cloud_scaning),true);
    }
  }

  public void selectAll() {
    // Nothing can be selected until loadPhotos has found data.
    if (photoFilesByDate == null || selectedPerDate == null) {
        return;
    }

    // Counts as all selected only when no date has more photos than selected indices; in that case
    // every set is cleared, otherwise every index of every date is added.
    boolean allSelected = true;
    for (int i = 0; i < photoFilesByDate.size(); i++) {
      if (photoFilesByDate.get(photoDates.get(i)).size() > selectedPerDate.get(i).size()) {
        allSelected = false;
        break;
      }
    }
    if (allSelected) {
      for (int i = 0; i < selectedPerDate.size(); i++) {
        selectedPerDate.get(i).clear();
      }
    } else {
      for (int i = 0; i < selectedPerDate.size(); i++) {
        for(int j = 0;j<photoFilesByDate.get(photoDates.get(i)).size();j++){
          selectedPerDate.get(i).add(j);
        }
      }
    }
    refreshSelection();
  }

  @Override
  public void onDataChanged() {
    // Posts only while attached, because the update runs later on the UI thread.
    if(getActivity()!=null&&activity!= null) {
      activity.runOnUiThread(new PhotoScanUiUpdate(this));
    }
  }


  final void loadPhotos() {
    FileSelectActivity fileSelectActivity = (FileSelectActivity) getActivity();
    photoFilesByDate = fileSelectActivity.photoFilesByDate;
    photoDates = fileSelectActivity.photoDates;

    // Order matters: selectedPerDate must match the new dates before refreshSelection indexes
    // photoDates with it, and the timeline must be rebuilt before refreshSelection notifies the
    // adapter.
    initSelection();
    buildTimeline();
    refreshSelection();
  }

  private void initSelection() {
    if (selectedPerDate == null) {
        selectedPerDate = new LinkedList<>();
    } else {
      selectedPerDate.clear();
    }
    // Without a map selectedPerDate stays empty, so refreshSelection's loop does nothing.
    if (photoFilesByDate != null) {
      for (int i = 0; i < photoFilesByDate.size(); i++) {
        Set<Integer> daySelected = new HashSet<>();
        selectedPerDate.add(daySelected);
      }
    }
  }

  private void buildTimeline() {
    if (timelineItems == null) {
        timelineItems = new ArrayList<>();
    } else {
        timelineItems.clear();
    }
    if (photoDates != null) {
        for (int i = 0; i < photoDates.size(); i++) {
            String date = photoDates.get(i);
            // 日期标题行
            PhotoItem header = new PhotoItem(4097, i, -1, date);
            timelineItems.add(header);
            List<File> files = photoFilesByDate.get(date);
            int size = files.size();
            int columns = 4;
            // Rounds up: 10 photos give (10 - 1) / 4 + 1 = 3 rows. With 0 photos integer division
            // gives -1 / 4 = 0, so one row with no photos is still added.
            int rows = (size - 1) / columns + 1;
            for (int row = 0; row < rows; row++) {
                File f1 = null, f2 = null, f3 = null, f4 = null;
                // When a row runs past the end, get throws and the later slots stay null; in the
                // third row of 10 photos, f1 and f2 hold indices 8 and 9 while f3 and f4 stay
                // null.
                try {
                    f1 = files.get(columns * row);
                    f2 = files.get(columns * row + 1);
                    f3 = files.get(columns * row + 2);
                    f4 = files.get(columns * row + 3);
                } catch (Exception e) {
                }
                // 每行最多四张照片
                PhotoItem photoLine = new PhotoItem(4098, i, row, date, f1, f2, f3, f4);
                timelineItems.add(photoLine);
            }
        }
    }
  }

  private void initList() {
    adapter = new PhotoGridAdapter(this);
    listView.setAdapter(adapter);
  }


  /**
   * 刷新选中状态
   */
  final void refreshSelection() {
    adapter.notifyDataSetChanged();
    selectedFiles.clear();
    int totalSize = 0;
    // Walks selectedPerDate, so while it is empty the total and the selected count are both 0 and
    // the deselect label is shown.
    for (int index = 0; index < selectedPerDate.size(); index++) {
      String date = photoDates.get(index);
      List<File> files = photoFilesByDate.get(date);
      totalSize += files.size();
      Set<Integer> selectedIndices = selectedPerDate.get(index);
      for (int pos : selectedIndices) {
        File file = files.get(pos);
        selectedFiles.add(file);
      }
    }
    // The deselect label appears when the selected count equals the total photo count.
    if (totalSize == selectedFiles.size()) {
      callback.setRightTitleText(getString(R.string.cloud_no_select));
    } else {
      callback.setRightTitleText(getString(R.string.cloud_all_select));
    }
    callback.setSelectedFiles(selectedFiles);
  }
}
