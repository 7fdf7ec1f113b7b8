/*
 * Hosts the download and upload pages in a pager under a shared title bar and bottom bar. onCreate
 * builds the fragment list, binds the views, then sets up the pager and picks a starting tab. Edit
 * and cancel taps in the title bar, and back presses, go to the fragment at the pager's current
 * index. The fragments call back through the TransmitCallback methods to set the title, the
 * right-hand label and edit mode. Edit mode hides the back button, shows the resume, pause and
 * delete bottom bar, and locks paging and tab clicks.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager.TaskCode;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.NoScrollViewPager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.ActionFactory;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.BottomBar;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载上传页面
 */

public class TransmitListActivity extends CloudBaseActivity implements TransmitCallback {
	public static final String EXTRA_TRANSMIT_TYPE = "transmitType";
	/** 下载任务 */
	public static final int TRANSMIT_TYPE_DOWNLOAD = 0;
	/** 上传任务 */
	public static final int TRANSMIT_TYPE_UPLOAD = 1;

	/**
	 * type should be one of the two TRANSMIT_TYPE constants; any other value makes the screen pick
	 * a tab from the unfinished tasks.
	 */
	public static void launch(Context context, int type) {
		Intent intent = new Intent(context, TransmitListActivity.class);
		intent.putExtra(TransmitListActivity.EXTRA_TRANSMIT_TYPE, type);
		context.startActivity(intent);
	}

	static final String[] TAB_TITLES = { "下载列表", "上传列表" };

	private BottomBar bottomBar;
	private List<EditAction<XLFile>> bottomBarActions;

	NoScrollViewPager pager;

	private FragmentPagerAdapter pagerAdapter;

	List<TransmitBaseFragment> fragments;

	private Button backButton;
	private TextView leftTitleView;
	private TextView titleView;
	private TextView rightTitleView;

	private TextView downloadTab;
	private TextView uploadTab;

	private View downloadUnderline;
	private View uploadUnderline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_transmit_list);
		initFragments();
		// initViews must run before initPagerAndTab, which uses the pager and tab views it binds.
		initViews();
		initPagerAndTab();
	}

	private void initFragments() {
		fragments = new ArrayList<TransmitBaseFragment>();
		// List order matches tab indexes, 0 for downloads and 1 for uploads, because clicks and
		// back presses look up fragments by the pager's current item.
		fragments.add(new XlDownloadFragment());
		fragments.add(new UploadListFragment());
	}

	private void initViews() {
		backButton = ButterKnife.findById(activity, R.id.btn_back);
		leftTitleView = ButterKnife.findById(activity, R.id.tv_left_title);
		titleView = ButterKnife.findById(activity, R.id.tv_title);
		rightTitleView = ButterKnife.findById(activity, R.id.tv_right_title);
		downloadTab = ButterKnife.findById(activity, R.id.tv_tab_download);
		uploadTab = ButterKnife.findById(activity, R.id.tv_tab_upload);
		downloadUnderline = ButterKnife.findById(activity, R.id.v_underline_download);
		uploadUnderline = ButterKnife.findById(activity, R.id.v_underline_upload);
		pager = ButterKnife.findById(activity, R.id.pager_transmit);
		bottomBar = ButterKnife.findById(activity, R.id.bb_transmit_list);

		backButton.setOnClickListener(this);
		downloadTab.setOnClickListener(this);
		uploadTab.setOnClickListener(this);
		leftTitleView.setOnClickListener(this);
		rightTitleView.setOnClickListener(this);

		initBottomBarActions();
	}

	private void initBottomBarActions() {

		bottomBarActions = ActionFactory.newList();
		EditModeResumeListener resumeAction = new EditModeResumeListener(this, R.drawable.icon_run_black, R.string.str_all_resume);
		EditModePauseListener pauseAction = new EditModePauseListener(this, R.drawable.icon_pause_black, R.string.str_all_pause);
		EditModeDeleteListener deleteAction = new EditModeDeleteListener(this, R.drawable.icon_delete_black, R.string.str_delete);

		bottomBarActions.add(resumeAction);
		bottomBarActions.add(pauseAction);
		bottomBarActions.add(deleteAction);
		// Each bottom-bar item's click goes through an EditModeCancelClickListener that wraps its
		// action.
		for (EditAction<XLFile> a : bottomBarActions) {
			bottomBar.addItem(a.getIconRes(), a.getTextRes(), new EditModeCancelClickListener(this, a));
		}
	}

	private void initPagerAndTab() {
		setupPagerAdapter();
		pager.setOnPageChangeListener(new TransmitPageChangeListener(this));
		int type = getIntent().getIntExtra(EXTRA_TRANSMIT_TYPE, -1);
		// A missing or out-of-range type opens downloads if any download task's status is not 8.
		// Failing that, it opens uploads if any upload task is not complete, and otherwise
		// downloads. For example, no unfinished downloads plus one pending upload opens tab 1.
		if (type < TRANSMIT_TYPE_DOWNLOAD || type > TRANSMIT_TYPE_UPLOAD) {
			boolean hasDownloadUnfinished = false;
			Map<Long, DownloadTaskInfo> dtl = XLDownloadManager.getInstance().getTasks();
			// A null map or list from either manager counts as having no unfinished tasks.
			if (dtl != null) {
				for (Long i : dtl.keySet()) {
					if (dtl.get(i).getStatus() != 8) {
						hasDownloadUnfinished = true;
						break;
					}
				}
			}

			if (hasDownloadUnfinished) {
				type = TRANSMIT_TYPE_DOWNLOAD;
			} else {
				boolean hasUploadUnfinished = false;
				List<UploadTaskInfo> utl = UploadManager.getInstance().getTaskList();
				if (utl != null) {
					for (UploadTaskInfo u : utl) {
						if (u.getTaskStatus() != TaskCode.STATUS_COMPLETE) {
							hasUploadUnfinished = true;
							break;
						}
					}
				}

				if (hasUploadUnfinished) {
					type = TRANSMIT_TYPE_UPLOAD;
				} else {
					type = TRANSMIT_TYPE_DOWNLOAD;
				}
			}
		}
		selectTab(type);
		// Starts outside edit mode, so the title bar shows its default labels.
		setEditMode(false);
	}

	/**
	 * Index 0 is downloads and 1 is uploads; only the selected tab's underline is shown.
	 * setCurrentItem is skipped when the pager is already on that page.
	 */
	void selectTab(int index) {
		downloadTab.setSelected(false);
		uploadTab.setSelected(false);
		downloadUnderline.setVisibility(View.INVISIBLE);
		uploadUnderline.setVisibility(View.INVISIBLE);
		switch (index) {
		case 0:
			downloadTab.setSelected(true);
			downloadUnderline.setVisibility(View.VISIBLE);

			break;
		case 1:
			uploadTab.setSelected(true);
			uploadUnderline.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		if (pager.getCurrentItem() != index) {
			pager.setCurrentItem(index);
		}

	}

	private void setupPagerAdapter() {
		pagerAdapter = new TransmitPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.tv_right_title:
			// Edit and cancel taps are handled by whichever page is currently shown.
			fragments.get(pager.getCurrentItem()).onClick(v);
			break;

		/** 点击取消进入非编辑模式 */
		case R.id.tv_left_title:
			fragments.get(pager.getCurrentItem()).onClick(v);
			break;

		case R.id.tv_tab_download:
			selectTab(0);

			break;
		case R.id.tv_tab_upload:
			selectTab(1);

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The shown page gets the back press first; the activity closes normally only when the
		// page returns false.
		if (!fragments.get(pager.getCurrentItem()).onBackPressed2()) {
			super.onBackPressed();
		}

	};

	@Override
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public void setPath(String path) {
		rightTitleView.setText(path);
	}

	@Override
	public void setEditMode(boolean edit) {
		if (edit) {
			backButton.setVisibility(View.INVISIBLE);
			leftTitleView.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			// Blocking swipes and tab clicks keeps the user on the page whose selection is being
			// edited.
			pager.setNoScroll(true);
			downloadTab.setClickable(false);
			uploadTab.setClickable(false);
		} else {
			backButton.setVisibility(View.VISIBLE);
			leftTitleView.setVisibility(View.INVISIBLE);
			// Leaving edit mode restores the default title and the 编辑 label, which a page's
			// selection updates overwrite.
			titleView.setText("传输列表");
			rightTitleView.setText("编辑");
			bottomBar.setVisibility(View.GONE);
			pager.setNoScroll(false);
			downloadTab.setClickable(true);
			uploadTab.setClickable(true);
		}
	}

	/**
	 * setSelectionState and setSelectAll accept calls but do nothing here.
	 */
	@Override
	public void setSelectionState(int count, boolean canDelete, boolean canMove, boolean canShare, boolean canZip) {
	};

	@Override
	public void setSelectAll(boolean selectAll) {

	};

}
