/*
 * Lets the user pick the default video player. loadPlayers builds the choices in order: the
 * built-in player, then installed apps that can open a video view intent, then "ask every time".
 * It marks the stored choice and binds the list to MediaPlayerAdapter. The adapter draws each row
 * with a radio state and loads missing app icons on a background thread. applyPlayerChoice turns a
 * chosen item into a DefaultPlayerHelper call, and the other classes in this file hold one row's
 * views or one player choice.
 */
package com.cyvolio.timealbum.ui.mine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.open_res_util.DefaultPlayerHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetingDefaultMediaPlayerActivity extends Activity {


    private ListView playerListView;
    MediaPlayerAdapter adapter;
    /**
     * The launcher's large icon size, looked up in loadPlayers and passed to the adapter
     * constructor.
     */
    private int iconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting_default_media_player);
        initViews();
        // initViews must run first, because loadPlayers sets its adapter on the list view that
        // initViews looks up. In the reverse order the list view is still null.
        loadPlayers();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        TextView title = (TextView)this.findViewById(R.id.titleText);
        title.setText("默认播放器");
        View btnTopBack = findViewById(R.id.left_btn);
        btnTopBack.setOnClickListener(new PlayerBackClickListener(this));
        playerListView = (ListView) findViewById(R.id.mediaplayerListView);
        playerListView.setOnItemClickListener(new MediaPlayerItemClickListener(this));
    }


    /**
     * 保存默认播放器
     * @param item
     */
    void applyPlayerChoice(MediaPlayerItem item) {
        // Chooses by key. An empty key clears the stored player, which means "ask every time".
        // "xlVedioPlayer" stores the built-in player with an empty package. Any other key stores
        // the app's package and activity class. An item with some other key but no ResolveInfo
        // changes nothing.
        if (TextUtils.isEmpty(item.key)) {
            // 使用每次询问
            DefaultPlayerHelper.clearDefaultPlayer();
        } else if (item.key.equals("xlVedioPlayer")) {
            // 使用自带播的放器
            DefaultPlayerHelper.setDefaultPlayer("", "xlVedioPlayer");
        } else if (item.resolveInfo != null) {
            DefaultPlayerHelper.setDefaultPlayer(item.resolveInfo.activityInfo.packageName, item.resolveInfo.activityInfo.name);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SetingDefaultMediaPlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 加载播放给器信息
     */
    private void loadPlayers() {
        List<MediaPlayerItem> mediaPlayerItems = new ArrayList<>();
        // The built-in entry has no ResolveInfo and gets its icon here, so no background icon load
        // is needed for it.
        MediaPlayerItem innerPlayer = new MediaPlayerItem(null, getResources().getString(R.string.album_inner_player),
                "xlVedioPlayer", null);
        innerPlayer.icon = getResources().getDrawable(R.drawable.logo);
        mediaPlayerItems.add(innerPlayer);
        // 查找能播放
        Intent playIntent = new Intent(Intent.ACTION_VIEW);
        playIntent.setDataAndType(Uri.parse("http://site.example/test.mp4"),
                "video/*");
        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> mediaPlayerList = pm.queryIntentActivities(
                playIntent, 0);
        for (ResolveInfo info : mediaPlayerList) {
            // Players are filtered out by their visible label, not by package name.
            if (DefaultPlayerHelper.isPlayerFiltered(info.loadLabel(pm).toString())) {
                continue;
            }

            // The key is the activity class name. The icon is left null, so bindView loads it in
            // the background.
            MediaPlayerItem item = new MediaPlayerItem(info, info.loadLabel(pm),
                    info.activityInfo.name, null);
            mediaPlayerItems.add(item);
        }

        // 每次询问
        MediaPlayerItem askEveryTime = new MediaPlayerItem(null, "每次播放时询问", "", null);
        askEveryTime.icon = getResources().getDrawable(R.drawable.icon_mediaplayer_manulselect);
        mediaPlayerItems.add(askEveryTime);
        // 处理默认值
        String currentPlayer = DefaultPlayerHelper.getDefaultPlayer();
        int selectPosition = -1;
        // Compares the stored value with each key, so only the activity class name is matched, not
        // the package. A stored null or unknown value matches nothing, because equals(null) is
        // false.
        for (int i = 0; i < mediaPlayerItems.size(); i++) {
            MediaPlayerItem item = mediaPlayerItems.get(i);
            String key = item.key;
            if (key.equals(currentPlayer)) {
                selectPosition = i;
                break;
            }
        }

        // When nothing matches, for example an app chosen earlier that no longer handles video,
        // the last row ("ask every time") is selected and the stored preference is cleared.
        if (selectPosition == -1) {
            // 使用每次询问
            selectPosition = mediaPlayerItems.size() - 1;
            DefaultPlayerHelper.clearDefaultPlayer();
        }

        ActivityManager activityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        iconSize = activityManager.getLauncherLargeIconSize();
        adapter = new MediaPlayerAdapter(this, mediaPlayerItems, iconSize,
                selectPosition);
        playerListView.setAdapter(adapter);
    }


    /**
     * 播放列表适配器
     */
    final class MediaPlayerAdapter extends BaseAdapter {

        private Context context;
        private List<MediaPlayerItem> items;
        private LayoutInflater inflater;
        /**
         * Row index drawn with the selected radio image. It is set by the constructor and by
         * setSelectedPosition.
         */
        private int selectedPosition = 0;
        private PackageManager packageManager;

        public MediaPlayerAdapter(Context context, List<MediaPlayerItem> items,
                                  int iconSize, int position) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
            packageManager = this.context.getPackageManager();
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return (items == null ? 0 : items.size());
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only newly inflated rows get a ViewHolder tag. Recycled rows reuse theirs, and every
            // row is rebound.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.setting_default_mediaplayer_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindView(convertView, position);
            return convertView;
        }

        /**
         * notifyDataSetChanged redraws all visible rows, so both the old and the new selected rows
         * update.
         */
        public void setSelectedPosition(int value) {
            selectedPosition = value;
            notifyDataSetChanged();
        }

        private void bindView(View view, int position) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                MediaPlayerItem item = items.get(position);
                holder.nameView.setText(item.label);
                // Rows without a ready icon start a background load on each bind. Until it
                // finishes, a recycled row keeps whatever icon it showed before.
                if (item.icon != null) {
                    holder.iconView.setImageDrawable(item.icon);
                } else {
                    loadIconAsync(item);
                }

                if (selectedPosition == position) {
                    holder.checkView
                            .setBackgroundResource(R.drawable.common_radio_button_selected);
                } else {
                    holder.checkView
                            .setBackgroundResource(R.drawable.common_radio_button_normal);
                }
            }
        }

        /**
         * 异步处理播放器图标
         * @param item
         */
        private void loadIconAsync(final MediaPlayerItem item) {
            // Because of subscribeOn, the item is emitted and mapped to an icon on an io thread.
            // observeOn then delivers the result to IconLoadSubscriber on the main thread,
            // together with the item.
            Observable.just(item)
                    .map(new IconResolveFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new IconLoadSubscriber(this, item));
        }

        /**
         * 处理当前呢APP的图标
         * @param info
         * @return
         */
        Drawable resolveIcon(ResolveInfo info) {
            Drawable dr = null;
            try {
                if (info.resolvePackageName != null && info.icon != 0) {
                    dr = loadDrawable(
                            packageManager
                                    .getResourcesForApplication(info.resolvePackageName),
                            info.icon);
                    if (dr != null) {
                        return dr;
                    }
                }
                final int iconRes = info.getIconResource();
                if (iconRes != 0) {
                    dr = loadDrawable(
                            packageManager.getResourcesForApplication(info.activityInfo.packageName),
                            iconRes);
                    if (dr != null) {
                        return dr;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return info.loadIcon(packageManager);
        }

        /**
         * Returns null when the resource id does not exist, so resolveIcon moves on to its next
         * source instead of failing.
         */
        Drawable loadDrawable(Resources resources, int i) {
            Drawable result = null;
            try {
                result = resources.getDrawable(i);
            } catch (Resources.NotFoundException nne) {
            }
            return result;
        }
    }

    /**
     * Holds one row's name, radio and icon views, found once when the row is inflated and reused
     * on each bind.
     */
    static class ViewHolder {

        public TextView nameView;
        public ImageView checkView;
        public ImageView iconView;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            checkView = (ImageView) view.findViewById(R.id.rb_check);
        }
    }

    /**
     * One list choice. Its key identifies it: "xlVedioPlayer" for the built-in player, "" for "ask
     * every time", or an activity class name for an installed app.
     */
    final class MediaPlayerItem {
        MediaPlayerItem(ResolveInfo info, CharSequence label,
                        String className, Intent intent) {
            resolveInfo = info;
            this.label = label;
            key = className;
            this.intent = intent;
        }

        /**
         * Set only for installed apps, and null for the two fixed rows.
         */
        ResolveInfo resolveInfo;
        CharSequence label;
        String key;
        Intent intent;
        /**
         * Set in advance for the two fixed rows. For apps it stays null until a background load
         * runs.
         */
        Drawable icon;
    }
}
