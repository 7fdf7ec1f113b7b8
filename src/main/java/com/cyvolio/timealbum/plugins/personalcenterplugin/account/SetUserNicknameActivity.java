/*
 * Edits the user's nickname. It loads the current name into the input, and NicknameTextWatcher
 * toggles the save and clear buttons as the text changes. On save it checks the length and sends
 * the name to the account service, whose reply goes to NicknameUpdateCallback.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.common.member.XLUserUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.tools.ToastUtil;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import org.json.JSONObject;

public class SetUserNicknameActivity extends TABaseActivity implements View.OnClickListener {

	private final static int MAX_NICKNAME_LENGTH = 10;

	private EditText nicknameInput;
	/**
	 * Package-visible so NicknameTextWatcher can read and set these.
	 */
	ImageView clearButton;
	TextView saveButton;

	/**
	 * Name shown on open, from getNickOrId; the watcher keeps save disabled while the input equals
	 * it.
	 */
	String originalNickname;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SetUserNicknameActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_user_nickname);
		initViews();
		loadNickname();
	}

	private void initViews() {
		nicknameInput = (EditText) findViewById(R.id.et_set_nickname);
		clearButton = (ImageView) findViewById(R.id.iv_clear_nickname_text);
		saveButton = (TextView) findViewById(R.id.btn_save);
		findViewById(R.id.btn_back).setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Save starts disabled and is enabled only by the watcher.
		saveButton.setEnabled(false);
		clearButton.setOnClickListener(this);
		nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
	}

	private void loadNickname() {
		originalNickname = LoginHelper.getInstance().getUserInfo().getNickOrId();
		if (!TextUtils.isEmpty(originalNickname)) {
			// setText fires the watcher, which leaves save disabled because the text equals the
			// original; the cursor then moves to the end.
			nicknameInput.setText(originalNickname);
			nicknameInput.setSelection(originalNickname.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 关闭
			finish();
			break;
		case R.id.iv_clear_nickname_text:
			// Clearing fires the watcher, which disables save and hides this button.
			nicknameInput.setText("");
			break;
		case R.id.btn_save:
			String newNickName = nicknameInput.getText().toString();
			// Length is checked again on save, with a toast explaining the rejection.
			if (isNicknameLengthValid(newNickName)) {
				JSONObject userJsonObj = new JSONObject();
				try {
					userJsonObj.put("nickname", newNickName);
					showDialog("正在设置昵称", false);
					// newNickName is also passed as the last argument; NicknameUpdateCallback
					// casts aData back to the nickname.
					XLUserUtil.getInstance().userSetInfo(
							userJsonObj, null, null,
							new NicknameUpdateCallback(this), newNickName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * Rejects an empty name or one over ten characters; length counts Java chars, so a character
	 * outside the BMP counts as two.
	 */
	private boolean isNicknameLengthValid(String newNickName) {
		if (TextUtils.isEmpty(newNickName)) {
			ToastUtil.getInstance().show("昵称不能为空");
			return false;
		}

		if (newNickName.length() > MAX_NICKNAME_LENGTH) {
			ToastUtil.getInstance().show("昵称不能多于" + MAX_NICKNAME_LENGTH + "个字");
			return false;
		}
		return true;
	}

	private boolean isPrintableString(String aString) {
		char[] chars = aString.toCharArray();
		for (char c : chars) {
			if (!isPrintableChar(c)) {
				return false;
			}
		}
		return true;
	}

	private boolean isPrintableChar(char aChar) {
		return aChar > 32;
	}
}
