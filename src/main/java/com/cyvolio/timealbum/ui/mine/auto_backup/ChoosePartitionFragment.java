/*
 * Lets the user pick a storage partition and save it for the setting named by the partitionType
 * argument (TYPE_MP, TYPE_SD or TYPE_TD). newInstance packs the arguments, onCreate reads them and
 * builds both presenters, and onViewCreated starts one load. TYPE_TD loads through
 * RemoteDownloadPresenter and returns via SpaceListListener; the other types load through
 * BackupChoosePartitionPresenter and return via onPartitionsLoaded. A pick reaches
 * PartitionPickListener, which stores selectedPartition and enables saving. onSaveClicked writes
 * the choice, and onSaveResult or PartitionDialogListener shows a one-button dialog with the
 * outcome.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;
import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;
import com.cyvolio.timealbum.ui.mine.remotedownload.space.RemoteBoxSpaceAdapter;
import com.cyvolio.timealbum.ui.mine.remotedownload.space.RemoteDownloadPartitionView;
import com.cyvolio.timealbum.ui.mine.remotedownload.space.RemoteDownloadPresenter;

import java.util.List;

public class ChoosePartitionFragment extends TABaseFragment implements View.OnClickListener,ChoosePartitionView, RemoteDownloadPartitionView {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String CUR_PARTITION_PATH_KEY = "CurPartitionPath";
    public static final String PARTITION_TYPE_KEY = "PartitionType";
    public static final String USER_DIR_KEY = "UserDir";

    /**
     * One of the PartitionType constants; TYPE_NONE when the argument is absent, in which case no
     * title, footer text or dirPrefix is set.
     */
    private int partitionType;

    private BackupChoosePartitionPresenter presenter;

    private RemoteDownloadPresenter remoteDownloadPresenter;

    ListView partitionList;
    Button rightButton;
    TextView titleView;
    TextView saveButton;
    TextView footerTitleView;
    TextView footerInfoView;
    TextView tipsView;

    TABaseActivity activity;
    BackupChoosePartitionAdapter adapter;
    RemoteBoxSpaceAdapter remoteAdapter;
    /**
     * userDir feeds the footer text; curPartitionPath is matched against each partition's root to
     * preselect and label the current one, and for TYPE_TD it also builds the download path.
     */
    String userDir,curPartitionPath;

    /**
     * Kept in a field, not in the arguments bundle; it may be null, which onSaveResult checks.
     */
    private PartitionChangeListener partitionChangeListener;
    public void setPartitionChangeListener(PartitionChangeListener partitionChangeListener) {
        this.partitionChangeListener = partitionChangeListener;
    }

    public static ChoosePartitionFragment newInstance(int partitionType,String curPartitionPath, String userDir, PartitionChangeListener partitionChangeListener) {
        ChoosePartitionFragment fragment = new ChoosePartitionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CUR_PARTITION_PATH_KEY, curPartitionPath);
        bundle.putInt(PARTITION_TYPE_KEY, partitionType);
        bundle.putString(USER_DIR_KEY, userDir);
        fragment.setPartitionChangeListener(partitionChangeListener);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host must be a TABaseActivity, because its dialog and back helpers are used later; any
     * other host fails this cast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TABaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        userDir=args.getString(USER_DIR_KEY);
        curPartitionPath = args.getString(CUR_PARTITION_PATH_KEY);
        partitionType=args.getInt(PARTITION_TYPE_KEY,PartitionType.TYPE_NONE);
        // TYPE_NONE or an unknown type leaves dirPrefix at its initial empty string.
        switch (partitionType){
            case PartitionType.TYPE_MP:dirPrefix="mpdir";break;
            case PartitionType.TYPE_SD:dirPrefix="sddir";break;
            case PartitionType.TYPE_TD:dirPrefix="tddir";break;
        }
        if (presenter == null) {
            presenter = new BackupChoosePartitionPresenterImpl(this);
        }
        //添加远程下载的代理请求
        if(remoteDownloadPresenter == null){
            remoteDownloadPresenter = new RemoteDownloadPresenter(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_backup_choose_partition, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds views and sets the titles and footer texts that depend on partitionType; onCreateView
     * runs it before onViewCreated uses partitionList, saveButton and tipsView.
     */
    private void initViews(View contentView) {

        partitionList = (ListView) ButterKnife.findById(contentView, R.id.lv_partitions);
        rightButton = (Button) ButterKnife.findById(contentView, R.id.right_btn);
        titleView = (TextView) ButterKnife.findById(contentView, R.id.titleText);
        saveButton = (TextView) ButterKnife.findById(contentView, R.id.btn_save_config);
        rightButton.setVisibility(View.GONE);

        LayoutInflater.from(activity).inflate(R.layout.fragment_backup_choose_partition_list_header, null);

        // The footer row is added as not selectable, so list selection covers only partition rows.
        View footer = LayoutInflater.from(activity).inflate(R.layout.fragment_backup_choose_partition_list_footer, null);
        partitionList.addFooterView(footer, null, false);
        partitionList.setFooterDividersEnabled(false);

        footerTitleView = (TextView) ButterKnife.findById(partitionList, R.id.tv_foot_cur_backup_partition_title);
        footerInfoView = (TextView) ButterKnife.findById(partitionList, R.id.tv_foot_cur_backup_partition_info);
        tipsView = (TextView) ButterKnife.findById(partitionList, R.id.tv_tips);

        switch (partitionType){
            case PartitionType.TYPE_MP:
                tipsView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.mine_autobackup_choose_partition_title);
                footerTitleView.setText("当前备份路径");
                partitionInfoFormat = getActivity().getString(R.string.mine_autobackup_cur_partition_format);
                break;
            case PartitionType.TYPE_TD:
                titleView.setText(R.string.remote_download_choose_partition_title);
                footerTitleView.setText("当前下载存储路径");
                partitionInfoFormat = getActivity().getString(R.string.remote_download_cur_partition_format);
                break;
            case PartitionType.TYPE_SD:
                titleView.setText(R.string.sdcard__choose_partition_title);
                footerTitleView.setText("当前备份路径");
                partitionInfoFormat = getActivity().getString(R.string.sdcard_backup_cur_partition_format);
                break;
        }

        // Saving stays disabled until showCurrentPath finds a current partition, the user picks
        // one, or a remote space list arrives.
        saveButton.setEnabled(false);

        ButterKnife.findById(contentView, R.id.left_btn).setOnClickListener(this);
        ButterKnife.findById(contentView, R.id.btn_save_config).setOnClickListener(this);

    }

    /**
     * These listeners are built with the instance and hold this fragment, so callbacks can reach
     * its views and fields.
     */
    private SpaceEntityListener spaceListener = new SpaceListListener(this);


    BackupChoosePartitionAdapter.PartitionSelectListener partitionSelectListener = new PartitionPickListener(this);
    /*
    移动硬盘相关的监听器
     */
    RemoteBoxSpaceAdapter.OnSpaceCheckedListener remoteAdapterListener = new RemoteSpaceCheckListener(this);

    /**
     * Passed with the chosen root to savePartition; set in onCreate from partitionType.
     */
    private  String dirPrefix="";
    private DialogResultListener dialogListener=new PartitionDialogListener(this);

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackClicked();
                break;
            case R.id.btn_save_config:
                onSaveClicked();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        partitionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        //remotedownload
        if(partitionType==PartitionType.TYPE_TD){
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null && device.isDeviceType3()) {
                saveButton.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
            }
            remoteDownloadPresenter.loadSpaces(spaceListener);
        }else {//for Backup
            presenter.loadPartitions();
        }
    }

    public void onBackClicked() {
        activity.onBackPressed();
    }

    /**
     * Example for TYPE_TD: curPartitionPath "C" sends the path "C:/TDDOWNLOAD/", and the outcome
     * reaches dialogListener.
     */
    public void onSaveClicked() {
        if(partitionType==PartitionType.TYPE_TD){
            remoteDownloadPresenter.saveDownloadPath(curPartitionPath+":/TDDOWNLOAD/", dialogListener);
        }else {
            // Without a new pick nothing is written and the success dialog shows at once;
            // otherwise a wait dialog stays up until onSaveResult hides it.
            if (selectedPartition == null)
                showSuccessDialog();
             else {
                activity.showDialog("请等待", true);
                presenter.savePartition(dirPrefix, selectedPartition.root);
            }
        }
    }

    /**
     * Releases the backup presenter before the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // 硬盘选择还是备份路径选择
    XLUSBInfoResponse.Partition selectedPartition;
    /**
     * Filled by formatPartitionInfo with the partition name and the display form of userDir;
     * chosen by partitionType in initViews.
     */
    private String partitionInfoFormat;

    /**
     * Values for the partitionType argument; they also select the titles, footer texts and
     * dirPrefix.
     */
    public interface PartitionType {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_MP = 1;
        public static final int TYPE_TD = 2;
        public static final int TYPE_SD = 3;
    }

    /**
     * An empty name means there is no current partition: the footer shows the not-set text and
     * saving is disabled; otherwise the formatted path is shown and saving is enabled.
     */
    private void showCurrentPath(String partition) {
        if(TextUtils.isEmpty(partition)){
            footerInfoView.setText(R.string.mine_default_save_partition_not_set_2);
            saveButton.setEnabled(false);
        } else {
            footerInfoView.setText(formatPartitionInfo(partition, userDir));
            saveButton.setEnabled(true);
        }
    }

    /**
     * A null or empty path becomes an empty string instead of going through
     * FileUtil.getDisplayPath.
     */
    private String formatPartitionInfo(String partition, String path) {
        return String.format(partitionInfoFormat, partition, TextUtils.isEmpty(path) ? "" : FileUtil.getDisplayPath(path));
    }

    /**
     * Hides the activity's dialog first; on failure no adapter is set and the footer falls to the
     * not-set state.
     */
    @Override
    public void onPartitionsLoaded(boolean success, List<XLUSBInfoResponse.Partition> partitions) {
        activity.hideDialog();
        String partName=null;
        String root=null;
        if (success) {
            adapter = new BackupChoosePartitionAdapter(getActivity(), partitions);
            adapter.setCurrentRoot(curPartitionPath);
            adapter.setPartitionSelectListener(partitionSelectListener);
            partitionList.setAdapter(adapter);

            // Finds the partition whose root equals curPartitionPath; if several match the last
            // wins, and if none match both values stay null.
            for (XLUSBInfoResponse.Partition partition : partitions) {
                if (TextUtils.equals(curPartitionPath, partition.root)) {
                    partName= partition.partName;
                    root=partition.root;
                }
            }
        }
        // Prefers the partition name and falls back to the root when the name is empty; for
        // example name "" with root "/mnt/a" shows "/mnt/a".
        showCurrentPath(!TextUtils.isEmpty(partName)?partName:root);
    }

    /**
     * On failure only the wait dialog is hidden; the error text arrives separately through
     * showMessage.
     */
    @Override
    public void onSaveResult(boolean success) {
        activity.hideDialog();
        if (success) {
            if (partitionChangeListener != null)
                partitionChangeListener.onPartitionSelected(selectedPartition.partName, selectedPartition.root);
            showSuccessDialog();
        }
    }

    /**
     * Called after a backup save, when there is nothing new to save, and from
     * PartitionDialogListener; SaveSuccessDialogListener handles its button.
     */
    final void showSuccessDialog() {

        OneButtonDialog dialog = new OneButtonDialog(getActivity());
        dialog.setContent(getString(R.string.set_success));
        dialog.setButtonListener(new SaveSuccessDialogListener(this));
        dialog.show();
    }

    final void showFailDialog(String reason){
        OneButtonDialog dialog = new OneButtonDialog(getActivity());
        dialog.setContent(getString(R.string.set_fail)+reason);
        dialog.setButtonListener(new SaveFailDialogListener(this));
        dialog.show();
    }

    /**
     * Receives the saved partition's name and root after a successful backup save.
     */
    public interface PartitionChangeListener {
        public void onPartitionSelected(String partName,String root);
    }

    /**
     * Outcome of the remote-download path save; PartitionDialogListener ignores the path passed to
     * onSuccess.
     */
    public interface DialogResultListener {
        public void onSuccess(String mCurDownloadPath);
        public void onFailure(String reason);
    }

    public interface SpaceEntityListener {
        public void onSpaceListLoaded(List<RemoteDownloadBoxSpaceResponse.SpaceEntity> spaceList);
    }
}
