/*
 * Shows the signed-in user's avatar, nickname and display name, and opens the avatar or nickname
 * editor on tap. It registers on the event bus in onCreate and unregisters in onDestroy. While
 * registered, each AccountChangedEvent of either type re-reads the user info and redraws all three
 * fields. The editors post those events, so returning from an edit shows the new values.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.XZBUserInfo;

public class ShowUserInfoActivity extends TABaseActivity implements View.OnClickListener {

	private ImageView avatarView;
	private TextView nicknameView;
	private TextView phoneView;

	/**
	 * This initializer runs when the activity is constructed, before onCreate, and reads the
	 * dimension through the application instance.
	 */
	private final int avatarCornerRadius = TimeAlbumApplication.getInstance().getResources()
			.getDimensionPixelOffset(R.dimen.mine_x9_avatar_corner_radius);
	/**
	 * Same placeholders and memory-only caching as the avatar editor, but with a radius taken from
	 * a dimension resource.
	 */
	public final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.mine_icon_avatar_default_normal)
			.showImageForEmptyUri(R.drawable.mine_icon_avatar_default_normal)
			.showImageOnFail(R.drawable.mine_icon_avatar_default_normal)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(avatarCornerRadius, 0))
			.build();

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ShowUserInfoActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initViews();
		refreshUserInfo();
		EventBusHelper.register(this);
	}

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		phoneView = (TextView) findViewById(R.id.tv_phonenum);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.ll_user_avatar).setOnClickListener(this);
		findViewById(R.id.ll_user_nickname).setOnClickListener(this);
		findViewById(R.id.ll_user_phone).setOnClickListener(this);
	}

	private void refreshUserInfo() {
		XZBUserInfo userInfo = LoginHelper.getInstance().getUserInfo();
		String avatarUrl = userInfo.getImgUrl();
		XLLog.d(TAG, "avatar imgUrl" + avatarUrl);
		// An empty URL shows the login default drawable rather than going through the image
		// loader.
		if (TextUtils.isEmpty(avatarUrl)) {
			avatarView.setImageResource(R.drawable.mine_icon_login_default_normal);
		} else {
			ImageLoaderUtil.displayImage(avatarUrl, avatarView, avatarOptions);
		}

		// An empty nickname-or-id shows a not-set label instead.
		if (TextUtils.isEmpty(userInfo.getNickOrId())) {
			nicknameView.setText("未设置");
		} else {
			nicknameView.setText(userInfo.getNickOrId());
		}
		// The phone row is filled from getDisplayName.
		phoneView.setText(userInfo.getDisplayName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the registration in onCreate, so the bus stops delivering to a
		// destroyed activity.
		EventBusHelper.unregister(this);
	}
	
	/**
	 * The event bus finds this handler by its name and parameter type and calls it on the main
	 * thread; renaming it or changing the parameter stops the refresh.
	 */
	public void onEventMainThread(AccountChangedEvent event) {
		refreshUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 关闭
			finish();
			break;
		case R.id.ll_user_avatar:
			SetUserAvatarActivity.start(this);
			break;
		case R.id.ll_user_nickname:
			SetUserNicknameActivity.start(this);
			break;
		}
	}
}
