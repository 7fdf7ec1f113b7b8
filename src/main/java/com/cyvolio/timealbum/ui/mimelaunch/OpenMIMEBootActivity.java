package com.cyvolio.timealbum.ui.mimelaunch;

import android.net.Uri;
import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.remotedownload.fragment.CreateTaskCallback;
import com.cyvolio.timealbum.ui.remotedownload.fragment.CreateTaskFragment;

/**
 * Opened by another app with a download link (a VIEW intent): the link goes into
 * CreateTaskFragment, which creates a remote download task on the box.
 */
public class OpenMIMEBootActivity extends TABaseActivity implements CreateTaskCallback {
    /** fromType given to CreateTaskFragment for a link handed over by another app. */
    private static final int FROM_OTHER_APP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_mime_boot);
        if (savedInstanceState == null) {
            Uri data = getIntent().getData();
            String url = data == null ? null : data.toString();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mime_boot_container, CreateTaskFragment.newInstance(FROM_OTHER_APP, url))
                    .commit();
        }
    }

    @Override
    public void showLoading(String message) {
        showDialog(message, false);
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }
}
