/*
 * Feeds the notification RecyclerView from one list of message items. When more pages exist, the
 * list ends with one shared marker object. The marker is matched by identity to choose and bind
 * the footer with the current load-more state, and every other entry is bound as a message row.
 * setMessages replaces the list, while addMessages and addMessage append after dropping the
 * marker; each adds the marker back only when told more rows remain.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;

import java.util.LinkedList;
import java.util.List;

public class NotifyMessageAdapter extends RecyclerView.Adapter {

    private static final String TAG = NotifyMessageAdapter.class.getSimpleName();

    public interface AdapterListener {
        void onStateChanged(int newState);
    }

    /**
     * Each set or add method removes the marker before appending, so the marker only ever sits at
     * the end.
     */
    List<NotifyMessageResponse.DataBean> messages = new LinkedList<>();
    // Placeholder entry that marks the position of the load-more row
    private static final NotifyMessageResponse.DataBean loadingMarker = new NotifyMessageResponse.DataBean();

    List<AdapterListener> listeners = new LinkedList<>();
    private Context context;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_LOADING_MORE = 1;

    private NotifyLoadingMoreViewHolder.LoadMoreListener loadMoreListener;

    /**
     * The footer's state at bind time. It starts at 0, which is STATE_LOADING, and returns to it
     * only through resetLoadMoreState.
     */
    private int loadMoreState;

    public NotifyMessageAdapter(Context context) {
        this.context = context;
    }

    public void addListener(AdapterListener listener) {
        // Duplicate registrations are ignored, so each listener is told once per dispatchState.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdapterListener listener) {
        listeners.remove(listener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the end are skipped rather than thrown on.
        if (messages.size() > position) {
            NotifyMessageResponse.DataBean data = messages.get(position);
            // Identity, not equals, tells the marker apart, so a real item with matching fields is
            // still bound as a message.
            if (messages.get(position) == loadingMarker) {
                ((NotifyLoadingMoreViewHolder) holder).setState(loadMoreState);
            } else {
                ((MessageViewHolder) holder).bind(data, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return NotifyViewHolderFactory.createViewHolder(viewType, context, parent, this);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (messages.get(position) == loadingMarker) {
            return TYPE_LOADING_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is the id; this class never turns on stable ids.
        return position;
    }

    public void setMessages(List<NotifyMessageResponse.DataBean> messages, boolean hasMore) {
        this.messages.clear();
        this.messages.addAll(messages);
        if (hasMore) {
            this.messages.add(loadingMarker);
            XLLog.d(TAG, "setMessageDatas 包含加载更多 size = " + this.messages.size());
        }
        notifyDataSetChanged();
    }

    public void addMessages(List<NotifyMessageResponse.DataBean> messages, boolean hasMore) {
        XLLog.d(TAG, "addMessageDatas " + this.messages.size());
        // Dropping the marker first keeps it last: 10 items plus the marker, with 10 new items and
        // hasMore true, become 20 items plus the marker.
        if (this.messages.contains(loadingMarker)) {
            this.messages.remove(loadingMarker);
        }
        this.messages.addAll(messages);
        if (hasMore) {
            XLLog.d(TAG, "addMessageDatas 包含加载更多 size = " + this.messages.size());
            this.messages.add(loadingMarker);
        }
        notifyDataSetChanged();
    }

    public void addMessage(NotifyMessageResponse.DataBean data, boolean hasMore) {
        // An item already present causes no change and no notify.
        if (!messages.contains(data)) {
            if (messages.contains(loadingMarker)) {
                messages.remove(loadingMarker);
            }
            messages.add(data);
            if (hasMore) {
                messages.add(loadingMarker);
            }
            notifyDataSetChanged();
        }
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void dispatchState(int state) {
        if (listeners != null && !listeners.isEmpty()) {
            for (AdapterListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    public void showLoadMoreError() {
        // Changes state only while the footer is listed; the full redraw rebinds the footer as the
        // error text.
        if (messages.contains(loadingMarker)) {
            loadMoreState = NotifyLoadingMoreViewHolder.STATE_ERROR;
            notifyDataSetChanged();
        }
    }

    public void resetLoadMoreState() {
        // Does not notify; the new state appears the next time the footer is bound.
        loadMoreState = NotifyLoadingMoreViewHolder.STATE_LOADING;
    }

    public void setLoadMoreListener(NotifyLoadingMoreViewHolder.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public NotifyLoadingMoreViewHolder.LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }
}
