/*
 * Shows one message row: the sender nickname, the notice text, a creation time shortened by age,
 * an unread dot and an icon loaded from a URL. The adapter is passed in at creation. On each bind
 * the row asks it for edit mode and for the check state of the message id, so a recycled row is
 * redrawn from the adapter and not from its previous message. bind also stores the position, and
 * the click and check listeners built with this holder can reach it there.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：消息列表视图
 */
class NotificationDetailMessageViewHolder extends BaseMessageViewHolder {

    private static final String TAG = NotificationDetailMessageViewHolder.class.getSimpleName();

    // 默认显示选项
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.query_dir_pic_default)
            .showImageForEmptyUri(R.drawable.query_dir_pic_default)
            .showImageOnFail(R.drawable.query_dir_pic_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(800, true, true, false))
            .build();

    /**
     * Source of edit mode and check state; setAdapter can also replace it.
     */
    NotificationDetailMessageAdapter adapter; // 消息适配器
    /**
     * Adapter position of the bound message, overwritten on each bind.
     */
    int position; // 位置
    
    private View contentView; // 内容 view
    private CheckBox messageCheckBox; // 消息多选 View
    private ImageView iconImageView; // 图标显示 View
    private ImageView dotImageView; // 是否显示点 View
    private TextView titleTextView; // 标题 View
    private TextView subTitleTextView; // 子标题 View
    private TextView timeTextView; // 时间显示 View

    /**
     * Created once per holder and attached in bindViews, so rebinding never adds more listeners.
     */
    private View.OnClickListener contentClickListener = new HolderDeleteClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new HolderCheckedChangeListener(this);

    // 设置适配器
    public void setAdapter(NotificationDetailMessageAdapter adapter) {
        this.adapter = adapter;
    }

    // 消息视图创建
    public NotificationDetailMessageViewHolder(View itemView, NotificationDetailMessageAdapter adapter) {
        super(itemView);
        bindViews(itemView);
        this.adapter = adapter;
    }

    // 消息视图创建
    public static NotificationDetailMessageViewHolder create(Context context, ViewGroup parent, NotificationDetailMessageAdapter adapter) {
        // Inflated with the parent for layout parameters but not attached to it, as RecyclerView
        // requires for item views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_massage, parent, false);
        return new NotificationDetailMessageViewHolder(view, adapter);
    }

    // 绑定各 view 到 view holder
    private void bindViews(View view) {
        contentView = ButterKnife.findById(view, R.id.contentView);
        messageCheckBox = ButterKnife.findById(view, R.id.messageCheckBox);
        iconImageView = ButterKnife.findById(view, R.id.iconImageView);
        dotImageView = ButterKnife.findById(view, R.id.dotImageView);
        titleTextView = ButterKnife.findById(view, R.id.titleTextView);
        subTitleTextView = ButterKnife.findById(view, R.id.subTitleTextView);
        timeTextView = ButterKnife.findById(view, R.id.timeTextView);

        contentView.setOnClickListener(contentClickListener);
        messageCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    /**
     * 绑定数据至消息列表项
     *
     * @param messageBean 消息数据
     * @param position    位置
     */
    public void bind(NotificationDetailResponse.DataBean messageBean, int position) {
        this.position = position;

        // setChecked calls the checked-change listener whenever the recycled box's state differs
        // from the stored check, so that listener also runs during binding.
        messageCheckBox.setChecked(adapter.isChecked(messageBean.getId()));
        // The box is shown only in edit mode, but its checked state is set either way.
        messageCheckBox.setVisibility(adapter.isEditMode() ? View.VISIBLE : View.GONE);
        // The dot shows for any read flag other than 1.
        dotImageView.setVisibility(messageBean.getRead_flag() == 1 ? View.GONE : View.VISIBLE);
        titleTextView.setText(messageBean.getProducer_nick_name());
        subTitleTextView.setText(messageBean.getNotice_content());
        // The creation time string is parsed in this pattern, in the device's default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH); // 创建时间的格式
        try {
            long nowTime = System.currentTimeMillis();
            long createTime = df.parse(messageBean.getCreate_time()).getTime();
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(nowTime);
            Calendar create = Calendar.getInstance();
            create.setTimeInMillis(createTime);
            // A message from today shows only its clock time. One from an earlier day of the
            // current calendar year shows month and day. Anything older shows year, month and day.
            if (DateUtils.isToday(createTime)) {
                timeTextView.setText(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date(createTime)));
            } else if (now.get(Calendar.YEAR) == create.get(Calendar.YEAR)) {
                timeTextView.setText(new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(new Date(createTime)));
            } else {
                timeTextView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(createTime)));
            }
        } catch (ParseException ex) {
            // A time string that does not match the pattern is shown unchanged.
            timeTextView.setText(messageBean.getCreate_time());
        }
        // Uses the shared displayOptions: memory and disk caching, RGB_565 bitmaps at two bytes
        // per pixel, and an 800 ms fade for network and disk loads but not for memory-cache hits.
        loadIcon(messageBean.getIcon_url(), iconImageView);
    }
    // 加载 Icon Bitmap 到 View
    private void loadIcon(String uri, ImageView imageView) {
        // Binds the view directly so that a newer bind replaces any earlier load for this view and
        // the default image is shown for empty or failed loads.
        ImageLoader.getInstance().displayImage(uri, imageView, displayOptions);
    }

    private class IconLoadingListener implements ImageLoadingListener {
        public ImageView imageView;

        public IconLoadingListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (!TextUtils.isEmpty(s)) {
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }
}
