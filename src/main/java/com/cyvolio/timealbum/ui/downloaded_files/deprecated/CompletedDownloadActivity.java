/*
 * Hosts the downloaded-file screen: a title bar with two segments, a content area holding an
 * OtherFragment, and an edit bar with download and delete buttons that slides in during select
 * mode. The chosen segment is read from TimeAlbumConfig in onCreate and written back in onDestroy,
 * so the screen reopens on the last tab. OtherFragment drives select mode by calling
 * enterSelectMode and exitSelectMode. The download button passes the fragment's selection through
 * downloadSelected to MineQueryDirPresenter, which answers through the MineQueryDirView methods,
 * most of them empty here.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDownloadFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileCntRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.downloaded_files.deprecated.OtherFragment.FileListAdapter.ListType;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirPresenter;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirView;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.ArrayList;

public class CompletedDownloadActivity extends TABaseActivity implements MineQueryDirView {

	public static final int ALL_TAB = 0;
	public static final int VIDEO_TAB = 1;
	
	/**
	 * Set in onAttachFragment. The back key, downloadSelected and the button listeners read the
	 * list and its selection through it.
	 */
	public OtherFragment otherFragment;
	
	/**
	 * Current segment. It defaults to ALL_TAB, is overwritten by the stored value in onCreate, and
	 * is updated by showTab.
	 */
	int tabMode = ALL_TAB;
	
	private TitleBarView titleBar;
	private FragmentManager fragmentManager;
	LinearLayout editBar;
	
	private Button deleteButton;
	private Button downloadButton;
	
	private MineQueryDirPresenter dirManager;
	
	private static final int ANIMATION_DURATION = 200;
	private AccelerateDecelerateInterpolator interpolator = 
			new AccelerateDecelerateInterpolator();
	private int unusedCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.completed_download_activity);
		
		dirManager = new MineQueryDirPresenter(this);
		// The stored tab uses the same key that onDestroy writes, and the current value serves as
		// the default when nothing is stored yet.
		tabMode = TimeAlbumConfig.getInstance().getUserInt("completed_download_mode_default", tabMode);
		
		fragmentManager = getSupportFragmentManager();
		
		editBar = (LinearLayout)findViewById(R.id.editBar);
		
		deleteButton = (Button)findViewById(R.id.delete_btn);
		downloadButton = (Button)findViewById(R.id.download_btn);
		downloadButton.setOnClickListener(new DownloadButtonClickListener(this));
		deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
		
		titleBar = (TitleBarView)findViewById(R.id.title_bar);
		titleBar.getLeftButton().setOnClickListener(new LeftButtonClickListener(this));
		// The segment values are the tab constants as strings, the same form that showTab passes
		// to setByValue.
		titleBar.setSegments(
				new String[]{"全部","影视"},
				new String[]{""+ALL_TAB, ""+VIDEO_TAB},
				tabMode);
		titleBar.getRightButton().setOnClickListener(new RightButtonClickListener(this));
		titleBar.setOnSelectionChangedListener(new SegmentSelectionListener(this));
		titleBar.getTitleText().setVisibility(View.GONE);
		
		// Runs last because showTab uses titleBar, which must already be found and configured.
		showTab(tabMode);
	}
	
	/**
	 * Records tabId even when no fragment is made. For VIDEO_TAB the transaction is never
	 * committed, so the current content stays while tabMode changes, and onDestroy then stores
	 * VIDEO_TAB. Any unknown id is handled as ALL_TAB.
	 */
	public void showTab(int tabId) {
		// 用新内容替换Fragment
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		OtherFragment fragment = null;
		tabMode = tabId;
		
		switch (tabMode) {
			case VIDEO_TAB:
				break;
			case ALL_TAB:
			default:
				fragment = new OtherFragment();
				titleBar.getSegmentedControlView().setByValue(""+ALL_TAB);
				break;
		}
		
		if (fragment != null) {
			transaction.replace(R.id.content, fragment);
			transaction.commit();
		}
	}
	
	public static void start(Activity act) {
		Intent i = new Intent(act, CompletedDownloadActivity.class);
		act.startActivity(i);
	}
	
	/**
	 * Uses tabMode to decide which field receives the attached fragment. A fragment of another
	 * class throws on the cast, which is caught, so otherFragment keeps its earlier value.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		try {
			switch (tabMode) {
				case VIDEO_TAB:
					break;
				case ALL_TAB:
				default:
					otherFragment = (OtherFragment)fragment;
					break;
			}
		}catch (ClassCastException e) {
		}
	}

	@Override
	public void onBackPressed() {
		// On the ALL tab, back first leaves select mode through setListType, which calls
		// exitSelectMode. Only a second press, in normal mode, closes the activity.
		switch(tabMode) {
			case ALL_TAB:
				if (otherFragment.getAdapter().getListType() == ListType.LIST_TYPE_NORMAL) {
					finish();
				}
				else {
					otherFragment.setListType(ListType.LIST_TYPE_NORMAL);
				}
				break;
			default:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("xiaoming", "CompletedDownloadActivity onDestroy ");
		TimeAlbumConfig.getInstance().setUserInt("completed_download_mode_default", tabMode);
	}
	
	/**
	 * Per activity instance, so each newly created screen can show the hint once more.
	 */
	private boolean hintShown = false;
	public void showHintOnce(String title) {
		if (hintShown == false) {
			showToastWithDuration(title, Toast.LENGTH_SHORT);
			hintShown = true;
		}
	}
	
	/**
	 * Cancelling first stops a running hide from finishing on top of this show. The bar is then
	 * placed one title-bar height below its rest position and slides up over 200 ms.
	 */
	public void showEditBar() {
		editBar.animate().cancel();
		// The pixel dimension is truncated to an int before use, so a value of 48.5 px gives an
		// offset of 48.
		float height = (int) getResources().getDimension(R.dimen.title_bar_height);
		editBar.setTranslationY(height);
		editBar.animate()
				.translationY(0)
				.setDuration(ANIMATION_DURATION)
				.setInterpolator(interpolator)
				.setListener(new EditBarShowListener(this))
				.start();
	}
	
	/**
	 * Unlike showEditBar, this sets no start offset, so a show that was cut short slides down from
	 * wherever it stopped.
	 */
	public void hideEditBar() {
		editBar.animate().cancel();
		float height = (int) getResources().getDimension(R.dimen.title_bar_height);
		editBar.animate()
			.translationY((int)height)
			.setDuration(ANIMATION_DURATION)
			.setInterpolator(interpolator)
			.setListener(new EditBarHideListener(this))
			.start();
	}
	
	/**
	 * The button listeners set in onCreate stay attached. Only the text, background and visibility
	 * change, so the same listeners serve both modes. The title starts at a zero count and is
	 * changed later through setTitleText.
	 */
	public void enterSelectMode() {
		titleBar.getSegmentedControlView().setVisibility(View.GONE);
		titleBar.getRightButton().setText("全选");
		titleBar.getRightButton().setBackgroundResource(0);
		titleBar.getRightButton().setPadding(DensityUtil.dpToPx(4.0F), DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(4.0F), DensityUtil.dpToPx(2.0F));
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		titleBar.getLeftButton().setText("取消");
		titleBar.getLeftButton().setBackgroundResource(0);
		titleBar.getTitleText().setVisibility(View.VISIBLE);
		titleBar.getTitleText().setText("已选择0项");
		
		showEditBar();
	}
	
	/**
	 * Reverses enterSelectMode: it restores the back-arrow background and the segments, hides the
	 * title and the right button, then slides the edit bar away.
	 */
	public void exitSelectMode() {
		titleBar.getLeftButton().setText("");
		titleBar.getLeftButton().setBackgroundResource(R.drawable.topbar_back_white_btn_selector);
		titleBar.getSegmentedControlView().setVisibility(View.VISIBLE);
		titleBar.getTitleText().setVisibility(View.GONE);
		titleBar.getRightButton().setText("");
		titleBar.getRightButton().setVisibility(View.GONE);
		
		hideEditBar();
	}
	
	public void setTitleText(String str) {
		titleBar.getTitleText().setText(str);
	}
	
	public TitleBarView getTitleBar() {
		return titleBar;
	}
	/**
	 * Turns each selected XLDownloadFile into a DirTreeNode holding the file name, type, size and
	 * full path. The whole request stops at the first type-1 entry, the type OtherFragment opens
	 * as a folder: a message is shown, nothing is loaded, and select mode stays on.
	 */
	final void downloadSelected() {
        ArrayList<XLDirChildren.DirTreeNode> nodeList = new ArrayList<>(otherFragment.getAdapter().selectedFiles.size());
        for (XLDownloadFile f : otherFragment.getAdapter().selectedFiles) {
            if (f.getType() == 1) {
                showMessage("暂不支持缓存文件夹到手机");
                return;
            }
            XLDirChildren.DirTreeNode node = new XLDirChildren.DirTreeNode(FileUtil.getFileName(f.getPath()), f.getType(), f.getSize());
            XLLog.log(TAG, "filesize--->" + f.getSize());
            node.setPath(f.getPath());
            nodeList.add(node);
        }
        // Reached only when every selected entry passed the folder check.
        StatHelperConst.buffer_statistic_4.onEvent();
        dirManager.loadFiles(this, nodeList);
        // Returning to normal mode clears the adapter's selection through setListTypeMode.
        otherFragment.setListType(ListType.LIST_TYPE_NORMAL);
	}

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showDirChildren(XLDirChildren children, String path, String error) {
    }

    @Override
    public void showDeleteResult(XLFileRtnResult[] result) {
    }

    @Override
    public void showAttrResult(XLFileRtnResult[] result) {
    }

    @Override
    public void showCount(XLFileCntRtnResult[] result) {
    }

    @Override
    public void showEmpty() {
    }

    /**
     * The only presenter callback that reaches the user. The result, count and loading callbacks
     * are ignored here.
     */
    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public void setLoadingCancelable(boolean cancelable) {
    }

    @Override
    public void showLoading(int stringId, boolean cancelable) {
    }

    @Override
    public void showMessage(int stringId) {
    }

    @Override
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
    }
}
