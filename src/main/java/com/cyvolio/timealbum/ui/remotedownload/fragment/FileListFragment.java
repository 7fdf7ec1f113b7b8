/*
 * Lists a directory's subfolders and .torrent files for the FileListActivity that hosts it.
 * onCreate reads the path from the arguments, fills files through loadFiles and sorts them with
 * FileNameComparator. onViewCreated then hands that same list object to a FileListAdapter, so
 * later loadFiles calls refill what the adapter shows. positionByPath holds list positions keyed
 * by directory path for scrollToPath and is emptied when the view is destroyed.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.ui.remotedownload.FileListActivity;
import com.cyvolio.timealbum.ui.remotedownload.adapter.FileListAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListFragment extends TABaseFragment {
    private static final String KEY_PATH = "path";
    private static final String KEY_REMOVABLE = "removable";
    public String currentPath;
    ListView fileListView;
    FileListActivity host;
    public File currentDir;
    private List<File> files;
    public FileListAdapter fileAdapter;
    private LinearLayout emptyView;
    private boolean removable;


    Map<String, Integer> positionByPath = new HashMap<String, Integer>();

    public static FileListFragment newInstance(String path, boolean removable) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        args.putBoolean(KEY_REMOVABLE, removable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPath = getArguments().getString(KEY_PATH);
            removable = getArguments().getBoolean(KEY_REMOVABLE);
        }
        // files must exist before loadFiles runs, or the first load is skipped; the adapter built
        // later wraps this same list.
        files = new ArrayList<File>();
        loadFiles(currentPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        fileListView = (ListView) view.findViewById(R.id.file_list);
        fileAdapter = new FileListAdapter(getActivity(),files,null,false);
        fileListView.setAdapter(fileAdapter);
        // The empty view shows whenever files has no entries.
        fileListView.setEmptyView(emptyView);
        fileListView.setOnItemClickListener(new FileItemClickListener(this));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a FileListActivity fails here with a ClassCastException.
        try {
            host = (FileListActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;

    }


    public void loadFiles(String path) {
        //获取存储路径
        currentDir = new File(path);
        //获取文件夹和以.torrent结尾的种子文件
        File[] filesInDir = currentDir.listFiles(new TorrentFileFilter());

        if(files != null && filesInDir != null){
            // On success the list is cleared and refilled in place; loadFiles does not notify the
            // adapter itself.
            files.clear();
            //添加到list列表
            for (File file : filesInDir) {
                files.add(file);
            }
            //排序
            Collections.sort(files, new FileNameComparator(this));
        }

    }

    public void scrollToPath(String previousDirPath) {
        // previousDirPath must have an entry in positionByPath, because the Integer is unboxed to
        // int. The scroll is posted to the list view's queue so it runs after the current work,
        // such as an adapter refresh.
        int scrollToIndex = positionByPath.get(previousDirPath);
        fileListView.post(new ScrollToPositionRunnable(this, scrollToIndex));
    }
    //保留文件夹和种子文件
    class TorrentFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Keeps every directory and any file whose name ends with .torrent. The match is
            // case-sensitive, so a name ending in .TORRENT is dropped.
            return pathname.isDirectory() || pathname.getName().endsWith(".torrent");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (positionByPath != null) {
            positionByPath.clear();
        }
    }

    /**
     * 文件选中监听接口
     */
    public interface OnFileSelectedListener {

        // @param uri Uri to file to be opened.
        void onUriPicked(Uri uri);
    }
}
