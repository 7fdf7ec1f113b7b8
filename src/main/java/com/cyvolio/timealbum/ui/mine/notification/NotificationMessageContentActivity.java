/*
 * Shows the full text of one notification under a black title bar. start puts the text into the
 * intent under KEY_MESSAGE_CONTENT. onCreate inflates the layout, and initViews reads that extra
 * into the content view. The title bar's left button gets a listener that is built with this
 * activity.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.view.TitleBarView;

/**
 * 通知消息详细内容Activity
 */
public class NotificationMessageContentActivity extends TABaseActivity {

	public static final String KEY_MESSAGE_CONTENT = "KEY_MESSAGE_CONTENT";

	private TitleBarView titleBar;
	private TextView contentText;
	/**
	 * Created during field initialisation, before onCreate, and handed this activity.
	 */
	private View.OnClickListener backListener = new ContentActivityFinishListener(
			this);

	public static void start(Context context, String stringExtra) {
		Intent pushAction = new Intent(context,
				NotificationMessageContentActivity.class);
		pushAction.putExtra(KEY_MESSAGE_CONTENT, stringExtra);
		context.startActivity(pushAction);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_message_content);
		initViews();
	}

	private void initViews() {
		titleBar = ButterKnife.findById(this, R.id.title_bar_view);
		// The inner title_bar view inside the custom title view takes the black background, not
		// the outer view.
		ButterKnife.findById(titleBar, R.id.title_bar).setBackgroundResource(
				R.color.theme_black);

		titleBar.getTitleText().setTextColor(
				getResources().getColor(R.color.white));
		titleBar.getTitleText().setVisibility(View.VISIBLE);
		titleBar.getTitleText().setText(R.string.mine_notification_title);

		titleBar.getLeftButton().setVisibility(View.VISIBLE);
		titleBar.getLeftButton().setBackgroundResource(
				R.drawable.icon_titltbar_back_white_normal);
		titleBar.getLeftButton().setOnClickListener(backListener);

		contentText = ButterKnife.findById(this,
				R.id.message_content_text_view);
		// A missing extra gives null, and the text view then shows nothing.
		contentText.setText(getIntent().getStringExtra(KEY_MESSAGE_CONTENT));
	}
}
