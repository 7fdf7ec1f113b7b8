/*
 * Lists the phone's storage roots so the user can choose where to browse for seed files. onCreate
 * fills three lists side by side: rootPaths, removableFlags and the display names given to the
 * ListView adapter. Because each storage is added to all three together, a row position is also
 * the index into the first two lists, and onItemClick relies on that to pass the root path and
 * removable flag to FileListActivity. The title bar's left button finishes the screen.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the storage card to look for BT seed files on: the internal one and, when mounted, each
 * removable card. A pick opens FileListActivity at the card's root.
 */
public class BtFileFromExternalStorageActivity extends TABaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Parallel to the adapter's names list; entries at the same index describe the same row.
     */
    private final List<String> rootPaths = new ArrayList<String>();
    private final List<Boolean> removableFlags = new ArrayList<Boolean>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BtFileFromExternalStorageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_file_from_external_storage);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.getTitleText().setText("选择BT种子文件");
        titleBar.getLeftButton().setOnClickListener(this);

        List<String> names = new ArrayList<String>();
        // Added first, so when it is present the internal storage is always row 0.
        File internal = Environment.getExternalStorageDirectory();
        if (internal != null) {
            rootPaths.add(internal.getPath());
            removableFlags.add(false);
            names.add("内部存储卡");
        }
        // One app-specific directory per storage volume; an element can be null when that volume
        // is not available, hence the null check below.
        File[] appDirs = getExternalFilesDirs(null);
        if (appDirs != null) {
            for (File appDir : appDirs) {
                if (appDir == null || !Environment.isExternalStorageRemovable(appDir)) {
                    continue;
                }
                // The card root is the part before /Android/data/<package>/files.
                String path = appDir.getPath();
                // For example "/storage/ABCD-1234/Android/data/pkg/files" gives
                // "/storage/ABCD-1234". If "/Android/" is missing (-1) or at the very start (0),
                // the whole path is kept.
                int index = path.indexOf("/Android/");
                rootPaths.add(index > 0 ? path.substring(0, index) : path);
                removableFlags.add(true);
                names.add("外部存储卡");
            }
        }

        ListView storageList = (ListView) findViewById(R.id.storage_list);
        storageList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, names));
        storageList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works only because rootPaths and removableFlags were filled in the same order as the
        // adapter's names.
        FileListActivity.start(this, rootPaths.get(position), removableFlags.get(position));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
