/*
 * Backs the message list. It holds the messages in display order, a selection map keyed by message
 * id, an edit-mode flag and the state of a trailing loading footer. The footer is a single shared
 * empty DataBean, appended after the real messages when more pages exist. It is found by identity,
 * gets its own view type, and is skipped by every loop over the list. View holders report clicks
 * through onItemClicked, which toggles a check in edit mode and otherwise forwards the position to
 * the click callbacks. The activity reads the selection back through getUnreadCheckedIds and
 * hasUnread.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 功能：消息适配器
 */
class NotificationDetailMessageAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType and passed to the view holder factory.
     */
    public static final int TYPE_MESSAGE = 0;

    public static final int TYPE_LOADING_MORE = 1;

    private static final String TAG = NotificationDetailMessageAdapter.class.getSimpleName();

    /**
     * Footer sentinel, compared by reference, so a real message with equal fields is never
     * mistaken for it. The methods here keep it at most once in the list, and only as the last
     * element.
     */
    private static final NotificationDetailResponse.DataBean LOADING_MORE_ITEM = new NotificationDetailResponse.DataBean();

    private Context context;
    private List<NotificationDetailResponse.DataBean> messages;
    private List<ItemClickCallback> itemClickCallbacks;
    private List<ItemCheckCallback> itemCheckCallbacks;
    /**
     * Check state per message id, not per position, so checks survive when pages are appended.
     * Messages sharing an id share one check, and an absent id counts as unchecked.
     */
    private Map<String, Boolean> checkedMap;
    private boolean editMode;
    /**
     * Footer state passed to LoadingMoreViewHolder.showState: showLoadingMore sets it to 1 and
     * hideLoadingMore sets it to 0.
     */
    private int loadingState;
    private LoadingMoreViewHolder.LoadingMoreRetryCallback loadingRetryCallback;

    public NotificationDetailMessageAdapter(Context context) {
        this.context = context;
        this.checkedMap = new HashMap<>();
        this.itemClickCallbacks = new LinkedList<>();
        this.itemCheckCallbacks = new LinkedList<>();
        this.messages = new LinkedList<>();
    }

    public void addItemClickCallback(ItemClickCallback callback) {
        // Duplicate registration is ignored, so each callback fires once per event.
        if (!itemClickCallbacks.contains(callback)) {
            itemClickCallbacks.add(callback);
        }
    }

    public void removeItemClickCallback(ItemClickCallback callback) {
        itemClickCallbacks.remove(callback);
    }

    public void addItemCheckCallback(ItemCheckCallback callback) {
        if (!itemCheckCallbacks.contains(callback)) {
            itemCheckCallbacks.add(callback);
        }
    }

    public void removeItemCheckCallback(ItemCheckCallback callback) {
        itemCheckCallbacks.remove(callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the list is left unbound.
        if (messages.size() > position) {
            NotificationDetailResponse.DataBean message = messages.get(position);
            // The footer row gets the current loadingState; every other row binds its message and
            // position.
            if (messages.get(position) == LOADING_MORE_ITEM) {
                ((LoadingMoreViewHolder) holder).showState(loadingState);
            } else {
                ((NotificationDetailMessageViewHolder) holder).bind(message, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return NotificationDetailViewHolderFactory.createViewHolder(viewType, context, parent, this);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position) == LOADING_MORE_ITEM ? TYPE_LOADING_MORE : TYPE_MESSAGE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public NotificationDetailResponse.DataBean getItem(int position) {
        return messages.get(position);
    }

    // 设置消息列表
    public void setMessages(List<NotificationDetailResponse.DataBean> messages, boolean retrieveMore) {
        // Copies the new items into the existing list object, and drops checks left from the
        // previous data.
        this.messages.clear();
        this.messages.addAll(messages);
        checkedMap.clear();
        if (retrieveMore) {
            this.messages.add(LOADING_MORE_ITEM);
            XLLog.d(TAG, "setMessageDatas 包含加载更多 size = " + this.messages.size());
        }
        notifyDataSetChanged();
    }

    // 添加多条消息
    public void addMessages(List<NotificationDetailResponse.DataBean> realServerMessageSet, boolean retrieveMore) {
    	XLLog.d(TAG, "addMessageDatas " + messages.size());
    	// The footer is removed before appending so it stays last. For example, 20 messages plus
    	// the footer, followed by a page of 20 with more set to true, ends as 40 messages and then
    	// the footer.
    	if (messages.contains(LOADING_MORE_ITEM)) {
    		messages.remove(LOADING_MORE_ITEM);
    	}
        messages.addAll(realServerMessageSet);
        if (retrieveMore) {
        	XLLog.d(TAG, "addMessageDatas 包含加载更多 size = " + messages.size());
        	messages.add(LOADING_MORE_ITEM);
        }
        notifyDataSetChanged();
    }

    // 添加一条消息
    public void addMessage(NotificationDetailResponse.DataBean message, boolean retrieveMore) {
        // When the list already contains an equal message, nothing is added and nothing is
        // redrawn.
        if (!messages.contains(message)) {
        	if (messages.contains(LOADING_MORE_ITEM)) {
        		messages.remove(LOADING_MORE_ITEM);
        	}
            messages.add(message);
            if (retrieveMore) {
                messages.add(LOADING_MORE_ITEM);
            }
            notifyDataSetChanged();
        }
    }
    
    // 清空消息
    public void clearMessages() {
        messages.clear();
        checkedMap.clear();
        notifyDataSetChanged();
    }

    // 响应消息点击
    public void onItemClicked(int position) {
        if (editMode) {
            // Toggles the check: an id that is absent or mapped to false becomes true, and one
            // mapped to true becomes false. The new value is stored, the rows are redrawn and the
            // check callbacks are told.
            boolean nowChecked = !(checkedMap.containsKey(messages.get(position).getId())
                    && checkedMap.get(messages.get(position).getId()));
            checkedMap.put(messages.get(position).getId(), nowChecked);
            notifyDataSetChanged();
            if (itemCheckCallbacks != null && !itemCheckCallbacks.isEmpty()) {
                for (ItemCheckCallback callback : itemCheckCallbacks) {
                    callback.onItemChecked(position, nowChecked);
                }
            }
        } else {
            // Outside edit mode the click is only forwarded to the click callbacks.
            if (itemClickCallbacks != null && !itemClickCallbacks.isEmpty()) {
                for (ItemClickCallback callback : itemClickCallbacks) {
                    callback.onItemClicked(position);
                }
            }
        }
    }

    // 改变勾选状态
    public void setItemChecked(int position, boolean checked) {
        // Ignored outside edit mode; unlike onItemClicked, it does not request a redraw.
        if (editMode) {
            checkedMap.put(messages.get(position).getId(), checked);
            if (itemCheckCallbacks != null && !itemCheckCallbacks.isEmpty()) {
                for (ItemCheckCallback callback : itemCheckCallbacks) {
                    callback.onItemChecked(position, checked);
                }
            }
        }
    }

    // 加载更多
    public void showLoadingMore() {
        // Takes effect only while the footer is in the list.
        if (messages.contains(LOADING_MORE_ITEM)) {
            loadingState = 1;
            notifyDataSetChanged();
        }
    }

    // 加载完毕
    public void hideLoadingMore() {
        // Only resets the state; with no redraw requested, the footer shows it the next time it is
        // bound.
        loadingState = 0;
    }

    public void setLoadingRetryCallback(LoadingMoreViewHolder.LoadingMoreRetryCallback callback) {
    	loadingRetryCallback = callback;
    }

    public LoadingMoreViewHolder.LoadingMoreRetryCallback getLoadingRetryCallback() {
    	return loadingRetryCallback;
    }

    public boolean isChecked(String id) {
        return checkedMap.containsKey(id) && checkedMap.get(id);
    }

    public boolean isEditMode() {
        return editMode;
    }

    // 设置编辑模式
    public void setEditMode(boolean editMode) {
        // Leaving edit mode drops every check before the flag changes, so entering edit mode again
        // starts with nothing checked.
        if (!editMode) {
            setAllChecked(false);
        }
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    // 设置所有消息的勾选状态
    public void setAllChecked(boolean isChecked) {
        if (isChecked) {
            // Checks every real message by id; unchecking instead empties the whole map, including
            // ids no longer in the list.
            int size = getItemCount();
            for (int i = 0; i < size; i++) {
                if (messages.get(i) != LOADING_MORE_ITEM) {
                    checkedMap.put(messages.get(i).getId(), true);
                }
            }
        } else {
            checkedMap.clear();
        }
        notifyDataSetChanged();
    }

    // 标记已选
    public void markChecked(String id) {
        // No redraw is requested here.
        checkedMap.put(id, true);
    }

    // 标记已读
    public void markCheckedAsRead() {
        // Sets read flag 1 on each checked message in memory only, then redraws, which hides their
        // unread dots.
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            if (messages.get(i) != LOADING_MORE_ITEM
                    && checkedMap.containsKey(messages.get(i).getId())
                    && checkedMap.get(messages.get(i).getId())) {
                messages.get(i).setRead_flag(1);
            }
        }
        notifyDataSetChanged();
    }

    // 获取已勾选的未读消息 Id
    public String[] getUnreadCheckedIds() {
        List<String> idList = new ArrayList<>();
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            // A message is included when it is checked and its read flag is 0. With three checked
            // messages flagged 0, 1 and 0, two ids come back; the array is empty when nothing
            // qualifies.
            if (messages.get(i) != LOADING_MORE_ITEM
                    && checkedMap.containsKey(messages.get(i).getId())
                    && checkedMap.get(messages.get(i).getId())
                    && messages.get(i).getRead_flag() == 0) {
                idList.add(messages.get(i).getId());
            }
        }
        return idList.toArray(new String[idList.size()]);
    }

    // 计算选择的数量
    public int getCheckedCount() {
        // Counts checks only for ids in the current list, so stale map entries are not counted.
        int size = getItemCount();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (messages.get(i) != LOADING_MORE_ITEM
                    && checkedMap.containsKey(messages.get(i).getId())
                    && checkedMap.get(messages.get(i).getId())) {
                count++;
            }
        }

        return count;
    }

    // 是否有未读消息
    public boolean hasUnread() {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            // Returns at the first real message with read flag 0.
            if (messages.get(i) != LOADING_MORE_ITEM && messages.get(i).getRead_flag() == 0) {
                return true;
            }
        }
        return false;
    }

    // 标记所有消息为已读
    public void markAllRead() {
        // Changes the flags in memory and does not request a redraw.
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            if (messages.get(i) != LOADING_MORE_ITEM) {
                messages.get(i).setRead_flag(1);
            }
        }
    }

    /**
     * 消息点击的回调接口
     */
    public interface ItemClickCallback {
        /**
         * 响应消息点击
         *
         * @param position 被点击消息的位置
         */
        public void onItemClicked(int position);
    }

    /**
     * 定义勾选变化的回调接口
     */
    public interface ItemCheckCallback {
        /**
         * 响应消息勾选变化
         *
         * @param position  被点击消息的位置
         * @param isChecked 是否勾选
         */
        public void onItemChecked(int position, boolean isChecked);
    }
}
