/*
 * Lists the current device's partitions, taken from XZBDeviceManager, and reports the user's
 * choice to the host activity. The host must implement OnFragmentInteractionListener. onAttach
 * stores it, and the failure path in loadPartitions, the row click listener and both top-bar
 * buttons all call through it. Views are bound in onCreateView before onViewCreated loads the data
 * into the ListView.
 */
package com.cyvolio.timealbum.ui.backup.photo_album_disk_list;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.ProgressCallback;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.ui.MainActivity;

import java.util.List;

public class PartitionListFragment extends TABaseFragment implements View.OnClickListener {


    /**
     * Package-private so PartitionClickListener can reach adapter and listener through the
     * fragment.
     */
    ListView listView;
    PartitionAdapter adapter;
    OnFragmentInteractionListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PartitionListFragment.
     */
    public static PartitionListFragment newInstance() {
        PartitionListFragment fragment = new PartitionListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_partition_list, container, false);

        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Loading here relies on bindViews having set listView in onCreateView, and on onAttach
        // having set listener earlier in the lifecycle.
        loadPartitions();
    }

    private void loadPartitions(){
        List<RemoteDevice> partitions = XZBDeviceManager.getInstance().getCurrentPartitions();
        // A null result means no partitions could be read. The host shows a failure message and
        // goes back, and no adapter or click listener is installed.
        if(partitions == null){
            listener.showMessage("获取分区信息失败，请检查是否已经连接设备");
            listener.onBackPressed();
        }else{
            adapter = new PartitionAdapter(getActivity(), partitions);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new PartitionClickListener(this));
        }
    }

    /**
     * Sets the title and gives right_btn the to-home background; both top-bar buttons route to
     * onClick.
     */
    private void bindViews(View view) {
        TextView titleTxt = (TextView) view.findViewById(R.id.titleText);
        titleTxt.setText(R.string.photo_album_partitions_title);
        view.findViewById(R.id.right_btn).setBackgroundResource(R.drawable.toolbar_tohome_selector);
        view.findViewById(R.id.right_btn).setOnClickListener(this);
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        listView = (ListView) ButterKnife.findById(view, R.id.lv_partitions);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails at attach time rather than at its
        // first callback.
        if (activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // left_btn defers to the host's back handling; right_btn opens MainActivity and then
        // finishes the whole hosting activity, not just this fragment.
        int id = v.getId();
        if (id == R.id.left_btn) {
            listener.onBackPressed();
        } else if (id == R.id.right_btn) {
            MainActivity.launchFromActivity(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Implemented by the activity that hosts this fragment.
     */
    public interface OnFragmentInteractionListener extends ProgressCallback {
        /**
         * onPartitionSelected receives the partition's hardware version as its first argument and
         * its file description as its second. showMessage, used when loading fails, is inherited
         * through ProgressCallback.
         */
        void onPartitionSelected(String partition,String fileDesc);
        void onBackPressed();
    }

}
