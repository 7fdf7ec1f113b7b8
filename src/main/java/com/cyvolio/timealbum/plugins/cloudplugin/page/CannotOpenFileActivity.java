/*
 * Shows the actions available for a cloud file that cannot be opened: going back, queuing the file
 * for download to the phone, or deleting it on the current device. The name, path and size come
 * from the launching Intent, and the name becomes the title. Download hands a one-element list to
 * XLDownloadManager and closes the screen at once. Delete puts a DevDeleteFileExRequest on the
 * shared request queue and shows a progress dialog, leaving the screen open. The request result
 * goes to a CannotOpenFileDeleteListener that holds this activity.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 无法打开的文件
 *
 */
public class CannotOpenFileActivity extends CloudBaseActivity {

    /**
     * Filled from the Intent extras "file_name", "file_path" and "file_size"; fileSize is 0 when
     * the extra is missing.
     */
    private String fileName;
    private String filePath;
    private long fileSize;

    private Button backButton;
    private TextView titleView;
    private TextView downloadView;
    private TextView deleteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_file_cannot_open);
        // Must run before setupListeners, which copies fileName into the title view.
        loadIntentExtras();
        bindViews();
        // Runs after bindViews because it dereferences the bound views; it also sets the title
        // text.
        setupListeners();
    }

    private void loadIntentExtras() {
        Intent extras = getIntent();
        fileName = extras.getStringExtra("file_name");
        filePath = extras.getStringExtra("file_path");
        fileSize = extras.getLongExtra("file_size",0);
    }

    private void bindViews(){
        backButton = (Button)findViewById(R.id.btn_back);
        titleView = (TextView)findViewById(R.id.tv_title);
        downloadView = (TextView)findViewById(R.id.tv_download_file);
        deleteView = (TextView)findViewById(R.id.tv_delete_file);
    }

    private void setupListeners(){
        // The activity is the listener for all three views, and onClick tells them apart by view
        // id.
        backButton.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        titleView.setText(fileName);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        switch (id){
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_download_file:
            {
                List<XLFile> files = new ArrayList<XLFile>();
                // The file is tied to whichever device is current at the moment of the click, not
                // when the screen opened.
                files.add(new AlbumFile(XZBDeviceManager.getInstance().getCurrentDevice(), filePath, fileSize));
                XLDownloadManager.getInstance().addFiles(files);
                // Closes immediately after the list is handed to the download manager, so no
                // progress is shown here.
                this.finish();
            }
                break;
            case  R.id.tv_delete_file:
                // The request accepts an array of paths; here it holds only this one file.
                String[] paths = {filePath};
                DevDeleteFileExRequest request = new DevDeleteFileExRequest(XZBDeviceManager.getInstance().getCurrentDevice(),
                        new CannotOpenFileDeleteListener(this),0);
                request.setFilePaths(paths);
                NetRequestManager.getInstance().getRequestQueue().add(request);
                // The dialog stays up while the request is pending, and the activity is not
                // finished on this branch.
                baseActivity.showDialog(getString(R.string.cloud_deleteing),true);
                break;
        }
    }

}
