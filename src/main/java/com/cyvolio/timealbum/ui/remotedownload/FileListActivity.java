/*
 * Shows the files under one storage path, passed in the intent, by placing a FileListFragment
 * built from that path and a removable flag into the content area. The title names the external or
 * internal card according to the flag. The attached fragment is kept in fileListFragment.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.remotedownload.fragment.FileListFragment;
import com.cyvolio.timealbum.ui.view.TitleBarView;

/**
 * 显示内部或外部存储卡上指定路径的文件列表
 */
public class FileListActivity extends TABaseActivity {

	FileListFragment fileListFragment;
	String path;
	boolean removable;

	public static final String EXTRA_PATH = "path";
	public static final String EXTRA_REMOVABLE = "removable";

	private FragmentManager fragmentManager;

	public TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no intent, path stays null and removable stays false, so the internal-card title is
		// shown.
		if (null != getIntent()) {
			path = getIntent().getStringExtra(EXTRA_PATH);
			removable = getIntent().getBooleanExtra(EXTRA_REMOVABLE, false);
		}

		setContentView(R.layout.activity_file_list);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		if (removable) {
			titleBar.getTitleText().setText("外部存储卡");
		} else {
			titleBar.getTitleText().setText("内部存储卡");
		}

		// The left title button gets ParentDirClickListener with this activity.
		titleBar.getLeftButton()
				.setOnClickListener(new ParentDirClickListener(this));

		showFileList(path, removable);
	}

	public static void start(Activity activity, String path, boolean removable) {
		Intent intent = new Intent(activity, FileListActivity.class);
		intent.putExtra(EXTRA_PATH, path);
		intent.putExtra(EXTRA_REMOVABLE, removable);
		activity.startActivity(intent);
	}

	/**
	 * replace leaves exactly one fragment in R.id.content, so calling this again swaps the shown
	 * list for the new path.
	 */
	public void showFileList(String path, boolean removable) {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content,
				FileListFragment.newInstance(path, removable));
		transaction.commit();
	}

	/**
	 * Records the attached fragment; the cast assumes it is the FileListFragment added by
	 * showFileList.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		fileListFragment = (FileListFragment) fragment;
	}

}
