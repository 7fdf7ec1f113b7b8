/*
 * Binds one notification into a list row: the check box, the unread dot, the title and subtitle, a
 * compact time and the icon. The check box's visibility and state come from the adapter's edit
 * mode and selection. Taps and check-box changes return to the adapter through ToggleClickListener
 * and CheckedChangeListener. Both listeners read position, which bind updates on every call.
 */
package com.cyvolio.timealbum.ui.mine.notification;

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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse.DataBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * ListView 正常的ViewItem的ViewHolder 用来显示消息标题和摘要、未读消息的标记和被选择的标记等
 */
class NotificationMessageViewHolder extends NotificationViewHolder {

	private static final String TAG = NotificationMessageViewHolder.class
			.getSimpleName();

	// 图标的显示选项，各种状态下均使用默认图
	public static DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.query_dir_pic_default)
			.showImageForEmptyUri(R.drawable.query_dir_pic_default)
			.showImageOnFail(R.drawable.query_dir_pic_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			// 设置图片的解码类型
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(800, true, true, false))
			// 构建完成
			.build();

	private View contentView;
	private CheckBox checkBox;
	private ImageView iconImageView;
	private ImageView dotImageView;
	private TextView titleTextView;
	private TextView subTitleTextView;
	private TextView timeTextView;
	/**
	 * Read by both listeners when an event fires. bind keeps position current as rows are
	 * recycled.
	 */
	NotificationMessageAdapter adapter;
	int position;
	private View.OnClickListener itemClickListener = new ToggleClickListener(
			this);
	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(
			this);

	public NotificationMessageViewHolder(View itemView,
			NotificationMessageAdapter adapter) {
		super(itemView);
		bindViews(itemView);
		this.adapter = adapter;
	}

	public void setAdapter(NotificationMessageAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 创建该item的ViewHolder
	 */
	public static NotificationMessageViewHolder create(Context context,
			ViewGroup container, NotificationMessageAdapter adapter) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_notification_massage, container, false);
		return new NotificationMessageViewHolder(view, adapter);
	}

	private void bindViews(View itemView) {
		contentView = ButterKnife.findById(itemView, R.id.contentView);
		checkBox = ButterKnife.findById(itemView, R.id.messageCheckBox);
		iconImageView = ButterKnife.findById(itemView, R.id.iconImageView);
		dotImageView = ButterKnife.findById(itemView, R.id.dotImageView);
		titleTextView = ButterKnife.findById(itemView, R.id.titleTextView);
		subTitleTextView = ButterKnife.findById(itemView, R.id.subTitleTextView);
		timeTextView = ButterKnife.findById(itemView, R.id.timeTextView);

		// Attached once per holder, not per bind, so recycling a row keeps the same listeners.
		contentView.setOnClickListener(itemClickListener);
		checkBox.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * 显示item的状态和内容
	 * 
	 * @param message
	 *            显示item对应的数据
	 * @param position
	 *            item在整个ListView的哪个位置
	 */
	public void bind(DataBean message, int position) {
		// position must be set before setChecked below. A recycled box that changes state fires
		// CheckedChangeListener, which calls setSelected with this position and the value just
		// read.
		this.position = position;

		checkBox.setChecked(adapter.isSelected(message.getId()));
		checkBox.setVisibility(adapter.isEditMode() ? View.VISIBLE
				: View.GONE);
		boolean isRead = false;
		// A system notice (flag 1) is read when its id is in the stored set. Any other message is
		// read when its count is 0 or its group type is stored as read. Example: count 3 with
		// group type 1 stored as read hides the dot.
		if(message.getSys_notice_flag() == 1){
			isRead = adapter.isSystemNoticeRead(message.getId());
		}else{
			isRead = message.getNot_read_count() == 0 || adapter.isGroupTypeRead(message.getNotice_group_type());
		}
		dotImageView.setVisibility(isRead ? View.GONE : View.VISIBLE);

		titleTextView.setText(message.getNotice_type_name());
		if(message.getSys_notice_flag() == 1){
			subTitleTextView.setText(message.getNotice_content());
		}else{
			// Group types 0, 1 and 2 each set the subtitle; other group types set none here.
			switch (message.getNotice_group_type()){
				case 0:
					// Type 0 puts the producer's nickname before the content, with a full-width
					// colon between them.
					subTitleTextView.setText(message.getProducer_nick_name()+"："+message.getNotice_content());
					break;
				case 1:
					subTitleTextView.setText(message.getNotice_content());
					break;
				case 2:
					subTitleTextView.setText(subTitleTextView.getContext().getString(R.string.mine_notification_drifting_bottle_reply,message.getProducer_nick_name(),message.getNotice_content()));
					break;
			}
		}
		// The parser uses the device's default time zone; Locale.ENGLISH keeps the digits ASCII.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		long currentTime = System.currentTimeMillis();


		try {
			long time = format.parse(message.getCreate_time()).getTime();
			Calendar currentDate = Calendar.getInstance();
			currentDate.setTimeInMillis(currentTime);
			Calendar timeDate = Calendar.getInstance();
			timeDate.setTimeInMillis(time);
			// A time from today shows as HH:mm:ss, an earlier day this year as MM-dd, and an
			// earlier year as yyyy-MM-dd.
			if (DateUtils.isToday(time)) {
				timeTextView.setText(new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH).format(new Date(time)));
			} else if(currentDate.get(Calendar.YEAR) == timeDate.get(Calendar.YEAR)){
				timeTextView.setText(new SimpleDateFormat("MM-dd",Locale.ENGLISH).format(new Date(time)));
			}else{
				timeTextView.setText(new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH).format(new Date(time)));
			}


		} catch (ParseException e) {
			// Text that does not match the pattern is shown exactly as received.
			timeTextView.setText(message.getCreate_time());
		}

		loadIcon(message.getIcon_url(), iconImageView);
	}

	/**
	 * Puts the loaded bitmap into its stored image view when the URI is non-empty. The other
	 * callbacks do nothing.
	 */
	private class BitmapLoadListener implements ImageLoadingListener {

		public ImageView imageView;

		public BitmapLoadListener(ImageView imageView){
			this.imageView = imageView;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
					  FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (!TextUtils.isEmpty(imageUri)) {
				imageView.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	}

	private void loadIcon(String url, ImageView imageView) {
		// The loader displays into the view with DISPLAY_OPTIONS, so the default images apply and a
		// reused view only shows its latest request.
		ImageLoader.getInstance().displayImage(url, imageView, DISPLAY_OPTIONS);
	}

}
