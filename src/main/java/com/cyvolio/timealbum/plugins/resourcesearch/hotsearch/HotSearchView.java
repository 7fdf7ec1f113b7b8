/*
 * Builds a search panel with two sections: a history list of recent keywords and a two-column list
 * of hot keywords. The content is inflated in onFinishInflate, and addHistory, setHistory,
 * setHotSearchkeys, showLoadFailed and clearHistory all touch those views, so they need it to have
 * run first. History rows and hot-key cells report a clicked keyword through ItemClickListener.
 * The clear, change and refresh controls are wired to small helper listeners in this package,
 * which read the package-private listener fields at click time. The hot-key area shows a loading
 * tip until keys arrive, and showLoadFailed swaps in a failure tip with a refresh button.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryAdapter;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.HistoryItem;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey.GetHotSearchKeyWordResponse;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 热门搜索面板 1.显示热搜历史 2.热门关键字
 */
public class HotSearchView extends LinearLayout {
    private static final String TAG = HotSearchView.class.getSimpleName();
    /**
     * Filled from getContext() in onFinishInflate and handed to each adapter; it stays null until
     * then.
     */
    private Context context;

    private LinearLayout historyLayout;
    private LinearLayout splitLayout;
    private LinearLayout hotKeyLayout;
    private TextView clearHistoryView;
    private ListView historyListView;
    private ListView hotKeyListView;
    private RelativeLayout changeKeyLayout;
    private RelativeLayout noKeyTipsLayout;
    /**
     * Package-private so RefreshKeyClickListener can reset the tip text and hide the button when a
     * retry starts.
     */
    TextView noKeyTipsView;
    Button refreshButton;
    private HistoryAdapter historyAdapter;
    private HotKeyAdapter hotKeyAdapter;

    /**
     * Backing list for the history rows; each history adapter is built over this same list, and
     * addHistory edits it in place.
     */
    private List<HistoryItem> historyItems = new ArrayList<>();
    /**
     * Keys currently shown; setHotSearchkeys copies into it, and HotKeyAdapter regroups it into
     * rows of two.
     */
    private List<GetHotSearchKeyWordResponse.HotSearchKeyModel> hotKeys = new ArrayList<>();

    /**
     * These fields are package-private and read only when a click happens, so a listener set after
     * the views are bound still takes effect. A null changeKeyListener, clearHistoryListener or
     * refreshListener makes that click do nothing.
     */
    ItemClickListener itemClickListener;
    ChangeKeyListener changeKeyListener; // 切换热门关键词
    ClearHistoryListener clearHistoryListener; // 清除历史记录
    RefreshListener refreshListener; // 加载失败，重新尝试加载

    public interface ItemClickListener {
        public void onItemClick(String keyword);
    }

    public interface ChangeKeyListener {
        public void onChangeKey();
    }

    public interface ClearHistoryListener {
        public void onClearHistory();
    }

    public interface RefreshListener {
        public void onRefresh();
    }

    public HotSearchView(Context context) {
        this(context, null);
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and no child views exist yet because the content is inflated in
     * onFinishInflate.
     */
    public HotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        // Runs after this view's own XML is inflated. The content layout is attached to this view,
        // then the views are looked up, then the listeners are bound, in that order because
        // bindListeners uses the views that initViews finds.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set before initViews, which passes it to both adapters.
        context = getContext();
        View rootView = inflater.inflate(R.layout.layout_hotsearchview_content, this, true);
        initViews(rootView);
        bindListeners();
        super.onFinishInflate();
    }

    private void initViews(View rootView) {
        historyLayout = (LinearLayout) rootView.findViewById(R.id.layout_history);
        // The history section and its divider stay hidden until addHistory or setHistory supplies
        // rows.
        historyLayout.setVisibility(View.GONE);
        splitLayout = (LinearLayout) rootView.findViewById(R.id.ll_hotsearch_split);
        splitLayout.setVisibility(View.GONE);
        hotKeyLayout = (LinearLayout) rootView.findViewById(R.id.layout_hotkey);
        clearHistoryView = (TextView) rootView.findViewById(R.id.tv_searchhistory_top_clear);
        historyListView = (ListView) rootView.findViewById(R.id.ls_searchhistory);
        historyAdapter = new HistoryAdapter(context, historyItems);
        historyAdapter.setOnKeywordClickListener(new HistoryAdapterClickForwarder(this));
        historyListView.setAdapter(historyAdapter);
        changeKeyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hotkeys_change);
        hotKeyListView = (ListView) rootView.findViewById(R.id.ls_hotkeys);
        hotKeyAdapter = new HotKeyAdapter(context, hotKeys);
        hotKeyListView.setAdapter(hotKeyAdapter);
        noKeyTipsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_no_hotsearchkey_tips);
        refreshButton = (Button) rootView.findViewById(R.id.btn_refreshhotsearchkey);
        noKeyTipsView = (TextView) rootView.findViewById(R.id.tv_nothotsearchkey_tips);

        // hotKeys starts as an empty list, so on first inflation this branch runs: the key list is
        // hidden, and the tip area shows a loading message with no refresh button.
        if(hotKeys == null || hotKeys.size() == 0){
            hotKeyListView.setVisibility(View.GONE);
            noKeyTipsLayout.setVisibility(View.VISIBLE);
            noKeyTipsView.setText("加载中...");
            refreshButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
        changeKeyLayout.setOnClickListener(new ChangeKeyClickListener(this));
        refreshButton.setOnClickListener(new RefreshKeyClickListener(this));
    }

    /**
     * 添加一条历史记录
     */
    public void addHistory(HistoryItem item) {
        // A null item is ignored.
        if (item != null) {
            if (historyItems == null) {
                historyItems = new ArrayList<HistoryItem>();
            }
            historyLayout.setVisibility(View.VISIBLE);
            // Drops any earlier entry with the same keyword. Walking from the end keeps the
            // indexes of unvisited entries valid after a removal, so every duplicate is removed.
            for(int i = historyItems.size() - 1; i >= 0; i--){
                if(TextUtils.equals(historyItems.get(i).getKeyWord(), item.getKeyWord())){
                   historyItems.remove(i);
                }
            }
            // The newest keyword goes first, then at most one entry is trimmed from the end.
            // Example: with six entries a..f, adding g gives seven entries and removes f at index
            // 6. Adding c instead removes the old c, puts c first and leaves six entries, so
            // nothing is trimmed.
            historyItems.add(0, item);
            if (historyItems.size() > 6) {
                historyItems.remove(6);
            }
            // A fresh adapter is built over the same list. The forwarder is attached only if the
            // adapter has no keyword listener yet, so history-row clicks reach itemClickListener.
            historyAdapter = new HistoryAdapter(context, historyItems);
            if(historyAdapter.getOnKeywordClickListener() == null){
                historyAdapter.setOnKeywordClickListener(new HistoryAdapterItemForwarder(this));
            }
            historyListView.setAdapter(historyAdapter);
            splitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置历史记录
     */
    public void setHistory(List<HistoryItem> items) {
        // A null list changes nothing; an empty one still shows the history section, with no rows.
        if (items != null) {
            if (historyItems == null) {
                historyItems = new ArrayList<HistoryItem>();
            }
            historyLayout.setVisibility(View.VISIBLE);
            // The rows are copied into the shared list, so later changes to the caller's list do
            // not show up here. Unlike addHistory, this applies no keyword dedupe and no six-row
            // cap.
            historyItems.clear();
            historyItems.addAll(items);
            historyAdapter = new HistoryAdapter(context, historyItems);
            if(historyAdapter.getOnKeywordClickListener() == null){
                historyAdapter.setOnKeywordClickListener(new HistoryAdapterKeywordForwarder(this));
            }
            historyListView.setAdapter(historyAdapter);
            splitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置热搜关键字
     */
    public void setHotSearchkeys(List<GetHotSearchKeyWordResponse.HotSearchKeyModel> keys) {
        // Null leaves the current state as it is, including any loading or failure tip. An empty
        // list hides the tip and shows an empty key list.
        if (keys != null) {
            noKeyTipsLayout.setVisibility(View.GONE);
            hotKeyListView.setVisibility(View.VISIBLE);
            if (hotKeys == null) {
                hotKeys = new ArrayList<GetHotSearchKeyWordResponse.HotSearchKeyModel>();
            }
            hotKeys.clear();
            hotKeys.addAll(keys);
            hotKeyAdapter = new HotKeyAdapter(context, hotKeys);
            hotKeyListView.setAdapter(hotKeyAdapter);
        }
    }

    /**
     * Replaces the key list with the failure tip and shows the refresh button. Clicking that
     * button (RefreshKeyClickListener) changes the tip text and hides the button again before
     * calling refreshListener.
     */
    public void showLoadFailed(){
        hotKeyListView.setVisibility(View.GONE);
        noKeyTipsLayout.setVisibility(View.VISIBLE);
        noKeyTipsView.setText("获取热门关键词列表失败,请检查网络");
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * Lays the hot keys out two per row: each HotKeyPair is one list row, and the right cell is
     * null when the key count is odd.
     */
    class HotKeyAdapter extends BaseAdapter {

        class HotKeyPair {
            GetHotSearchKeyWordResponse.HotSearchKeyModel first;
            GetHotSearchKeyWordResponse.HotSearchKeyModel second;
        }

        private List<HotKeyPair> items = new ArrayList<HotKeyPair>();

        private LayoutInflater inflater;

        /**
         * keys must not be null. Example with five keys: the count is odd, so the loop stops
         * before index 4 and builds pairs (0,1) and (2,3). The last key then gets its own pair
         * with second set to null, giving three rows. Four keys give just (0,1) and (2,3).
         */
        public HotKeyAdapter(Context context, List<GetHotSearchKeyWordResponse.HotSearchKeyModel> keys) {
            if (keys.size() % 2 == 0) {
                for (int i = 0; i < keys.size(); i++) {
                    if (i % 2 == 0) {
                        HotKeyPair pair = new HotKeyPair();
                        pair.first = keys.get(i);
                        pair.second = keys.get(i + 1);
                        items.add(pair);
                    }
                }
            } else {
                for (int i = 0; i < keys.size() - 1; i++) {
                    if (i % 2 == 0) {
                        HotKeyPair pair = new HotKeyPair();
                        pair.first = keys.get(i);
                        pair.second = keys.get(i + 1);
                        items.add(pair);
                    }
                }
                HotKeyPair pair = new HotKeyPair();
                pair.first = keys.get(keys.size() - 1);
                pair.second = null;
                items.add(pair);
            }
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items == null ? null : items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup group) {
            ViewHolder vh = null;
            // A new row is inflated only when ListView passes no recycled view, and its four cells
            // are cached in the tag for reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.item_hotsearchkey, group, false);
                vh = new ViewHolder();
                vh.leftLayout = (RelativeLayout) view.findViewById(R.id.rl_hotsearchkey_one);
                vh.rightLayout = (RelativeLayout) view.findViewById(R.id.rl_hotsearchkey_two);
                vh.leftText = (TextView) view.findViewById(R.id.tv_hotsearchkey_one);
                vh.rightText = (TextView) view.findViewById(R.id.tv_hotsearchkey_two);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            HotKeyPair pair = items.get(i);
            // Each side is set on every bind, because a recycled row may still hold another row's
            // text and listener. An empty side is made INVISIBLE rather than GONE, so it keeps its
            // place in the row layout.
            if (pair.first != null) {
                XLLog.d(TAG, "first text-->" + pair.first.title);
                vh.leftLayout.setVisibility(View.VISIBLE);
                vh.leftText.setText(pair.first.title);
                // A new listener on every bind replaces the old one, so the cell reports the title
                // it now shows.
                vh.leftLayout.setOnClickListener(new KeyWordClickListener(pair.first.title));
            } else {
                vh.leftText.setText("");
                vh.leftLayout.setVisibility(View.INVISIBLE);
            }

            if (pair.second != null) {
                vh.rightText.setText(pair.second.title);
                XLLog.d(TAG, "second text-->" + pair.second.title);
                vh.rightLayout.setVisibility(View.VISIBLE);
                vh.rightLayout.setOnClickListener(new KeyWordClickListener(pair.second.title));
            } else {
                vh.rightText.setText("");
                vh.rightLayout.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        class ViewHolder {
            RelativeLayout leftLayout;
            RelativeLayout rightLayout;
            TextView leftText;
            TextView rightText;
        }

        class KeyWordClickListener implements OnClickListener {

            private String keyWord;

            public KeyWordClickListener(String keyWord) {
                super();
                this.keyWord = keyWord;
            }

            @Override
            public void onClick(View v) {
                // The stat event is sent only when a listener is set, right after the keyword is
                // passed on.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(keyWord);
                    StatHelper.hotKeyClickEvent(keyWord).onEvent();
                }
            }

        }

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnChangeHotSearchKeyListener(ChangeKeyListener changeKeyListener) {
        this.changeKeyListener = changeKeyListener;
    }

    public void setOnClearHistoryListener(ClearHistoryListener clearHistoryListener) {
        this.clearHistoryListener = clearHistoryListener;
    }

    public void setOnRefreshHotSearchKeyListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Empties the shared list, refreshes the current adapter, and hides the history section and
     * divider. It does not call clearHistoryListener, which ClearHistoryClickListener fires
     * separately.
     */
    public void clearHistory() {
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        historyLayout.setVisibility(View.GONE);
        splitLayout.setVisibility(View.GONE);
    }
}
