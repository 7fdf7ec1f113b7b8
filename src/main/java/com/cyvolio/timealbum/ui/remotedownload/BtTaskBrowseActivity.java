/*
 * Shows the sub-files of one BT task whose selected flag is 1. The task id comes from the
 * launching intent, or from saved state after the activity is recreated. onCreate queues a
 * sub-list request with NetRequestManager and registers with EventBus. The reply arrives as a
 * BtSubListEvent on the main thread, where the entries are filtered and handed to SubFileAdapter.
 * The adapter renders name, progress, check state and status for each row.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.event.remote_download.BtSubListEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.response.GetBtSubListResponse;
import com.cyvolio.timealbum.net.response.SubBtInfo;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadGetBtSubListReqTask;
import com.cyvolio.timealbum.tools.FileUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * BT任务中已选子文件的列表
 */
public class BtTaskBrowseActivity extends TABaseActivity implements
		View.OnClickListener {
	/**
	 * Log tag passed to every XLLog call in this class.
	 */
	private static String TAG = BtTaskBrowseActivity.class.getName();
	/** 使用getIntent获取 */
	private static final String EXTRA_TASK_ID = "taskId";
	private String taskId;

	private SubFileAdapter adapter;
	private ListView fileListView;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the id lets onCreate restore it after recreation without relying on the intent.
		outState.putString(EXTRA_TASK_ID, taskId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bt_task_browse);
		if (savedInstanceState != null) {
			taskId = savedInstanceState.getString(EXTRA_TASK_ID);
		} else {
			Intent intent = getIntent();
			taskId = intent.getStringExtra(EXTRA_TASK_ID);
		}
		initViews();
		// The request is queued before the EventBus registration below; the reply is handled by
		// onEventMainThread.
		requestSubList(taskId);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus stops delivering events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		fileListView = (ListView) findViewById(R.id.subFileList);
		TextView tv = (TextView) findViewById(R.id.titleText);
		tv.setText(R.string.remotedownload_btsubtask_title);

		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the most recent request; each call to requestSubList replaces it.
	 */
	private RemoteDownloadGetBtSubListReqTask subListTask;

	/**
	 * Sends the sub-list request for taskId.
	 */
	private void requestSubList(String taskId) {
		subListTask = new RemoteDownloadGetBtSubListReqTask(
				"43552cf0c12269a681de0eb6578e947ae7c6d409b57c4159b1e526f27887a4b8591X0020", taskId);
		NetRequestManager.getInstance().addTask(subListTask);
	}

	/**
	 * EventBus runs methods named onEventMainThread on the UI thread, so the list view can be
	 * touched here. Rows appear only when both the event error code and response.rtn are 0; in
	 * every other case the outcome is only logged and the list stays empty.
	 */
	public void onEventMainThread(BtSubListEvent event) {
		if (event.getErrorCode() == 0) {
			XLLog.i(TAG, "访问网络请求成功");
			GetBtSubListResponse response = event.getResponse();
			if (null != response && response.rtn == 0) {
				List<SubBtInfo> subs = response.taskInfo.getSubList();
				List<SubBtInfo> displaySubInfos = new ArrayList<SubBtInfo>();
				// Keeps only entries whose selected flag is 1, in server order; for example, flags
				// [1, 0, 1] produce two rows.
				for (int i = 0; i < subs.size(); i++) {
					if (subs.get(i).getSelected() == 1) {
						displaySubInfos.add(subs.get(i));
					}
				}
				// Each successful reply builds a new adapter and replaces any previous one.
				adapter = new SubFileAdapter(this, displaySubInfos);
				fileListView.setAdapter(adapter);
			} else {
				XLLog.i(TAG, "服务器返回的数据是不正常的");
			}
		} else {
			XLLog.i(TAG, "访问网络请求失败");
		}
	}

	/**
	 * Adapter over the filtered entries, keeping a per-row checked flag in checkedStates that runs
	 * parallel to subInfos, with selectedCount as the number of true flags.
	 */
	class SubFileAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		/** 任务状态 */
		private String[] statusTexts = { "等待", "正在下载", "已完成", "失败" };

		/** 选中项 */
		boolean[] checkedStates;

		int selectedCount = 0;
		private List<SubBtInfo> subInfos;

		public SubFileAdapter(Context context, List<SubBtInfo> subInfos) {
			this.subInfos = subInfos;
			this.checkedStates = new boolean[subInfos.size()];
			// The activity passes only entries with selected == 1, so from that call site every
			// flag starts true and selectedCount equals the list size.
			for (int i = 0; i < subInfos.size(); i++) {
				if (subInfos.get(i).getSelected() == 1) {
					checkedStates[i] = true;
					selectedCount++;
				} else {
					checkedStates[i] = false;
				}
			}
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		/**
		 * Returns the indexes of checked rows in ascending order; for flags [true, false, true] it
		 * returns [0, 2].
		 */
		public ArrayList<Integer> getCheckedPositions() {
			ArrayList<Integer> positions = new ArrayList<Integer>();
			for (int i = 0; i < checkedStates.length; i++) {
				if (checkedStates[i])
					positions.add(i);
			}
			return positions;
		}

		@Override
		public int getCount() {
			return subInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its ViewHolder as its tag, so inflation and view
			// lookup happen only for new rows.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.remotedownload_bttask_sublist_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.thumbView = (ImageView) convertView
						.findViewById(R.id.iv_file_thumb);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_file_name);
				viewHolder.sizeView = (TextView) convertView
						.findViewById(R.id.tv_file_size);
				viewHolder.checkView = (ImageView) convertView
						.findViewById(R.id.iv_selected);
				viewHolder.checkView.setEnabled(false);
				// A single TaskSelectionClickListener is created per inflated row and given this
				// adapter.
				viewHolder.checkView
						.setOnClickListener(new TaskSelectionClickListener(this));
				viewHolder.statusView = (TextView) convertView
						.findViewById(R.id.tv_file_status);
				convertView.setTag(viewHolder);
			}
			bindView(convertView, position);
			return convertView;
		}

		private void bindView(View convertView, int position) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			SubBtInfo task = subInfos.get(position);
			holder.nameView.setText(FileUtil.getDisplayName(task.getName()));
			// Progress is divided by 10000 and printed with two decimals; for example, 6543 gives
			// "0.65".
			holder.sizeView.setText(String.format("%1$.2f",
					((double) task.getProgress()) / 10000));
			holder.checkView.setSelected(checkedStates[position]);
			// Storing the position as the tag keeps it current when the row view is recycled for
			// another position.
			holder.checkView.setTag(position);

			// Statuses 0 to 3 index statusTexts, so 2 shows "已完成"; any value above 3 shows "未知".
			if (task.getStatus() > 3) {
				holder.statusView.setText("未知");
			} else {
				holder.statusView.setText(statusTexts[task.getStatus()]);
			}

		}

		/**
		 * If every row is checked, all flags are cleared and the count drops to 0. Otherwise all
		 * flags are set; for example, 2 of 3 checked becomes 3 of 3.
		 */
		private void toggleSelectAll() {
			if (selectedCount == checkedStates.length) {
				for (int i = 0; i < checkedStates.length; i++) {
					checkedStates[i] = false;
					selectedCount = 0;
				}
			} else {
				for (int i = 0; i < checkedStates.length; i++) {
					checkedStates[i] = true;
				}
				selectedCount = checkedStates.length;
			}
		}

		/**
		 * Caches a row's child views so bindView can avoid repeated findViewById calls.
		 */
		class ViewHolder {
			ImageView thumbView;
			TextView nameView, sizeView, statusView;
			ImageView checkView;
		}

	}
}
