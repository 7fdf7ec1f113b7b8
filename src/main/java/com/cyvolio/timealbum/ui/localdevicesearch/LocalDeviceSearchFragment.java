/*
 * Shows the result of a LAN search for devices. On view creation it inflates the layout, wires the
 * back button, the QR-code button and a vertical device list, and creates a search controller with
 * a result listener. A search starts at once only on WiFi; otherwise an error panel explains that
 * WiFi is missing. Helper listener classes in this package hold this fragment and reach its
 * package-visible fields (adapter, search text, button, found ids), so those fields are shared
 * state. The controller is registered in onResume and unregistered in onStop.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;

import java.util.ArrayList;

public class LocalDeviceSearchFragment extends TABaseFragment implements DeviceSearchView {

    final static String TAG = LocalDeviceSearchFragment.class.getSimpleName();

    TextView searchText;
    Button searchButton;
    private RecyclerView deviceList;

    private LinearLayout errorLayout;
    private TextView errorTitle;
    private TextView errorText;
    private TextView titleView;
    private Button leftButton;

    /**
     * Set in onAttach, before any view exists; initViews uses it as the context for the layout
     * manager and the adapter, and the dialog helpers check it for null.
     */
    LocalDeviceSearchActivity hostActivity;
    private LocalSearchController searchController;

    DeviceSearchAdapter deviceAdapter;
    /**
     * Ids from the last finished search, filled by SearchResultListener and passed to the QR
     * scanner; the field stays null until a search ends.
     */
    ArrayList<String> foundDeviceIds;

    /**
     * Listeners are built in field initialisers so they already exist when initViews and
     * onCreateView attach them to views and the controller.
     */
    private DeviceSearchAdapter.PositionCallback adapterListener =
            new DeviceItemClickListener(this);

    private LocalSearchDeviceModule.SearchCallback searchListener =
            new SearchResultListener(this);

    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener searchClickListener = new QrCodeClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having created the controller, which the fragment lifecycle runs
        // before onResume.
        searchController.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        searchController.unregister();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a LocalDeviceSearchActivity fails here at once, because the
        // listeners call hostActivity methods.
        if (activity instanceof LocalDeviceSearchActivity) {
            hostActivity = (LocalDeviceSearchActivity) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_local_search, container, false);
        initViews(rootView);

        // Created after initViews so the callbacks that startSearch triggers find the adapter,
        // button and texts already bound.
        searchController = new LocalSearchController(this);
        searchController.setCallback(searchListener);

        int netType = NetworkUtil.getNetworkType(getActivity().getApplicationContext());
        XLLog.log(TAG, "onCreateView netType : " + netType);

        // 1 表示 WiFi 网络
        if (netType == 1) {
            hideErrorLayout();
            searchController.startSearch();
        } else {
            showErrorLayout(false);
        }

        return rootView;
    }

    private void initViews(View rootView) {
        searchText = (TextView) ButterKnife.findById(
                rootView, R.id.tv_search_text);
        deviceList = (RecyclerView) ButterKnife.findById(
                rootView, R.id.cy_searched_device);
        searchButton = (Button) ButterKnife.findById(
                rootView, R.id.tv_search_btn);
        searchButton.setOnClickListener(searchClickListener);

        errorLayout = (LinearLayout) ButterKnife.findById(
                rootView, R.id.scan_local_network_device_ui_error_layout);
        errorTitle = (TextView) ButterKnife.findById(
                rootView, R.id.scan_local_network_device_ui_error_title);
        errorText = (TextView) ButterKnife.findById(
                rootView, R.id.scan_local_network_device_ui_error_text);

        // title
        titleView = (TextView) ButterKnife.findById(rootView, R.id.titleText);
        titleView.setText(getString(R.string.scan_local_network_device_ui_title));
        leftButton = (Button) ButterKnife.findById(rootView, R.id.left_btn);
        leftButton.setOnClickListener(backClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceList.setLayoutManager(layoutManager);
        deviceAdapter = new DeviceSearchAdapter(hostActivity);
        deviceAdapter.setListener(adapterListener);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setItemAnimator(new DeviceItemAnimator());
    }

    /**
     * hasWifi picks which title and message pair fills the panel: false for the no-WiFi case from
     * onCreateView, and true when a search ends with no devices.
     */
    void showErrorLayout(boolean hasWifi) {
        XLLog.log(TAG, "showErrorLayout hasWifi : " + hasWifi);
        searchText.setVisibility(View.GONE);
        deviceList.setVisibility(View.GONE);

        errorLayout.setVisibility(View.VISIBLE);

        String errorString = hasWifi ?
                getString(R.string.scan_local_network_device_ui_no_device_title) :
                getString(R.string.scan_local_network_device_ui_no_wifi_title);
        errorTitle.setText(errorString);

        errorString = hasWifi ?
                getString(R.string.scan_local_network_device_ui_no_device_msg) :
                getString(R.string.scan_local_network_device_ui_no_wifi_msg);
        errorText.setText(errorString);
    }

    final void hideErrorLayout() {
        XLLog.log(TAG, "hideErrorLayout....");
        searchText.setVisibility(View.VISIBLE);
        deviceList.setVisibility(View.VISIBLE);

        // The panel is made INVISIBLE rather than GONE, so it still keeps its space in the layout.
        errorLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSearchFinished() {
        if (hostActivity != null) {
            hostActivity.hideDialog();
            hostActivity.setLoadingCancelListener((DialogInterface.OnCancelListener) null);
        }
    }

    @Override
    public void showProgress(String title, boolean cancelable) {
        if (hostActivity != null) {
            hostActivity.showDialog(title, cancelable);
            // While the scan dialog is up, cancelling it finishes the host activity through
            // CancelFinishListener.
            hostActivity.setLoadingCancelListener(new CancelFinishListener(this));
        }
    }
}
