/*
 * Shows the file sync manager's task list split into video, image and other tabs in a ViewPager,
 * and lets the user select tasks across tabs for bulk deletion. initData and loadTasks sort the
 * tasks into three lists by file type, skipping some by status. The three fragments in modules are
 * built from those lists in tab order. Selected tasks live in the static selectedTasks list, which
 * the top-bar right button fills or empties for the current tab while select mode is on. The
 * current tab comes from an intent extra or a stored preference, is saved in onPause, and the
 * pager is moved to it in onResume.
 */
package com.cyvolio.timealbum.ui.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.download.newimpl.TaskChangedEvent;
import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheActivity extends TABaseActivity implements View.OnClickListener {

	/**
	 * Request code checked in onActivityResult; a matching result posts a RefreshRunnable to run
	 * 100 ms later on the main thread.
	 */
	public static final int REQUEST_REFRESH = 0x000B;
	
	private static final String SEARCH_TYPE_FILE_KEY = "searchtypefile";

	/**
	 * Intent extra giving the tab to open; onCreate treats a missing extra as -1 and then falls
	 * back to the preference.
	 */
	public static final String EXTRA_TYPE_INDEX = "PARAMS_TYPEINDEX";
	/**
	 * User preference key holding the last tab, written by onCreate, startAtTab and onPause.
	 */
	public static final String PREF_CACHE_TAB_TYPE = "cachetabtype";

	/**
	 * Tab indices serve both as indexes into modules, which initData fills in this same order, and
	 * as the page passed to setCurrentItem.
	 */
	private static final int TAB_VIDEO = 0;
	private static final int TAB_IMAGE = 1;
	private static final int TAB_OTHER_FILE = 2;

	/**
	 * Stays -1 until onCreate resolves it from the intent or the preference.
	 */
	int currentTab = -1;

	/**
	 * While true, the left button and the back key leave select mode instead of closing the
	 * activity, and the right button toggles select-all.
	 */
	private boolean selectMode = false;

	private RelativeLayout topBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;

	private LinearLayout editBar;
	private Button deleteButton;

	private RelativeLayout videoTab;
	private RelativeLayout imageTab;
	private RelativeLayout otherFileTab;
	private ImageView videoIcon;
	private TextView videoLabel;
	private ImageView imageIcon;
	private TextView imageLabel;
	private ImageView otherFileIcon;
	private TextView otherFileLabel;

	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;

	List<CacheFragmentModule> modules;
	private VideoCacheFragment videoFragment;
	private ImageCacheFragment imageFragment;
	private OtherFileCacheFragment otherFileFragment;

	private List<TaskInfo> allTasks;
	private ArrayList<TaskInfo> videoTasks;
	private ArrayList<TaskInfo> imageTasks;
	private ArrayList<TaskInfo> otherTasks;

	/**
	 * Static, and replaced with a fresh empty list by every initData call. The right button, the
	 * title count and the delete button all read it.
	 */
	protected static List<TaskInfo> selectedTasks;

	/**
	 * Bound to the main looper, so posted runnables touch views on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	private ConfirmDialog dialog = null;
	/**
	 * Set by showDeleteDialog to the dialog's delete-file checkbox.
	 */
	CheckBox dialogCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cache);

		// These flags let the window draw under the status bar, which is why the root layout is
		// padded by the status bar height below.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		
		// Order matters: initData uses rightButton, so initViews must run first, and setListeners
		// needs the views found.
		initViews();
		initData();
		setListeners();

		int topMargin = DensityUtil.getStatusBarHeight(this);
		ViewGroup rootLayout = (ViewGroup) findViewById(R.id.rootLayout);
		rootLayout.setPadding(0, topMargin, 0, 0);

		// Example: an extra of 2 makes currentTab 2 and stores 2. With no extra, the stored value
		// is used, defaulting to 0.
		Intent intent = getIntent();
		if (intent != null) {
			currentTab = intent.getIntExtra(EXTRA_TYPE_INDEX, -1);
		}

		if (currentTab == -1) {
			currentTab = TimeAlbumConfig.getInstance().getUserInt(
					PREF_CACHE_TAB_TYPE, 0);
		} else {
			TimeAlbumConfig.getInstance().setUserInt(PREF_CACHE_TAB_TYPE,
					currentTab);
		}
		
		if(selectedTasks.size() > 0){
		}

		// Created only after initData, so the three fragments in modules already exist.
		pagerAdapter = new CachePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REFRESH) {
			handler.postDelayed(new RefreshRunnable(this), 100);
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CacheActivity.class);

		context.startActivity(intent);
	}

	/**
	 * Writes the preference and starts without the extra, so onCreate picks the tab up from the
	 * preference.
	 */
	public static void startAtTab(Context context, int index) {
		TimeAlbumConfig.getInstance().setUserInt(PREF_CACHE_TAB_TYPE, index);
		start(context);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.id_tab_top_video) {
			selectVideoTab();
		} else if (id == R.id.id_tab_top_image) {
			selectImageTab();
		} else if (id == R.id.id_tab_top_otherfile) {
			selectOtherFileTab();
		} else if (id == R.id.left_btn) {
			// In select mode this clears the selection and lets the current tab's module react;
			// otherwise it closes the screen.
			if (selectMode) {
				exitSelectMode();
				modules.get(currentTab).onSelectModeExit();
			} else {
				finish();
			}
		} else if (id == R.id.right_btn) {
			// Toggles selection of every task in the current tab's list; the final else covers any
			// tab other than video and image. removeAll before addAll avoids duplicates: with 2 of
			// 5 videos already selected, removeAll drops those 2 and addAll adds all 5 once. The
			// branches compare the button's current label with the exact strings that
			// setSelectAllChecked and the tab handlers also write.
			if (currentTab == TAB_VIDEO) {
				if (rightButton.getText().equals("全选")) {
					selectedTasks.removeAll(videoTasks);
					selectedTasks.addAll(videoTasks);
					rightButton.setText("全不选");
				} else if (rightButton.getText().equals("全不选")) {
					selectedTasks.removeAll(videoTasks);
					rightButton.setText("全选");
				}
			} else if (currentTab == TAB_IMAGE) {
				if (rightButton.getText().equals("全选")) {
					selectedTasks.removeAll(imageTasks);
					selectedTasks.addAll(imageTasks);
					rightButton.setText("全不选");
				} else if (rightButton.getText().equals("全不选")) {
					selectedTasks.removeAll(imageTasks);
					rightButton.setText("全选");
				}
			} else {
				if (rightButton.getText().equals("全选")) {
					selectedTasks.removeAll(otherTasks);
					selectedTasks.addAll(otherTasks);
					rightButton.setText("全不选");
				} else if (rightButton.getText().equals("全不选")) {
					selectedTasks.removeAll(otherTasks);
					rightButton.setText("全选");
				}
			}
			// After any toggle, the current module redraws, the title shows the new count, and the
			// delete button is re-enabled or disabled.
			modules.get(currentTab).refreshList();
			setTitleText("已选中" + selectedTasks.size() + "项");
			updateDeleteButton();
		} else if (id == R.id.btn_cache_editbar_del) {
			showDeleteDialog();
		}
	}

	/**
	 * Clears and refills the same four list objects rather than replacing them. The file-existence
	 * check joins savePath and taskName with no separator between them. File type 5 goes to
	 * images, 2 to videos, and any other type to other files.
	 */
	public void loadTasks() {
		this.allTasks.clear();
		this.videoTasks.clear();
		this.imageTasks.clear();
		this.otherTasks.clear();
		allTasks.addAll(TimeAlbumApplication.fileSyncManager.getTaskList());
		for (TaskInfo info : allTasks) {
			// skip status 69, and status 70 whose file no longer exists
			if (info.getTaskStatus() == 69
					|| (info.getTaskStatus() == 70 && (!new File(
							info.getSavePath() + info.getTaskName()).exists()))) {
				continue;
			}
			if (info.getFileType() == 5) {
				imageTasks.add(info);
			} else if (info.getFileType() == 2) {
				videoTasks.add(info);
			} else {
				otherTasks.add(info);
			}
		}
	}

	/**
	 * Showing the bar also syncs the delete button with the current selection.
	 */
	public void showEditBar() {
		editBar.setVisibility(View.VISIBLE);
		updateDeleteButton();
	}

	public void hideEditBar() {
		editBar.setVisibility(View.GONE);
	}
	
	/**
	 * Delete is enabled only while at least one task is selected.
	 */
	public void updateDeleteButton(){
		if(selectedTasks.size() > 0){
			deleteButton.setEnabled(true);
		}else{
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Sets the right button to the label that onClick reads to decide whether its next press
	 * selects or deselects.
	 */
	public void setSelectAllChecked(boolean checked) {
		if (checked) {
			rightButton.setText("全不选");
		} else {
			rightButton.setText("全选");
		}
	}

	/**
	 * A null or empty title is ignored, and the previous text stays.
	 */
	public void setTitleText(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	/**
	 * All three modules switch mode, not just the visible one, so selections persist across tabs.
	 * The right button always starts on the select-all label.
	 */
	public void enterSelectMode() {
		selectMode = true;

		for(CacheFragmentModule cfm : modules){
			cfm.setSelectMode(true);
		}
		showEditBar();
		setTitleText("已选中" + selectedTasks.size() + "项");
		leftButton.setBackgroundResource(R.color.search_blue);
		leftButton.setText(getString(R.string.str_btn_selectcancel));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("全选");
	}

	/**
	 * The selection is cleared last, after every module has left select mode and the bars are
	 * restored.
	 */
	public void exitSelectMode() {
		selectMode = false;

		for(CacheFragmentModule cfm : modules){
			cfm.setSelectMode(false);
		}
		hideEditBar();
		setTitleText("缓存管理");
		leftButton.setBackgroundResource(R.drawable.topbar_back_btn_selector);
		leftButton.setText("");
		rightButton.setText("");
		rightButton.setVisibility(View.GONE);
		selectedTasks.clear();
	}

	/**
	 * In select mode the back key is consumed to leave select mode; any other key, or back outside
	 * select mode, goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && selectMode) {
			exitSelectMode();
			modules.get(currentTab).onSelectModeExit();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	private void selectVideoTab() {
		viewPager.setCurrentItem(TAB_VIDEO, true);
	}

	private void selectImageTab() {
		viewPager.setCurrentItem(TAB_IMAGE, true);
	}

	private void selectOtherFileTab() {
		viewPager.setCurrentItem(TAB_OTHER_FILE, true);
	}

	/**
	 * Highlights the image tab. In select mode it picks the right-button label: an empty image
	 * list gets the select-all label even though containsAll on an empty list is true, and a fully
	 * selected non-empty list gets the deselect label. This label check uses the lists as they
	 * were, before loadTasks reloads them. Module 1 is then told to enter or leave select mode to
	 * match.
	 */
	final void onImageTabScrolled() {
		XLLog.g("Morgan", "image scrollmethod");
		imageIcon.setVisibility(View.VISIBLE);
		imageLabel.setTextColor(getResources().getColor(R.color.theme_yellow));
		Drawable imagedrawable = getResources().getDrawable(R.drawable.photo_select);
		imagedrawable.setBounds(0, 0, imagedrawable.getMinimumWidth(), imagedrawable.getMinimumHeight());
		imageLabel.setCompoundDrawables(imagedrawable, null, null, null);

		if(selectMode){
			if(selectedTasks.containsAll(imageTasks)){
				if(imageTasks.size() == 0){
					rightButton.setText("全选");
				}else {
					rightButton.setText("全不选");
				}
			}else{
				rightButton.setText("全选");
			}
		}

		loadTasks();

		if(selectMode){
			modules.get(1).onSelectModeEnter();
		}else{
			modules.get(1).onSelectModeExit();
		}
	}

	/**
	 * Video counterpart of onImageTabScrolled, driving module 0 and checking videoTasks.
	 */
	final void onVideoTabScrolled() {
		XLLog.g("Morgan", "video scrollmethod");
		videoIcon.setVisibility(View.VISIBLE);
		videoLabel.setTextColor(getResources().getColor(R.color.theme_yellow));
		Drawable videodrawable = getResources().getDrawable(R.drawable.video_select);
		videodrawable.setBounds(0, 0, videodrawable.getMinimumWidth(), videodrawable.getMinimumHeight());
		videoLabel.setCompoundDrawables(videodrawable, null, null, null);

		if(selectMode){
			if(selectedTasks.containsAll(videoTasks)){
				if(videoTasks.size() == 0){
					rightButton.setText("全选");
				}else {
					rightButton.setText("全不选");
				}
			}else{
				rightButton.setText("全选");
			}
		}

		loadTasks();

		if(selectMode){
			modules.get(0).onSelectModeEnter();
		}else{
			modules.get(0).onSelectModeExit();
		}
	}

	/**
	 * Other-file counterpart of onImageTabScrolled, driving module 2 and checking otherTasks.
	 */
	final void onOtherFileTabScrolled() {
		XLLog.g("Morgan", "otherfile scrollmethod");
		otherFileIcon.setVisibility(View.VISIBLE);
		otherFileLabel.setTextColor(getResources().getColor(R.color.theme_yellow));
		Drawable otherfiledrawable = getResources().getDrawable(R.drawable.other_select);
		otherfiledrawable.setBounds(0, 0, otherfiledrawable.getMinimumWidth(), otherfiledrawable.getMinimumHeight());
		otherFileLabel.setCompoundDrawables(otherfiledrawable, null, null, null);

		if(selectMode){
			if(selectedTasks.containsAll(otherTasks)){
				if(otherTasks.size() == 0){
					rightButton.setText("全选");
				}else {
					rightButton.setText("全不选");
				}
			}else{
				rightButton.setText("全选");
			}
		}

		loadTasks();

		if(selectMode){
			modules.get(2).onSelectModeEnter();
		}else{
			modules.get(2).onSelectModeExit();
		}
	}

	/**
	 * The two buttons and the title are looked up inside the top bar; the tabs and the edit bar
	 * are found in the activity layout.
	 */
	private void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.cache_topbar);
		leftButton = (Button) topBar.findViewById(R.id.left_btn);
		rightButton = (Button) topBar.findViewById(R.id.right_btn);
		titleText = (TextView) topBar.findViewById(R.id.titleText);
		titleText.setText("缓存管理");

		viewPager = (ViewPager) findViewById(R.id.id_viewpager);

		videoTab = (RelativeLayout) findViewById(R.id.id_tab_top_video);
		imageTab = (RelativeLayout) findViewById(R.id.id_tab_top_image);
		otherFileTab = (RelativeLayout) findViewById(R.id.id_tab_top_otherfile);
		videoIcon = (ImageView) videoTab
				.findViewById(R.id.img_tab_top_video);
		imageIcon = (ImageView) imageTab
				.findViewById(R.id.img_tab_top_image);
		otherFileIcon = (ImageView) otherFileTab
				.findViewById(R.id.img_tab_top_otherfile);
		videoLabel = (TextView) videoTab.findViewById(R.id.tv_tab_top_video);
		imageLabel = (TextView) imageTab.findViewById(R.id.tv_tab_top_image);
		otherFileLabel = (TextView) otherFileTab
				.findViewById(R.id.tv_tab_top_otherfile);

		editBar = (LinearLayout) findViewById(R.id.cache_editbar);
		deleteButton = (Button) editBar.findViewById(R.id.btn_cache_editbar_del);
	}

	/**
	 * Applies the same filter and split as loadTasks, and also creates selectedTasks and the three
	 * fragments from the freshly sorted lists. The right button is shown when the unfiltered task
	 * list is non-empty.
	 */
	private void initData() {
		allTasks = new ArrayList<TaskInfo>();
		selectedTasks = new ArrayList<TaskInfo>();
		videoTasks = new ArrayList<TaskInfo>();
		imageTasks = new ArrayList<TaskInfo>();
		otherTasks = new ArrayList<TaskInfo>();
		allTasks.addAll(TimeAlbumApplication.fileSyncManager.getTaskList());

		if(allTasks.size() > 0){
			rightButton.setVisibility(View.VISIBLE);
		}
		for (TaskInfo info : allTasks) {
			// skip status 69, and status 70 whose file no longer exists
			if (info.getTaskStatus() == 69
					|| (info.getTaskStatus() == 70 && (!new File(
							info.getSavePath() + info.getTaskName()).exists()))) {
				continue;
			}
			if (info.getFileType() == 5) {
				imageTasks.add(info);
			} else if (info.getFileType() == 2) {
				videoTasks.add(info);
			} else {
				otherTasks.add(info);
			}
		}
		modules = new ArrayList<CacheFragmentModule>();
		videoFragment = VideoCacheFragment.newInstance(videoTasks);
		imageFragment = ImageCacheFragment.newInstance(imageTasks);
		otherFileFragment =OtherFileCacheFragment.newInstance(otherTasks);
		modules.add(videoFragment);
		modules.add(imageFragment);
		modules.add(otherFileFragment);
	}

	/**
	 * Puts all three tabs back to their unselected look: icon hidden, plain text colour and
	 * unselected drawable.
	 */
	final void resetTabs() {
		videoIcon.setVisibility(View.INVISIBLE);
		imageIcon.setVisibility(View.INVISIBLE);
		otherFileIcon.setVisibility(View.INVISIBLE);
		imageLabel.setTextColor(getResources().getColor(R.color.flip_bar_text));
		videoLabel.setTextColor(getResources().getColor(R.color.flip_bar_text));
		otherFileLabel.setTextColor(getResources().getColor(R.color.flip_bar_text));

		Drawable videodrawable = getResources().getDrawable(R.drawable.video_unselect);
		videodrawable.setBounds(0, 0, videodrawable.getMinimumWidth(), videodrawable.getMinimumHeight());
		videoLabel.setCompoundDrawables(videodrawable, null, null, null);
		Drawable imagedrawable = getResources().getDrawable(R.drawable.photo_unselect);
		imagedrawable.setBounds(0, 0, imagedrawable.getMinimumWidth(), imagedrawable.getMinimumHeight());
		imageLabel.setCompoundDrawables(imagedrawable,null,null,null);
		Drawable otherfiledrawable = getResources().getDrawable(R.drawable.other_unselect);
		otherfiledrawable.setBounds(0, 0, otherfiledrawable.getMinimumWidth(), otherfiledrawable.getMinimumHeight());
		otherFileLabel.setCompoundDrawables(otherfiledrawable,null,null,null);
	}

	/**
	 * Stops EventBus delivery while paused and saves the current tab for the next launch.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		TimeAlbumConfig.getInstance().setUserInt(PREF_CACHE_TAB_TYPE,
				currentTab);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// A tab value outside 0 to 2, such as a stored out-of-range number, matches no case and
		// leaves the pager where it is.
		switch (currentTab) {
		case TAB_VIDEO:
			selectVideoTab();
			break;
		case TAB_IMAGE:
			selectImageTab();
			break;
		case TAB_OTHER_FILE:
			selectOtherFileTab();
			break;
		}
	}

	private void setListeners() {
		videoTab.setOnClickListener(this);
		imageTab.setOnClickListener(this);
		otherFileTab.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	/**
	 * The selected count is formatted into the tip string resource. The left button confirms and
	 * the right button cancels, each through its own listener bound to this activity.
	 */
	private void showDeleteDialog() {
		dialog = new ConfirmDialog(this);
		dialog.setDeleteFileVisible(true);
		int counts = selectedTasks.size();
		String defaultTips = getString(R.string.download_delete_tips);
		String tips = String.format(defaultTips, counts);
		dialog.setContent(tips);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setLeftButtonText("确定");
		dialog.setRightButtonText("取消");
		dialog.setLeftButtonListener(new DeleteConfirmListener(this));
		dialog.setRightButtonListener(new DeleteCancelListener(this));
		dialogCheckBox = dialog.getDeleteFileCheckBox();
		dialog.show();
	}


	/**
	 * EventBus calls this for each posted TaskChangedEvent, but only between onResume and onPause
	 * while registered; only type 2 closes the dialog.
	 */
	public void onEvent(TaskChangedEvent event){
		if(event.getType() == 2){
			hideDialog();
		}
	}
}
