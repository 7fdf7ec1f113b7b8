/*
 * Hosts the downloaded-files screen. A two-segment title bar switches between a general file
 * fragment and a video fragment in one container, keeping both alive and toggling their
 * visibility. A sort button, enabled only while the current fragment is a SortableView, opens a
 * popup. The popup applies the chosen order to that fragment and stores a per-device numeric code,
 * which getSortType reads back. On devices flagged special, an update query runs on an io thread
 * with its result handled on the main thread, and back presses go to the current fragment first.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.segment.SegmentedControlView;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.RealVideoFragment;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.TopBar;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadedActivity extends TABaseActivity implements View.OnClickListener, DownloadedFilesFragment.TopBarProvider {
    private static final String TAG = "DownloadedActivity";

    /**
     * Each name serves as both segment label and segment value, and switchToTab compares against
     * these same strings.
     */
    private interface TabNames {
        String tabAll = "全部";
        String tabVideo = "影视";
    }

    /**
     * Built once and reused. Before each showing it re-reads the sort type from whichever fragment
     * it points at, so the highlight matches that fragment.
     */
    private class SortPopup implements View.OnClickListener {

        TextView sortByNameView;
        TextView timeAscView;
        TextView timeDescView;

        ImageView nameIcon;
        ImageView timeAscIcon;
        ImageView timeDescIcon;

        private PopupWindow popupWindow;
        private SortableView fragment;

        /**
         * Retargets the popup after the user switches tabs and refreshes the highlight for the new
         * fragment.
         */
        public void setFragment(SortableView fragment) {
            this.fragment = fragment;
            updateSortState();
        }

        public PopupWindow getPopupWindow() {
            return popupWindow;
        }

        private void updateSortState() {
            SortableView.SortType curType = fragment.getCurType();
            applySortState(curType);
        }

        SortPopup(SortableView fragment) {
            this.fragment = fragment;

            View contentView = LayoutInflater.from(DownloadedActivity.this).inflate(R.layout.sort_file_popup_layout, null);

            sortByNameView = (TextView) ButterKnife.findById(contentView, R.id.tv_sortby_name);
            timeAscView = (TextView) ButterKnife.findById(contentView, R.id.tv_sortby_time_asc);
            timeDescView = (TextView) ButterKnife.findById(contentView, R.id.tv_sortby_time_desc);

            nameIcon = (ImageView) ButterKnife.findById(contentView, R.id.icon_sortby_name);
            timeAscIcon = (ImageView) ButterKnife.findById(contentView, R.id.icon_sortby_time_asc);
            timeDescIcon = (ImageView) ButterKnife.findById(contentView, R.id.icon_sortby_time_desc);

            ButterKnife.findById(contentView, R.id.ll_sortby_name).setOnClickListener(this);
            ButterKnife.findById(contentView, R.id.ll_sortby_time_asc).setOnClickListener(this);
            ButterKnife.findById(contentView, R.id.ll_sortby_time_desc).setOnClickListener(this);

            // The final argument makes the window focusable. Together with outside touches and a
            // transparent background, this lets a tap outside close it.
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setAnimationStyle(R.style.sort_popup_anim);
            updateSortState();
        }

        /**
         * Highlights exactly one of the three rows. For the matching type both the text colour and
         * the icon switch to their selected variants, and the other two rows get the plain ones.
         */
        private void applySortState(SortableView.SortType sortType) {

            sortByNameView.setTextColor(getResources().getColor(
                    sortType == SortableView.SortType.FileName ? R.color.text_seleted : R.color.white));
            timeAscView.setTextColor(getResources().getColor(
                    sortType == SortableView.SortType.Time_Asc ? R.color.text_seleted : R.color.white));
            timeDescView.setTextColor(getResources().getColor(
                    sortType == SortableView.SortType.Time_Desc ? R.color.text_seleted : R.color.white));

            nameIcon.setImageResource(
                    sortType == SortableView.SortType.FileName ? R.drawable.icon_sort_filename_asc_selected : R.drawable.icon_sort_filename_asc);
            timeAscIcon.setImageResource(
                    sortType == SortableView.SortType.Time_Asc ? R.drawable.icon_sort_time_asc_selected : R.drawable.icon_sort_time_asc);
            timeDescIcon.setImageResource(
                    sortType == SortableView.SortType.Time_Desc ? R.drawable.icon_sort_time_desc_selected : R.drawable.icon_sort_time_desc);
        }

        /**
         * Applies the chosen order to the fragment, then saves it for the current device as a code
         * that getSortType maps back: 2 for name, 0 for time ascending, 1 for time descending. The
         * popup is dismissed even when the id matches none of the rows.
         */
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ll_sortby_name) {
                fragment.setSortType(SortableView.SortType.FileName);
                TimeAlbumConfig.getInstance().setDownloadSortType(XZBDeviceManager.getInstance().getCurrentDeviceId(), 2);

            } else if (i == R.id.ll_sortby_time_asc) {
                fragment.setSortType(SortableView.SortType.Time_Asc);
                TimeAlbumConfig.getInstance().setDownloadSortType(XZBDeviceManager.getInstance().getCurrentDeviceId(), 0);

            } else if (i == R.id.ll_sortby_time_desc) {
                fragment.setSortType(SortableView.SortType.Time_Desc);
                TimeAlbumConfig.getInstance().setDownloadSortType(XZBDeviceManager.getInstance().getCurrentDeviceId(), 1);
            }
            popupWindow.dismiss();
        }

        /**
         * Refreshes the highlight before showing, because the fragment's sort type may have
         * changed since the last showing.
         */
        public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
            updateSortState();
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xoff, yoff, gravity);
        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.left_btn) {
            finish();
        } else if (i == R.id.right_btn) {
            showSortPopup();
        }
    }

    /**
     * Created lazily by the first call to showSortPopup.
     */
    SortPopup sortPopup;

    /**
     * The cast relies on the right button being enabled only when currentFragment is a
     * SortableView. switchToTab sets that enabled state after every committed switch.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopup((SortableView) currentFragment);
        } else {
            sortPopup.setFragment((SortableView) currentFragment); // 指向当前的fragment
        }
        sortPopup.showAsDropDown(titleBar.getRightButton(), 0, 0, Gravity.BOTTOM | Gravity.LEFT);
    }


    @Override
    public TopBar getTopBar() {
        return topBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);

        initViews();
    }

    TitleBarView titleBar;
    TopBar topBar;
    SegmentedControlView segmentedControl;

    /**
     * switchToTab runs before segmentedControl is assigned. This works only because the tabAll
     * branch never touches it, so the first tab must stay tabAll.
     */
    private void initViews() {
        titleBar = (TitleBarView) ButterKnife.findById(this, R.id.title_bar);
        titleBar.getLeftButton().setOnClickListener(this);

        // Labels and values are the same strings, and index 0 preselects the first tab.
        titleBar.setSegments(new String[]{TabNames.tabAll, TabNames.tabVideo}, new String[]{TabNames.tabAll, TabNames.tabVideo}, 0);
        switchToTab(TabNames.tabAll);
        // The first fragment is loaded by the direct call above, before this listener is attached.
        titleBar.setOnSelectionChangedListener(new SegmentSelectionListener(this));
        titleBar.getTitleText().setVisibility(View.GONE);

        // Kept for getTopBar, through which DownloadedFilesFragment reaches it as a
        // TopBarProvider.
        topBar = (TopBar) ButterKnife.findById(this, R.id.topbar);

        checkSortSupport();

        segmentedControl = titleBar.getSegmentedControlView();
    }

    /**
     * Only a non-null current device flagged special is queried; for any other device nothing
     * happens here. queryUpdateInfo runs on an io thread, and both its result and any error arrive
     * on the main thread at handlers that hold this activity.
     */
    private void checkSortSupport() {
        XLLog.d(TAG, "checkDevIfSupportSort");
        XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
        if (dev != null && dev.isSpecialDevice()) {
            dev.queryUpdateInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SortSupportCallback(this), new ErrorHandler(this));
        }
    }

    /**
     * Makes the title bar's right button the sort entry and routes its clicks to onClick, which
     * opens the popup.
     */
    final void showRightButton() {
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText(R.string.sort_type);
        titleBar.getRightButton().setOnClickListener(this);
    }

    RealVideoFragment videoFragment;
    DownloadedFilesFragment filesFragment;
    TABaseFragment currentFragment;

    /**
     * The first visit to a tab adds its fragment. Later visits show this one and reload its data.
     * Either way the other fragment, if present, is hidden.
     */
    final void switchToTab(String tabName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // If the device lacks video support, the segment is reset to the all tab and the method
        // returns before commit. The transaction is dropped, and currentFragment and the sort
        // button's state stay as they were.
        if (TabNames.tabVideo.equals(tabName)) {
            if (!DeviceHelper.isVideoSupported(this, XZBDeviceManager.getInstance().getCurrentDevice())) {
                segmentedControl.setByValue(TabNames.tabAll);
                return;
            }
            if (videoFragment == null) {
                if (filesFragment != null)
                    transaction.hide(filesFragment);
                videoFragment = RealVideoFragment.newTimeSortedInstance();
                transaction.add(R.id.container, videoFragment);
            } else {
                if (filesFragment != null)
                    transaction.hide(filesFragment);
                transaction.show(videoFragment);
                videoFragment.loadDownloaded();
            }
            // currentFragment drives onBackPressed, the sort popup's target and the sort button's
            // enabled state.
            currentFragment = videoFragment;
        } else if (TabNames.tabAll.equals(tabName)) {
            // filesFragment is null only on the first call, which comes from initViews before any
            // video fragment exists, so there is nothing to hide.
            if (filesFragment == null) {
                filesFragment = DownloadedFilesFragment.newInstance(this);
                transaction.add(R.id.container, filesFragment);
            } else {
                if (videoFragment != null) {
                    transaction.hide(videoFragment);
                }
                transaction.show(filesFragment);
                // Tab重新显示时，刷新并载入数据
                filesFragment.refresh();
            }

            currentFragment = filesFragment;
        }

        transaction.commit();

        // Runs after either branch commits, enabling the sort button only for a SortableView
        // fragment.
        titleBar.getRightButton().setEnabled(currentFragment instanceof SortableView);
    }

    /**
     * The fragment gets the back press first, and the activity handles it only if onBackPressed2
     * returns false. initViews sets currentFragment during onCreate, so it is non-null here.
     */
    @Override
    public void onBackPressed() {
        if (!currentFragment.onBackPressed2()) {
            super.onBackPressed();
        }
    }

    /**
     * Static, so callers can read the saved order for the current device without an activity
     * instance. The codes mirror SortPopup.onClick, and any other stored value falls back to
     * Time_Desc, the same as code 1.
     */
    public static SortableView.SortType getSortType() {
        SortableView.SortType sortType;
        switch (TimeAlbumConfig.getInstance().getDownloadSortType(XZBDeviceManager.getInstance().getCurrentDeviceId())) {
            case 0:
                sortType = SortableView.SortType.Time_Asc;
                break;
            case 1:
                sortType = SortableView.SortType.Time_Desc;
                break;
            case 2:
                sortType = SortableView.SortType.FileName;
                break;
            default:
                sortType = SortableView.SortType.Time_Desc;
                break;
        }
        return sortType;
    }
}
