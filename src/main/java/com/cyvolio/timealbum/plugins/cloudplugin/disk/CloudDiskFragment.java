/*
 * Hosts the cloud disk page: five tab fragments live in a non-swiping pager, and the current tab
 * drives the shared title bar through the DiskViewCallback methods. Clicks on the tab labels move
 * the pager, and search and the transfer list are opened here; every other title bar click, the
 * back key and refresh go to the current tab. EventBus events from uploads, downloads, login and
 * the device manager are passed on to the tabs, and device events trigger a reload only when the
 * box, its connection or its disk count has changed.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.SearchDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.NoScrollViewPager;
import com.cyvolio.timealbum.plugins.cloudplugin.page.CloudSearchActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.TransmitListActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadStateEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The "放映机" tab: the files of the current box in five tabs (video, photo, document, all files,
 * recent), under one title bar that the current tab drives through DiskViewCallback. The title bar's
 * buttons and the back key go to the current tab; the page opens the search and the transfer list,
 * and tells the tabs of login, transfer and open events.
 */
public class CloudDiskFragment extends TABaseFragment implements DiskViewCallback, View.OnClickListener {

    /**
     * Set to the hosting activity in onCreate and used to build intents.
     */
    Context context;
    /**
     * The order fixes each tab's index: 0 video, 1 photo, 2 document, 3 all files, 4 recent,
     * matching tabViews and the pager positions.
     */
    List<DiskBaseFragment> tabFragments;
    /**
     * Index into tabFragments and tabViews of the tab that owns the title bar; in this class only
     * onTabSelected assigns it.
     */
    int currentTab;
    NoScrollViewPager pager;
    View adView;
    SearchDialog searchDialog;

    private TextView[] tabViews;
    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private View selectButton;
    private View newFolderButton;
    private View tabBar;
    /**
     * The last mode given to setState; setEditable reads it to keep the new folder button hidden
     * in select mode.
     */
    private int state = STATE_NORMAL;
    /**
     * The box, connection and disk count last acted on; refreshTabsOnBoxChange compares against
     * them to skip repeated events.
     */
    private XLDevice shownDevice;
    private boolean shownConnected;
    private int shownDiskCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        tabFragments = new ArrayList<>();
        tabFragments.add(new VideoFragment());
        tabFragments.add(new PhotoListFragment());
        tabFragments.add(new DocFragment());
        tabFragments.add(new DiskDirFragment());
        tabFragments.add(new RecentFragment());
        // The snapshot starts from the state at creation, so a first device event that repeats
        // these values does not reload the tabs.
        shownDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        shownConnected = DiskConnectionChecker.isConnected();
        List<RemoteDevice> disks = XZBDeviceManager.getInstance().getCurrentPartitions();
        // -1 marks a missing list so that it differs from an empty one (0); going from null to an
        // empty list counts as a change.
        shownDiskCount = disks == null ? -1 : disks.size();
        // Paired with unregister in onDestroy; if the two drift into unmatched lifecycle
        // callbacks, EventBus keeps a reference to a dead fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_disk, container, false);
        leftButton = (Button) view.findViewById(R.id.left_btn);
        rightButton = (Button) view.findViewById(R.id.right_btn);
        titleView = (TextView) view.findViewById(R.id.tv_title_text);
        selectButton = view.findViewById(R.id.iv_select_item);
        newFolderButton = view.findViewById(R.id.iv_new_folder);
        tabBar = view.findViewById(R.id.ll_tab_title);
        adView = view.findViewById(R.id.rl_cloud_ad);
        pager = (NoScrollViewPager) view.findViewById(R.id.nsvp_cloud_disk);
        tabViews = new TextView[]{
                (TextView) view.findViewById(R.id.tv_tab_video),
                (TextView) view.findViewById(R.id.tv_tab_photo),
                (TextView) view.findViewById(R.id.tv_tab_doc),
                (TextView) view.findViewById(R.id.tv_tab_all),
                (TextView) view.findViewById(R.id.tv_tab_recent)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
        view.findViewById(R.id.iv_transmit_list).setOnClickListener(this);
        // The ad close button gets its own listener, tagged with this page's name, instead of
        // going through onClick.
        view.findViewById(R.id.iv_ad_close).setOnClickListener(new CloudAdClickListener(this, "cloud_disk"));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A limit equal to the tab count keeps every tab's fragment alive while another is shown,
        // instead of destroying and recreating it.
        pager.setOffscreenPageLimit(tabFragments.size());
        // Uses the child fragment manager because the tabs are nested inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built in onCreate, so the event handlers that walk
                // tabFragments reach the same objects the pager shows.
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }
        });
        pager.setOnPageChangeListener(new CloudDiskPageChangeListener(this));
        // Called directly because attaching the adapter fires no page change for the first page,
        // which would leave the title bar unset.
        onTabSelected(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the selected tab and gives the title bar back to it.
     */
    final void onTabSelected(int page) {
        currentTab = page;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == page);
        }
        // Resets the title bar before the new tab adjusts it: edit button shown, new folder button
        // hidden, and the tab's label as the title.
        setState(STATE_NORMAL);
        setLoading(true);
        setEditable(false);
        setTitle(getPath());
    }

    /**
     * Opens the search results for keyword among the box's files.
     */
    final void search(String keyword) {
        // Stores the keyword in the shared history first, so the next search dialog lists it.
        CloudSearchActivity.SearchHistory.getInstance().addWord(keyword);
        Intent intent = new Intent(context, CloudSearchActivity.class);
        intent.putExtra("search_type", 226111L);
        intent.putExtra("search_text", keyword);
        startActivity(intent);
    }

    private void showSearchDialog() {
        // With no connected disk the tap is ignored and no dialog opens.
        if (!DiskConnectionChecker.isConnected()) {
            return;
        }
        // The dialog is built once and reused; its placement and editor listener are set only when
        // it is first created.
        if (searchDialog == null) {
            searchDialog = new SearchDialog(getActivity());
            searchDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
            searchDialog.setEditorActionListener(new SearchEditorActionListener(this));
        }
        // The text is cleared and the history reloaded on each show, because search() may have
        // added words since.
        searchDialog.setSearchText("");
        String[] words = CloudSearchActivity.SearchHistory.getInstance().getWordsArray();
        searchDialog.showHistory(words);
        // A new listener on each show, bound to the same words array given to showHistory so that
        // item positions line up.
        searchDialog.setHistoryItemListener(new SearchHistoryItemClickListener(this, words));
        searchDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab labels are matched by identity first, and a match only moves the pager and returns.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                pager.setCurrentItem(i);
                return;
            }
        }
        if (id == R.id.iv_search) {
            showSearchDialog();
        } else if (id == R.id.iv_transmit_list) {
            TransmitListActivity.launch(context, -1);
        } else {
            // Every other button (back or cancel, select all, edit, new folder) goes to the
            // current tab's onClick.
            tabFragments.get(currentTab).onClick(v);
        }
    }

    @Override
    public boolean onBackPressed2() {
        // Returns the current tab's answer, so the back key counts as consumed only when that tab
        // says so.
        return tabFragments.get(currentTab).onBackPressed();
    }

    public void onEventMainThread(CloudPluginOpenEvent event) {
        int tab = event.getTabIndex();
        // An index outside 0 to size-1 leaves the tab unchanged, but the refresh and extra data
        // steps below still run.
        if (tab >= 0 && tab < tabFragments.size()) {
            pager.setCurrentItem(tab);
        }
        if (event.isForceRefresh()) {
            // Refreshes whichever tab currentTab names after the setCurrentItem call above.
            tabFragments.get(currentTab).onRefreshRequested();
        }
        if (event.getExtraData() != null) {
            // Posted to the pager's message queue, so it runs after this handler returns and after
            // the page switch is handled.
            pager.post(new CloudDiskNotifyTask(this, event));
        }
    }

    public void onEventMainThread(UploadStateEvent event) {
        for (DiskBaseFragment tab : tabFragments) {
            // Every tab gets the full upload list, not only the task that changed.
            tab.onUploadTasksChanged(UploadManager.getInstance().getTaskList());
        }
        if (event.type == 1) {
            // The finished file's kind: each tab reloads for its own (video 2, document 4, image 5).
            int fileType = FileTypeHelper.getFileType(event.task.getTaskName());
            for (DiskBaseFragment tab : tabFragments) {
                tab.onStatusChanged(fileType);
            }
        }
    }

    public void onEventMainThread(DownloadEvent event) {
        for (DiskBaseFragment tab : tabFragments) {
            tab.onDownloadTasksChanged(XLDownloadManager.getInstance().getTasks());
        }
    }

    public void onEventMainThread(LoginHelper.LoginSuccessEvent event) {
        // Login and logout reload every attached tab unconditionally, unlike the device events
        // below.
        refreshTabs();
    }

    public void onEventMainThread(LoginHelper.LogoutEvent event) {
        refreshTabs();
    }

    public void onEventMainThread(DeviceListEvent event) {
        refreshTabsOnBoxChange();
    }

    public void onEventMainThread(DeviceFlagEvent event) {
        refreshTabsOnBoxChange();
    }

    /**
     * The tabs check their state again when the current box, its disk's connection or its list of
     * disks (the all-files tab's root) changes, not on every heartbeat that repeats them.
     */
    private void refreshTabsOnBoxChange() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        boolean connected = DiskConnectionChecker.isConnected();
        List<RemoteDevice> disks = XZBDeviceManager.getInstance().getCurrentPartitions();
        int diskCount = disks == null ? -1 : disks.size();
        // The device is compared by reference, so a new object for the same box still counts as a
        // change.
        if (device != shownDevice || connected != shownConnected || diskCount != shownDiskCount) {
            shownDevice = device;
            shownConnected = connected;
            shownDiskCount = diskCount;
            refreshTabs();
        }
    }

    private void refreshTabs() {
        for (DiskBaseFragment tab : tabFragments) {
            // Only tabs already added get initState; the others are left untouched.
            if (tab.isAdded()) {
                tab.initState();
            }
        }
    }

    // DiskViewCallback: the title bar, as the current tab sets it.

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * STATE_NORMAL: the tabs; 1: inside a folder, with the back button; 2: select mode, with cancel
     * and select-all.
     */
    @Override
    public void setState(int state) {
        this.state = state;
        tabBar.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        if (state == 2) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.cancel);
            rightButton.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.back);
            rightButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            // In normal mode the title reverts to the current tab's label, replacing any folder
            // path a tab had set.
            titleView.setText(getPath());
        }
    }

    @Override
    public void setStateAndLoading(int state, boolean curEditable) {
        setState(state);
        // setState runs first; setLoading touches only the edit button, so the order does not
        // change what is visible.
        setLoading(curEditable);
    }

    /**
     * Shows the edit button that starts the select mode.
     */
    @Override
    public void setLoading(boolean curEditable) {
        selectButton.setVisibility(curEditable ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the folder tools (new folder) of the all-files tab.
     */
    @Override
    public void setEditable(boolean editable) {
        // setState never touches this button, so its visibility reflects the state at this call;
        // entering select mode later does not hide it.
        newFolderButton.setVisibility(editable && state != 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * The right button's text (select all / select none).
     */
    @Override
    public void setEmptyText(String txt) {
        rightButton.setText(txt);
    }

    @Override
    public String getPath() {
        // In normal state the title is the current tab's label text, for example the all-files
        // label when currentTab is 3.
        return tabViews[currentTab].getText().toString();
    }

    @Override
    public void refreshData() {
        // Only the current tab reloads; the other tabs keep their data.
        tabFragments.get(currentTab).onRefreshRequested();
    }
}
