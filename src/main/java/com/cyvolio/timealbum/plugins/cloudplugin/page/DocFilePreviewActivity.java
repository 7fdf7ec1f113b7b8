/*
 * Previews a cloud file by downloading it from downloadUrl to localPath and then opening the local
 * copy with an app chosen through FileTypeHelper. All inputs arrive as intent extras. The screen
 * shows the name, type icon and source, then DeviceUrlUtils.sendRequest starts the transfer with a
 * DocPreviewCallback built around this activity. The status, progress and open-button fields are
 * package-private, and the open button starts disabled.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.DeviceUrlUtils;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.SystemInfoUtils;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.io.File;

public class DocFilePreviewActivity extends CloudBaseActivity {

    private Button backButton;
    private TextView titleView;
    private ImageView iconView;
    private TextView fileNameView;
    TextView statusView;
    ProgressBar progressBar;
    TextView progressView;
    TextView openButton;
    private TextView filePathView;

    private String fileName;
    private String filePath;
    private String downloadUrl;
    private String localPath;
    private String fileSource;
    long fileSize;
    /**
     * Becomes true in onDestroy and is never reset.
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_file_preview);
        readIntent();
        findViews();
        setupViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        fileName = intent.getStringExtra("file_name");
        filePath = intent.getStringExtra("file_path");
        downloadUrl = intent.getStringExtra("download_url");
        localPath = intent.getStringExtra("local_path");
        // A missing size extra yields 0, so the first progress text reads zero over zero.
        fileSize = intent.getLongExtra("file_size", 0);
        fileSource = intent.getStringExtra("file_source");
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        iconView = (ImageView) findViewById(R.id.iv_file_icon);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        filePathView = (TextView) findViewById(R.id.tv_file_path);
        statusView = (TextView) findViewById(R.id.tv_preview_status);
        progressBar = (ProgressBar) findViewById(R.id.pb_preview_progress);
        progressView = (TextView) findViewById(R.id.tv_preview_progress);
        openButton = (TextView) findViewById(R.id.tv_open_file);
    }

    private void setupViews() {
        backButton.setOnClickListener(this);
        openButton.setOnClickListener(this);

        fileNameView.setText(fileName);
        iconView.setImageResource(FileTypeHelper.getIconResId(fileName));
        filePathView.setText(String.format(getString(R.string.cloud_file_source), fileSource));
        statusView.setText(getString(R.string.cloud_tip_loading));
        progressBar.setProgress(0);
        // Shows the downloaded amount against the total before any data arrives.
        progressView.setText(formatProgress(0, fileSize));
        openButton.setEnabled(false);

        // The request is sent only after every view is bound and initialised, since the callback
        // is handed this activity.
        DeviceUrlUtils.sendRequest(downloadUrl, localPath, new DocPreviewCallback(this));
    }

    String formatProgress(final long progress, final long total) {
        // Each side is formatted with two decimal places and the two are joined by a slash, so the
        // initial text is zero over the formatted fileSize.
        return SystemInfoUtils.formatFileSize(progress, 2) + "/" + SystemInfoUtils.formatFileSize(total, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_open_file:
                openFile();
                break;
        }
    }

    final void openFile() {
        // Opens whatever file exists at localPath; if the download has not produced it, a failure
        // toast is shown instead of launching a viewer.
        File file = new File(localPath);
        if(file.exists()) {
            startActivity(FileTypeHelper.getOpenFileIntent(file));
        } else {
            ToastUtil.getInstance().show(getString(R.string.cloud_file_preview_fail));
        }
    }


}
