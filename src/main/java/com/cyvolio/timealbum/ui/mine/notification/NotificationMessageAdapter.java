/*
 * Holds the notification list shown in a RecyclerView and tracks which messages are selected,
 * keyed by message id. When more pages exist, the list also ends with a shared sentinel item that
 * is drawn as the footer row. Row taps and check-box changes arrive through toggleSelection and
 * setSelected. In edit mode these change the selection and notify check listeners; otherwise a tap
 * goes to the click listeners. setMessages, addMessages and insertMessage place the sentinel last
 * whenever hasMore is true. Read state combines each message's unread count with two string sets
 * in default SharedPreferences: read system-notice ids and read group types.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通知消息 RecyclerView 的适配器
 */
public class NotificationMessageAdapter extends RecyclerView.Adapter {

	private static final String TAG = NotificationMessageAdapter.class
			.getSimpleName();

	private static final String KEY_READ_SYSTEM_NOTICE_IDS = "notification_readed_system_notice_ids";
	private static final String KEY_READ_GROUP_TYPES = "notification_readed_group_types";

	public static final int VIEW_TYPE_ITEM = 0;
	public static final int VIEW_TYPE_FOOTER = 1;

	/**
	 * A single shared sentinel compared by identity. Its slot in messages becomes the footer row,
	 * and the loops below skip it.
	 */
	private static final DataBean loadMoreItem = new DataBean();

	private boolean editMode;
	/**
	 * Footer display state handed to LoadingMoreViewHolder.showState. showLoadMore sets it to 1
	 * and hideLoadMore sets it to 0.
	 */
	private int footerState;
	/**
	 * A stored false means the same as an absent key: not selected. Because the key is the id, two
	 * messages with equal ids share one flag.
	 */
	private Map<String, Boolean> selectedIds = new HashMap<String, Boolean>(); // 选择的ids
	private List<DataBean> messages = new LinkedList<DataBean>(); // 所有的消息
	private List<OnItemClickListener> itemClickListeners = new LinkedList<OnItemClickListener>();
	private List<OnItemCheckedListener> itemCheckListeners = new LinkedList<OnItemCheckedListener>();
	private LoadingMoreViewHolder.RetryListener loadMoreListener;
	private Context context;
	private SharedPreferences preferences;

	public NotificationMessageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 添加item点击监听
	 */
	public void addItemClickListener(OnItemClickListener clickListener) {
		// The contains check keeps a listener that is added twice from firing twice for one event.
		if (!itemClickListeners.contains(clickListener)) {
			itemClickListeners.add(clickListener);
		}
	}

	/**
	 * 移除item点击监听
	 */
	public void removeItemClickListener(OnItemClickListener clickListener) {
		itemClickListeners.remove(clickListener);
	}

	/**
	 * 添加item选择监听
	 */
	public void addItemCheckListener(OnItemCheckedListener checkedListener) {
		if (!itemCheckListeners.contains(checkedListener)) {
			itemCheckListeners.add(checkedListener);
		}
	}

	/**
	 * 移除item选择监听
	 */
	public void removeItemCheckListener(OnItemCheckedListener checkedListener) {
		itemCheckListeners.remove(checkedListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Positions beyond the list bind nothing.
		if (messages.size() > position) {
			DataBean message = messages.get(position);
			// Uses the same identity test as getItemViewType, so ViewHolderFactory has already
			// built the holder type that each cast expects.
			if (messages.get(position) == loadMoreItem) {
				((LoadingMoreViewHolder) viewHolder).showState(footerState);
			} else {
				((NotificationMessageViewHolder) viewHolder).bind(message,
						position);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return ViewHolderFactory.create(viewType, context, parent, this);
	}

	@Override
	public int getItemCount() {
		return messages == null ? 0 : messages.size();
	}

	public int getItemViewType(int position) {
		// Example: with 20 messages plus the sentinel, getItemCount is 21 and position 20 is
		// VIEW_TYPE_FOOTER.
		return messages.get(position) == loadMoreItem ? VIEW_TYPE_FOOTER
				: VIEW_TYPE_ITEM;
	}

	public long getItemId(int position) {
		// The id is the slot position, so it follows the row's place in the list rather than the
		// message.
		return position;
	}

	/**
	 * 根据position拿到该item存储的对象
	 */
	public DataBean getMessage(int position) {
		return messages.get(position);
	}

	/**
	 * 设置item显示的消息列表
	 */
	public void setMessages(List<DataBean> newMessages, boolean hasMore) {
		// Replacing the list also drops every selection, so edit-mode choices do not carry over.
		messages.clear();
		messages.addAll(newMessages);
		selectedIds.clear();
		if (hasMore) {
			messages.add(loadMoreItem);
			XLLog.d(TAG, "setMessageDatas 包含加载更多 size = " + messages.size());
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加消息
	 */
	public void addMessages(List<DataBean> newMessages, boolean hasMore) {
		XLLog.d(TAG, "addMessageDatas " + messages.size());
		// The sentinel is removed before appending so new items land above the footer. Example:
		// [a, b, sentinel] plus [c] gives [a, b, c, sentinel] with hasMore, or [a, b, c] without
		// it. Existing selections are kept here.
		if (messages.contains(loadMoreItem)) {
			messages.remove(loadMoreItem);
		}
		messages.addAll(newMessages);
		if (hasMore) {
			XLLog.d(TAG,
					"addMessageDatas 包含加载更多 size = " + messages.size());
			messages.add(loadMoreItem);
		}
		notifyDataSetChanged();
	}

	/**
	 * 插入一个元素
	 */
	public void insertMessage(DataBean message, boolean hasMore) {
		// The duplicate test uses List.contains, which relies on equals. A message already present
		// changes nothing and triggers no refresh.
		if (!messages.contains(message)) {
			if (messages.contains(loadMoreItem)) {
				messages.remove(loadMoreItem);
			}
			messages.add(message);
			if (hasMore) {
				messages.add(loadMoreItem);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空item
	 */
	public void clearMessages() {
		// This also removes the sentinel, so no footer shows until a list is set again with
		// hasMore.
		messages.clear();
		selectedIds.clear();
		notifyDataSetChanged();
	}

	/**
	 * 切换某个条目是否被选中(注意-index是包含了空行的位置)
	 * 
	 * @param index
	 *            某个条目的索引
	 */
	public void toggleSelection(int index) {
		if (editMode) {
			// A missing or false entry counts as unselected, so the first tap on a message selects
			// it and a second tap deselects it.
			boolean checked = true;
			if (selectedIds.containsKey(messages.get(index).getId())
					&& selectedIds.get(messages.get(index).getId())) {
				checked = false;
			}
			selectedIds.put(messages.get(index).getId(), checked);
			// Rebinding every row makes the check box show the new state before the check
			// listeners run.
			notifyDataSetChanged();
			if (itemCheckListeners != null && !itemCheckListeners.isEmpty()) {
				for (OnItemCheckedListener checkedListener : itemCheckListeners) {
					checkedListener.onItemChecked(index, checked);
				}
			}
		} else {
			if (itemClickListeners != null && !itemClickListeners.isEmpty()) {
				for (OnItemClickListener clickListener : itemClickListeners) {
					clickListener.onItemClick(index);
				}
			}
		}
	}

	/**
	 * 设置item是否被选中（注意-index是包含了空行的位置）
	 */
	public void setSelected(int index, boolean isChecked) {
		// Called from the row's own check box, so no refresh is issued. Outside edit mode the
		// change is not recorded.
		if (editMode) {
			selectedIds.put(messages.get(index).getId(), isChecked);
			if (itemCheckListeners != null && !itemCheckListeners.isEmpty()) {
				for (OnItemCheckedListener checkedListener : itemCheckListeners) {
					checkedListener.onItemChecked(index, isChecked);
				}
			}
		}
	}

	/**
	 * 显示加载更多
	 */
	public void showLoadMore() {
		// Without a footer row there is nothing to show, and the state stays unchanged.
		if (messages.contains(loadMoreItem)) {
			footerState = 1;
			notifyDataSetChanged();
		}
	}

	/**
	 * 隐藏加载更多
	 */
	public void hideLoadMore() {
		// Nothing is refreshed here, so the footer shows state 0 only at its next bind.
		footerState = 0;
	}

	/**
	 * 设置手动点击加载的监听
	 */
	public void setLoadMoreListener(LoadingMoreViewHolder.RetryListener l) {
		loadMoreListener = l;
	}

	/**
	 * 拿到重新加载更多的监听
	 */
	public LoadingMoreViewHolder.RetryListener getLoadMoreListener() {
		return loadMoreListener;
	}

	/**
	 * 某个item是否被选中
	 * 
	 * @param id
	 *            item的id
	 */
	public boolean isSelected(String id) {
		return selectedIds.containsKey(id) && selectedIds.get(id);
	}

	/**
	 * 是否处于编辑模式
	 */
	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * 设置编辑模式
	 */
	public void setEditMode(boolean editMode) {
		// Leaving edit mode first clears all selections, then flips the mode and refreshes again
		// so the check boxes hide.
		if (!editMode) {
			selectAll(false);
		}
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	/**
	 * 选择所有的item
	 * 
	 * @param isChooseAll
	 *            是否选择全部
	 */
	public void selectAll(boolean isChooseAll) {
		if (isChooseAll) {
			int itemCount = getItemCount();
			for (int i = 0; i < itemCount; ++i) {
				// The sentinel is skipped, so only real messages get a selection entry.
				if (messages.get(i) != loadMoreItem) {
					selectedIds.put(messages.get(i).getId(), true);
				}
			}
		} else {
			selectedIds.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置标记所有选择了的item为已读
	 */
	public void markSelectedAsRead() {
		int itemCount = getItemCount();
		for (int i = 0; i < itemCount; ++i) {
			if (messages.get(i) != loadMoreItem
					&& selectedIds.containsKey(messages.get(i).getId())
					&& selectedIds.get(messages.get(i).getId())) {
				// Only the in-memory unread count is zeroed; nothing is saved to preferences or
				// sent out here.
				messages.get(i).setNot_read_count(0);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取选择的item的id
	 * 
	 * @param sysNoticeFlag
	 *            1表示系统通知，0表示用户消息
	 */
	public String[] getSelectedIds(int sysNoticeFlag) {
		// Collects only selected messages whose flag equals sysNoticeFlag. With flag 0, a message
		// also needs an unread count above 0; with flag 1, every selected one counts. Example:
		// selected [user unread 3, user unread 0, system] with sysNoticeFlag 0 returns only the
		// first id.
		List<String> ids = new ArrayList<String>();
		int itemCount = getItemCount();
		for (int i = 0; i < itemCount; ++i) {
			if (messages.get(i) != loadMoreItem
					&& selectedIds.containsKey(messages.get(i).getId())
					&& selectedIds.get(messages.get(i).getId())) {
				switch (messages.get(i).getSys_notice_flag()) {
				case 0:
					if (messages.get(i).getSys_notice_flag() == sysNoticeFlag
							&& messages.get(i).getNot_read_count() > 0) {
						ids.add(messages.get(i).getId());
					}
					break;
				case 1:
					if (messages.get(i).getSys_notice_flag() == sysNoticeFlag) {
						ids.add(messages.get(i).getId());
					}
					break;
				default:
					break;
				}
			}
		}
		return ids.toArray(new String[ids.size()]);
	}

	/**
	 * 获取选择的item的数量
	 */
	public int getSelectedCount() {
		int itemCount = getItemCount();
		int count = 0;
		for (int i = 0; i < itemCount; ++i) {
			if (messages.get(i) != loadMoreItem
					&& selectedIds.containsKey(messages.get(i).getId())
					&& selectedIds.get(messages.get(i).getId())) {
				++count;
			}
		}
		return count;
	}

	/**
	 * Returns at the first unread message found. A user message (flag 0) is unread when its count
	 * is above 0 and its group type is not stored as read. A system notice (flag 1) is unread
	 * unless its id is in the stored set. Other flags never count as unread.
	 */
	public boolean hasUnread() {
		int itemCount = getItemCount();
		for (int i = 0; i < itemCount; ++i) {
			if (messages.get(i) != loadMoreItem) {
				switch (messages.get(i).getSys_notice_flag()) {
				case 0:
					if (messages.get(i).getNot_read_count() > 0
							&& !isGroupTypeRead(messages.get(i)
									.getNotice_group_type())) {
						return true;
					}
					break;
				case 1:
					if (!isSystemNoticeRead(messages.get(i).getId())) {
						return true;
					}
					break;
				default:
					break;
				}
			}
		}
		return false;
	}

	/**
	 * 标记所有消息为已读
	 */
	public void markAllRead() {
		// User counts are zeroed in memory, and each system notice id is saved, with two commits
		// per notice. No refresh is issued, so visible rows keep their dot until they are bound
		// again.
		int itemCount = getItemCount();
		for (int i = 0; i < itemCount; ++i) {
			if (messages.get(i) != loadMoreItem) {
				switch (messages.get(i).getSys_notice_flag()) {
				case 0:
					messages.get(i).setNot_read_count(0);
					break;
				case 1:
					markSystemNoticeRead(messages.get(i).getId());
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 从sharedPreferences中读取，某条系统通知是否已读
	 * 
	 * @param noticeId
	 *            通知的id
	 */
	public boolean isSystemNoticeRead(String noticeId) {
		// Preferences are fetched on first use and reused after that. A missing set means no
		// notice has been marked read yet.
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		Set<String> readedSystemNoticeIds = preferences.getStringSet(
				KEY_READ_SYSTEM_NOTICE_IDS, null);
		return readedSystemNoticeIds == null ? false : readedSystemNoticeIds
				.contains(noticeId);
	}

	/**
	 * 设置某条系统通知已读
	 * 
	 * @param noticeId
	 *            通知的id
	 */
	public void markSystemNoticeRead(String noticeId) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		Set<String> readedSystemNoticeIds = preferences.getStringSet(
				KEY_READ_SYSTEM_NOTICE_IDS, null);
		if (readedSystemNoticeIds == null) {
			readedSystemNoticeIds = new HashSet<String>();
		}
		readedSystemNoticeIds.add(noticeId);
		SharedPreferences.Editor editor = preferences.edit();
		// The key is removed and committed on its own, and then the updated set is put and
		// committed again. That makes two writes for every call.
		editor.remove(KEY_READ_SYSTEM_NOTICE_IDS).commit();
		editor.putStringSet(KEY_READ_SYSTEM_NOTICE_IDS, readedSystemNoticeIds);
		editor.commit();
	}

	/**
	 * 从sharedPreferences中读取，某条用户通知是否已读
	 * 
	 * @param groupType
	 *            通知的组类型
	 */
	public boolean isGroupTypeRead(int groupType) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		Set<String> readedGroupTypes = preferences.getStringSet(
				KEY_READ_GROUP_TYPES, null);
		// Group types are stored as decimal strings, so group type 2 matches the entry "2".
		return readedGroupTypes == null ? false : readedGroupTypes
				.contains(String.valueOf(groupType));
	}

	/**
	 * 设置某条用户通知已读
	 * 
	 * @param isRead
	 *            是否標記为已读
	 * @param groupType
	 *            通知的组类型
	 */
	public static void setGroupTypeRead(Context context, int groupType,
			boolean isRead) {
		// Static, so it works without an adapter instance. isRead false removes the type; the
		// write uses the same remove-then-put pair of commits as markSystemNoticeRead.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		Set<String> readedGroupTypes = preferences.getStringSet(
				KEY_READ_GROUP_TYPES, null);
		if (readedGroupTypes == null) {
			readedGroupTypes = new HashSet<String>();
		}
		if (isRead) {
			readedGroupTypes.add(String.valueOf(groupType));
		} else {
			readedGroupTypes.remove(String.valueOf(groupType));
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(KEY_READ_GROUP_TYPES).commit();
		editor.putStringSet(KEY_READ_GROUP_TYPES, readedGroupTypes);
		editor.commit();
	}

	/**
	 * item点击监听
	 */
	public interface OnItemClickListener {

		/**
		 * index is the adapter position, which counts the footer slot.
		 */
		void onItemClick(int index);

	}

	/**
	 * item选择的监听
	 */
	public interface OnItemCheckedListener {

		/**
		 * index is the adapter position; isChecked is the new selection state.
		 */
		void onItemChecked(int index, boolean isChecked);

	}
}
