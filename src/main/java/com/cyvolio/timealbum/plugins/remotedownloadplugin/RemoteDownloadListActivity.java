/*
 * Sets up the screen from a layout with a back button, an edit button and a fragment container. It
 * reuses the list fragment the fragment manager restored, or adds a new one. Edit mode is a flag
 * plus the edit button's text. The edit button enters and leaves edit mode, back only leaves it,
 * and the fragment's selection callbacks update the count shown while it is on. resumed follows
 * onResume and onPause, so the fragment can ask whether the screen is in front.
 */
package com.cyvolio.timealbum.plugins.remotedownloadplugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadView;
import com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl.RemoteDownloadListFragment;

/**
 * The box's remote download list on a screen of its own, opened after a task is created. It hosts
 * RemoteDownloadListFragment and answers its callbacks; the title's right button enters and
 * leaves selection.
 */
public class RemoteDownloadListActivity extends TABaseActivity implements RemoteDownloadView, View.OnClickListener {
    /**
     * Intent key under which launch stores the tab number.
     */
    public static final String EXTRA_TAB = "tab";

    private RemoteDownloadListFragment listFragment;
    private TextView editButton;
    private boolean editMode;
    private boolean resumed;

    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, RemoteDownloadListActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_download_list);
        findViewById(R.id.remote_list_back).setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.remote_list_edit);
        editButton.setOnClickListener(this);
        // After a recreate, the fragment manager has already put the fragment back into the
        // container, so it is looked up first. Adding without this check would stack a second
        // copy.
        listFragment = (RemoteDownloadListFragment) getSupportFragmentManager().findFragmentById(R.id.remote_list_container);
        if (listFragment == null) {
            listFragment = RemoteDownloadListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.remote_list_container, listFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.remote_list_back) {
            onBackPressed();
        } else if (v.getId() == R.id.remote_list_edit) {
            if (editMode) {
                exitEditMode();
            } else {
                enterEditMode();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode. It closes the screen only when edit mode is already off.
        if (editMode) {
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRangeChanged(int start, int end) {
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        // Here setSelectAll only shows or hides the edit button: true shows it, and false removes
        // it from the layout.
        editButton.setVisibility(selectAll ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelectionState(int count, boolean start, boolean pause, boolean delete, boolean selectAll) {
        // Outside edit mode the count is ignored. In edit mode, a count of 3 shows "完成(3)". The
        // start, pause, delete and selectAll flags are not used on this screen.
        if (editMode) {
            editButton.setText("完成(" + count + ")");
        }
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void enterEditMode() {
        editMode = true;
        // The button label is the only outward sign of the mode. exitEditMode puts "编辑" back.
        editButton.setText("完成");
    }

    @Override
    public void exitEditMode() {
        editMode = false;
        editButton.setText("编辑");
    }

    @Override
    public void showLoginDialog() {
        DialogUtil.showLoginRequiredDialog(this);
    }

    @Override
    public void showVipDialog() {
        DialogUtil.showLoginRequiredDialog(this);
    }

    @Override
    public boolean isActivityResumed() {
        // True only between onResume and onPause.
        return resumed;
    }

    @Override
    public Resources getResourceProvider() {
        return getResources();
    }

    @Override
    public boolean isSelectionLocked() {
        // Selection is never locked on this screen, so the fragment may always change it.
        return false;
    }

    @Override
    public RemoteDownloadListFragment getListFragment() {
        return listFragment;
    }

    @Override
    public void showOfflineDialog() {
        DialogUtil.showOfflineDeviceDialog(this);
    }
}
