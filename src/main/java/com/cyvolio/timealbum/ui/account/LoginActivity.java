/*
 * Drives the account login screen. Static starters pack what should happen after a successful
 * login into Intent extras, and onCreate reads them back. initViews builds the form, pre-fills
 * either the last account or the saved user with a placeholder password, and wires the listeners.
 * Submitting calls doLogin, which checks the input and then either resumes the saved session
 * through LoginHelper.autoLogin or sends the typed credentials through loginWithUserName, putting
 * the form into its loading state. Results come back through a LoginResultListener that is
 * registered with the shared LoginHelper for the activity's lifetime. onLoginSuccess then opens
 * the next screen, finishes, or stays.
 */
package com.cyvolio.timealbum.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.ButterKnife;

import com.cyvolio.common.member.act.XLAlipayParam;
import com.cyvolio.common.member.act.XLSinaParam;
import com.cyvolio.common.member.act.XLWxParam;
import com.cyvolio.common.member.act.XLXmParam;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.event.BaseEvent;
import com.cyvolio.timealbum.event.BooleanEvent;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import de.greenrobot.event.EventBus;

public class LoginActivity extends TABaseActivity implements OnClickListener {
	/**
	 * Extra keys written by the static starters and read in onCreate; a starter and onCreate must
	 * use the same key for a value to arrive.
	 */
	public static final String loginSuccProcessKey = "IntentDataLoginSuccProcess";
	public static final String nextActivityKey = "IntentDataNextActivity";
	public static final String canBackupKey = "IntentDataCanBackup";
	public static final String errorCodeKey = "IntentDataErrorCode";
	public static final String hideCancelKey = "IntentDataHideCancel";

	/**
	 * Values stored under loginSuccProcessKey, which onLoginSuccess branches on; a missing extra
	 * is read as processStay.
	 */
	public static final int processStay = 0;
	public static final int processFinish = 1;
	public static final int processNext = 2;

	final static String TAG = LoginActivity.class.getSimpleName();

	private Button leftButton;
	EditText userNameInput;
	EditText passwordInput;
	View verifyCodeLayout;
	Button clearUserNameButton;
	Button clearPasswordButton;
	AnimationDot loadingDots;
	private TextView loginButton;
	View loginOkLayout;
	/**
	 * Set by showError and showErrorText so that resetHints knows the bottom tip holds an error it
	 * may clear.
	 */
	private boolean tipActive;
	private TextView bottomTip;
	ImageView verifyCodeImage;
	Bitmap captchaBitmap;
	private EditText verifyCodeInput;
	private View registerButton;
	private TextView forgetPwdView;
	private TitleBarView titleBar;
	/**
	 * True only while the password box holds the placeholder for a stored session; doLogin then
	 * calls autoLogin instead of sending the placeholder as a password.
	 */
	private boolean usingSavedPassword;

	private LoginHelper loginHelper;
	private TextWatcher textWatcher = new TextWatchChangeListener();
	private LoginStateListener loginListener;
	private int loginProcess;
	private Class<?> nextActivity;
	private boolean canBackup = true;
	int errorCode;
	private boolean hideCancel;
	private TextView laterView;
	private final String passwordFindUrl = "http://password.vendor.example/password_find.html";

	/**
	 * forceLogin mirrors the argument of the last doLogin call that got past validation.
	 * forceLoginFlag is true from the saved-session pre-fill until the first edit of either box. A
	 * non-null verifyToken makes doLogin send the captcha text along with the login.
	 */
	boolean forceLogin;
	boolean forceLoginFlag;
	String verifyToken;

	/**
	 * 登录后，转向指定的界面
	 */
	public static void startWithNextActivity(final Activity context,
			final Class<?> nextActivity) {
		final Intent intent = new Intent();
		// With SINGLE_TOP, an existing LoginActivity at the top of the task is reused instead of a
		// second one being stacked; each starter sets it.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(context, LoginActivity.class);
		intent.putExtra(loginSuccProcessKey, processNext);
		// The class travels as a Serializable extra and onCreate casts it back.
		intent.putExtra(nextActivityKey, nextActivity);
		context.startActivity(intent);
	}

	/**
	 * 可选择登录成功后是否关闭本界面，并传入是否允许备份
	 */
	public static void startWithBackup(Activity mContext, boolean isBackup,
			boolean needFinish) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(mContext, LoginActivity.class);
		if (needFinish) {
			intent.putExtra(loginSuccProcessKey, processFinish);
		} else {
			intent.putExtra(loginSuccProcessKey, processStay);
		}

		intent.putExtra(canBackupKey, isBackup);
		mContext.startActivity(intent);
	}

	/**
	 * 可指定登录成功后的下一个界面、是否关闭本界面、是否允许备份及是否隐藏取消
	 */
	public static void startWithOptions(Activity mContext,
			Class<?> nextActivity, boolean isBackup, boolean needFinish,
			boolean hideCancel) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(mContext, LoginActivity.class);
		// The options are checked in order: a non-null nextActivity wins over needFinish. For
		// example, (SomeActivity, needFinish=true) yields processNext, and (null, false) yields
		// processStay.
		if (nextActivity != null) {
			intent.putExtra(loginSuccProcessKey, processNext);
			intent.putExtra(nextActivityKey, nextActivity);
		} else if (needFinish) {
			intent.putExtra(loginSuccProcessKey, processFinish);
		} else {
			intent.putExtra(loginSuccProcessKey, processStay);
		}

		intent.putExtra(canBackupKey, isBackup);
		intent.putExtra(hideCancelKey, hideCancel);
		mContext.startActivity(intent);
	}

	/**
	 * 登录成功后关闭本界面，返回原界面
	 */
	public static void startLoginOnly(Activity context) {
		final Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(context, LoginActivity.class);
		intent.putExtra(loginSuccProcessKey, processFinish); // 登陆成功完成即退出
		context.startActivity(intent);
	}

	/**
	 * 登录成功后返回原界面，并显示传入的错误码
	 */
	public static void startWithErrorCode(Activity mContext, int errorCode) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(mContext, LoginActivity.class);
		intent.putExtra(loginSuccProcessKey, processFinish); // 登陆成功完成即退出
		intent.putExtra(errorCodeKey, errorCode);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// Missing extras fall back to staying on screen, allowing backup, no error code (0) and a
		// visible cancel animation.
		loginProcess = intent.getIntExtra(loginSuccProcessKey, processStay);
		// nextActivity is read only for processNext; for other modes it stays null.
		if (processNext == loginProcess) {
			nextActivity = (Class<?>) intent
					.getSerializableExtra(nextActivityKey);
		}
		canBackup = intent.getBooleanExtra(canBackupKey, true);
		errorCode = intent.getIntExtra(errorCodeKey, 0);
		hideCancel = intent.getBooleanExtra(hideCancelKey, false);
		forceLogin = false;

		// The result listener is registered before the views exist. Its lifetime ends in
		// onDestroy, which removes it again.
		loginHelper = LoginHelper.getInstance();
		initLoginListener();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registration is tied to the resumed state, so BooleanEvents posted while this screen is
		// paused are not delivered here.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Removing the listener keeps the shared helper from reporting later login results to this
		// destroyed screen.
		loginHelper.removeLoginListener(loginListener);
		super.onDestroy();
		forceLogin = false;
	}

	@Override
	public void onBackPressed() {
		hideKeyboard();
		finish();
	}

	/**
	 * A successful BooleanEvent shows a progress dialog with the event's message; a failed one
	 * closes the dialog and leaves the screen.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event instanceof BooleanEvent) {
			if (((BooleanEvent) event).isSuccess()) {
				showDialog(((BooleanEvent) event).getMessage(), false);
			} else {
				hideDialog();
				finish();
			}
		}
	}
	@Override
	public void finish() {
		super.finish();
		// The slide-out exit animation pairs with the slide-in played in initViews; it is skipped
		// when the cancel option was hidden at launch.
		if (!hideCancel) {
			overridePendingTransition(R.anim.fade_in,
					R.anim.slide_out_to_bottom);
		}
	}

	/**
	 * 发送退出登陆广播，退出手机登录界面
	 */
	private void sendExitBroadcast() {
		Intent intent = new Intent();
		intent.setAction("exit_phone_login_activity");
		TimeAlbumApplication.getAppContext().sendBroadcast(intent);
	}

	@Override
	protected int getThemeColorRes() {
		return R.color.white;
	}

	/**
	 * Always returns 0. It must run after LoginHelper is assigned, because it reads the stored
	 * user info to choose how the form is pre-filled.
	 */
	private int initViews() {
		setContentView(R.layout.activity_login);

		titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
		titleBar.findViewById(R.id.title_bar).setBackgroundResource(
				R.color.white);
		titleBar.setUnderLineVisible(View.INVISIBLE);
		titleBar.getTitleText().setText("账号登录");
		titleBar.getTitleText().setTextColor(
				getResources().getColor(R.color.theme_black));

		leftButton = titleBar.getLeftButton();
		leftButton
				.setBackgroundResource(R.drawable.icon_titltbar_back_black_normal);
		userNameInput = (EditText) findViewById(R.id.textview_login_user_name);
		passwordInput = (EditText) findViewById(R.id.textview_login_user_pwd);
		clearUserNameButton = (Button) findViewById(R.id.clearBtn1);
		clearPasswordButton = (Button) findViewById(R.id.clearBtn2);
		loginButton = (TextView) findViewById(R.id.button_login_ok);
		loginOkLayout = findViewById(R.id.login_ok_layout);
		bottomTip = (TextView) findViewById(R.id.login_bottom_tip);
		registerButton = (TextView) findViewById(R.id.login_register_btn);
		forgetPwdView = (TextView) findViewById(R.id.login_forget_pwd);

		userNameInput.addTextChangedListener(new ClearButtonWatcher(
				clearUserNameButton));
		passwordInput.addTextChangedListener(new ClearButtonWatcher(
				clearPasswordButton));

		verifyCodeLayout = findViewById(R.id.login_verify_code);
		verifyCodeInput = (EditText) findViewById(R.id.textview_login_verify_code);
		verifyCodeImage = (ImageView) findViewById(R.id.login_verify_code_image);

		loadingDots = (AnimationDot) findViewById(R.id.login_animation_dot);
		
		laterView = (TextView)findViewById(R.id.tv_login_later);
		laterView.setOnClickListener(this);
		
		ButterKnife.findById(this,R.id.imageview_thirdlogin_weixin).setOnClickListener(this);
		ButterKnife.findById(this,R.id.imageview_thirdlogin_weibo).setOnClickListener(this);
		ButterKnife.findById(this,R.id.imageview_thirdlogin_xiaomi).setOnClickListener(this);
		ButterKnife.findById(this,R.id.imageview_thirdlogin_zhifubao).setOnClickListener(this);
		
		userNameInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);

		// With no stored user, only the last account name is restored and the password starts
		// empty. Otherwise the saved name plus a fixed placeholder password is shown, and a tap on
		// login resumes that session.
		if (LoginHelper.getInstance().getUserInfo().isEmpty()) {
			String savedAccount = LoginHelper.getInstance().getLastLoginAccount();
			userNameInput.setText(savedAccount);
			passwordInput.setText("");
			usingSavedPassword = false;
			forceLoginFlag = false;
		} else {
			userNameInput.setText(LoginHelper.getInstance().getUserInfo().getUserName());
			// 已保存登录信息时，密码框以占位符显示
			passwordInput.setText("*******");
			// These flags are set after the setText calls on purpose. The watchers added above run
			// during setText, and ClearButtonWatcher clears forceLoginFlag, so setting the flags
			// first would see them reset at once.
			usingSavedPassword = true;
			forceLoginFlag = true;
		}

		// A non-zero code from startWithErrorCode is shown once in the bottom tip with the code
		// appended. Focus goes to the password when a stored user name exists, otherwise to the
		// user name.
		if (errorCode != 0) {
			showErrorText(getApplication().getString(
					R.string.user_account_bad_net_hint)
					+ "(" + errorCode + ")");
			if (TextUtils.isEmpty(LoginHelper.getInstance().getUserInfo().getUserName())) {
				userNameInput.requestFocus();
			} else {
				passwordInput.requestFocus();
			}
			// Code 14 replaces the generic message with the re-enter-password message and empties
			// the password box.
			if (errorCode == 14) {
				passwordInput.setText("");
				showErrorText("登录信息失效，请重新输入密码登录");
			}
			// Cleared so that the code is shown only once per activity creation.
			errorCode = 0;
		}
		bindListeners();

		// The enter animation plays after setContentView, as the counterpart of the exit animation
		// in finish.
		overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.fade_out);

		return 0;
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				finish();
			}
		});

		clearUserNameButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				userNameInput.setText("");
			}
		});

		clearPasswordButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordInput.setText("");
			}
		});

		registerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login screen closes before the register screen opens, and nextActivity (null
				// unless started with processNext) is handed over so that screen can continue the
				// same flow.
				LoginActivity.this.finish();
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				intent.putExtra(RegisterActivity.nextActivityKey, nextActivity);
				startActivity(intent);
			}
		});

		forgetPwdView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openUrlInBrowser(passwordFindUrl);
			}
		});

		userNameInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// An empty box that gains focus gets 35dp of right padding, the same value
				// resetHints applies.
				if (hasFocus) {
					String str = userNameInput.getText().toString();
					if (str == null || str.length() <= 0) {
						v.setPadding(userNameInput.getPaddingLeft(),
								userNameInput.getPaddingTop(),
								DensityUtil.dip2px(LoginActivity.this, 35), 0);
					}
				}
			}
		});

		userNameInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = userNameInput.getText().toString();
				if (str == null || str.length() <= 0) {
					v.setPadding(userNameInput.getPaddingLeft(),
							userNameInput.getPaddingTop(),
							DensityUtil.dip2px(LoginActivity.this, 35), 0);
				}
			}
		});

		passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					String str = passwordInput.getText().toString();
					if (str == null || str.length() <= 0) {
						v.setPadding(userNameInput.getPaddingLeft(),
								userNameInput.getPaddingTop(),
								DensityUtil.dip2px(LoginActivity.this, 35), 0);
					}
				}
			}
		});

		userNameInput.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					passwordInput.requestFocus();
					return true;
				}
				return false;
			}

		});

		passwordInput.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Both GO and NEXT from the keyboard submit with forceLogin false. Only the login
				// button passes true.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					doLogin(false);
					return true;
				} else if (actionId == EditorInfo.IME_ACTION_NEXT) {
					doLogin(false);
					return true;
				}
				return false;
			}
		});

		passwordInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = passwordInput.getText().toString();
				if (str == null || str.length() <= 0) {
					v.setPadding(userNameInput.getPaddingLeft(),
							userNameInput.getPaddingTop(),
							DensityUtil.dip2px(LoginActivity.this, 35), 0);
				}
			}
		});

		loginOkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin(true);
			}
		});

		verifyCodeImage.setOnClickListener(new VerifyCodeImageClickListener(this));

		verifyCodeInput
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							doLogin(false);
							return true;
						}
						return false;
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// Each third-party icon maps to the numeric type that loginByThirdParty switches on; the
		// "later" view opens MainActivity and closes this screen.
		if (id == R.id.imageview_thirdlogin_weixin) {
			loginByThirdParty(1);
		} else if (id == R.id.imageview_thirdlogin_weibo) {
			loginByThirdParty(2);
		} else if (id == R.id.imageview_thirdlogin_xiaomi) {
			loginByThirdParty(3);
		} else if (id == R.id.imageview_thirdlogin_zhifubao) {
			loginByThirdParty(4);
		}else if(id == R.id.tv_login_later){
			if (hideCancel) {
				MainActivity.launchFromContext(LoginActivity.this);
				finish();
			}else{
				MainActivity.launchFromContext(LoginActivity.this);
				finish();
			}
		}
	}
	/**
	 * @param type 1：微信 ；2：新浪微博；3：小米；4：支付宝；
	 */
    private void loginByThirdParty(int type) {
    	// Types outside 1 to 4 do nothing.
    	switch (type) {
		case 1://微信	
			loginWeixin();
			break;
			
		case 2://新浪微博	
			loginWeibo();
			break;
				
		case 3://小米
			loginXiaomi();	
			break;
			
		case 4://支付宝	
			loginAlipay();
			break;
	
		default:
			break;
		}
	}

	private void loginWeixin(){
    	XLWxParam xlParam = new XLWxParam();
		xlParam.mWxAppId="YOUR_WEIXIN_APP_ID";
		// The login type value is looked up by key in LoginHelper.LOGIN_TYPE_DATA; the Weibo,
		// Xiaomi and Alipay variants below also show a progress dialog before calling the helper.
		LoginHelper.getInstance().loginWithWeixin(xlParam,LoginHelper.LOGIN_TYPE_DATA.get("weixin"));
		XLLog.d(TAG, "weixinLogin");
    }
	private void loginWeibo(){
		showDialog("微博登录中...", true);
    	XLSinaParam xlParam=new XLSinaParam();
    	xlParam.mSinaAppId="YOUR_WEIBO_APP_ID";
    	xlParam.mRedirectUrl="http://www.vendor.example";
    	LoginHelper.getInstance().loginWithWeibo(xlParam,LoginHelper.LOGIN_TYPE_DATA.get("weibo"));
    	XLLog.d(TAG, "weiboLogin");
    }
	private void loginXiaomi(){
		showDialog("小米登录中...", true);
		XLXmParam xlParam=new XLXmParam();
		xlParam.mLoginReqFrom = "xzb_miui";
		LoginHelper.getInstance().loginWithXiaomi(xlParam,LoginHelper.LOGIN_TYPE_DATA.get("xiaomi"));
		XLLog.d(TAG, "xiaomiLogin");
	}
	private void loginAlipay(){
		showDialog("支付宝登录中...", true);
		XLAlipayParam xlParam=new XLAlipayParam();
		xlParam.mTargetId="tag_alipay_login";
		LoginHelper.getInstance().loginWithAlipay(xlParam,LoginHelper.LOGIN_TYPE_DATA.get("zhifubao"));
		XLLog.d(TAG, "zhifubaoLogin");
	}
	/**
	 * Validates and submits the form. The checks run in order: network availability, then a
	 * non-empty trimmed user name, then a non-empty trimmed password. Only when all three pass
	 * does it hide the keyboard and start a login. The result of loginWithUserName arrives later
	 * through the registered LoginResultListener, so this method only switches the form into its
	 * loading state.
	 */
	private void doLogin(boolean checkEmpty) {
		resetHints();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showError(R.string.user_account_no_net_hint);
			hideKeyboard();
		} else {
			clearTip();
			String userName = userNameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			// A name made only of spaces trims to empty and is treated the same as an empty one.
			if (TextUtils.isEmpty(userName)) {
				showUserNameEmpty();
			} else {
				if (TextUtils.isEmpty(password)) {
					showPasswordEmpty();
				} else {
					hideKeyboard();
					// login by verify
					String verifyTokenStr = null;
					String verifyCodeStr = null;
					forceLogin = checkEmpty;
					// When an earlier response left a verify token, the token and the typed
					// captcha are sent together; otherwise both stay null.
					if (verifyToken != null) {
						verifyTokenStr = verifyToken;
						verifyCodeStr = verifyCodeInput.getText().toString()
								.trim();
					}
					// Any password other than the exact placeholder means the user typed a real
					// one, so saved-session mode is dropped before the branch below.
					if (!TextUtils.equals(password, "*******")) {
						usingSavedPassword = false;
					}
					if (usingSavedPassword) {
						// autoLogin reports false when the stored session cannot be used. The form
						// is then unlocked, the password is emptied and focused, and the
						// re-enter-password message is shown.
						if (!loginHelper.autoLogin(verifyTokenStr,
								verifyCodeStr, null)) {
							updateLoginState(false, false, false);
							showErrorText("登录信息失效，请重新输入密码登录");
							passwordInput.setText("");
							passwordInput.requestFocus();
						} else {
							updateLoginState(true, false, false);
						}
					} else {
						// The loading state is set right after the request is sent; success or
						// failure is applied later by the listener.
						loginHelper.loginWithUserName(userName, password,
								verifyTokenStr, verifyCodeStr);
						updateLoginState(true, false, false);
					}
				}
			}
		}
	}

	private void showKeyboard(View editText) {
		InputMethodManager m = (InputMethodManager) this
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userNameInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
	}

	private void initLoginListener() {
		loginListener = new LoginResultListener(this);
		loginHelper.addLoginListener(loginListener);
	}

	/**
	 * Three states. loading locks both boxes, hides the clear buttons and starts the dots. A
	 * non-loading failure unlocks the form with 40dp right padding and labels the button retry
	 * when firstLogin is true, otherwise login. Success only changes the button label and leaves
	 * the boxes locked.
	 */
	void updateLoginState(boolean loading, boolean success,
			boolean firstLogin) {
		if (loading) {
			clearPasswordButton.setVisibility(View.INVISIBLE);
			clearUserNameButton.setVisibility(View.INVISIBLE);
			loginOkLayout.setClickable(false);
			loginButton.setText(R.string.logining);
			loadingDots.start();

			userNameInput.setTextColor(Color.GRAY);
			userNameInput.setFocusable(false);
			userNameInput.setEnabled(false);
			passwordInput.setTextColor(Color.GRAY);
			passwordInput.setFocusable(false);
			passwordInput.setEnabled(false);
		} else if (!success) {
			loginOkLayout.setClickable(true);
			int state;
			if (firstLogin) {
				state = R.string.retry;
			} else {
				state = R.string.login;
			}
			loginButton.setText(state);

			userNameInput.setTextColor(Color.BLACK);
			userNameInput.setEnabled(true);
			userNameInput.setFocusableInTouchMode(true);
			userNameInput.setPadding(userNameInput.getPaddingLeft(),
					userNameInput.getPaddingTop(),
					DensityUtil.dip2px(this, 40.0F), 0);
			passwordInput.setTextColor(Color.BLACK);
			passwordInput.setEnabled(true);
			passwordInput.setFocusableInTouchMode(true);
			passwordInput.setPadding(passwordInput.getPaddingLeft(),
					passwordInput.getPaddingTop(),
					DensityUtil.dip2px(this, 40.0F), 0);
		} else {
			loginButton.setText(R.string.login_success);
		}
	}

	private void openUrlInBrowser(String url) {
		Intent localIntent = new Intent();
		localIntent.setAction("android.intent.action.VIEW");
		localIntent.setData(Uri.parse(url));
		startActivity(localIntent);
	}

	private void clearTip() {
		bottomTip.setText("");
		bottomTip
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	final void resetHints() {
		// Restores the grey default hints and 35dp right padding on both boxes. Runs at the start
		// of each doLogin and after every text edit.
		userNameInput.setHintTextColor(Color.parseColor("#888888"));
		userNameInput.setHint(R.string.user_account_edit_hint);
		userNameInput.setPadding(userNameInput.getPaddingLeft(),
				userNameInput.getPaddingTop(),
				DensityUtil.dip2px(this, 35.0F), 0);
		passwordInput.setHintTextColor(Color.parseColor("#888888"));
		passwordInput.setHint("密码");
		passwordInput.setPadding(passwordInput.getPaddingLeft(),
				passwordInput.getPaddingTop(),
				DensityUtil.dip2px(this, 35.0F), 0);
		// An error tip is cleared only once the network is back. For example, after the no-network
		// error, later edits keep the message until connectivity returns.
		if (tipActive && NetworkUtil.isNetworkAvailable(this)) {
			tipActive = false;
			clearTip();
		}
	}

	private void showUserNameEmpty() {
		// Clearing the text lets the red hint show even when the box held only spaces.
		userNameInput.setText("");
		userNameInput.setHintTextColor(Color.parseColor("#e36767"));
		userNameInput.setHint(R.string.user_account_name_empty_hint);
		userNameInput.requestFocus();
	}

	private void showPasswordEmpty() {
		passwordInput.setText("");
		passwordInput.setHintTextColor(Color.parseColor("#e36767"));
		passwordInput.setHint(R.string.user_account_pwd_empty_hint);
		passwordInput.requestFocus();
	}

	final void showError(int messageId) {
		// Both error setters mark the tip as active so that resetHints can remove it later.
		tipActive = true;
		bottomTip.setText(messageId);
		bottomTip.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.accelerate_fail_icon, 0, 0, 0);
	}

	void showErrorText(final CharSequence message) {
		tipActive = true;

		bottomTip.setText(message);
		bottomTip.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.accelerate_fail_icon, 0, 0, 0);
	}

	/**
	 * 登录成功后，按启动方式转向下一个界面、关闭本界面或留在本界面。
	 */
	final void onLoginSuccess() {
       
		// processNext without a class falls through to the final branch. For example,
		// startWithNextActivity(this, null) leaves the user on this screen after login.
		if (processNext == loginProcess && null != nextActivity) {
			hideKeyboard();
			startActivity(new Intent(LoginActivity.this, nextActivity));
			finish();
		} else if (processFinish == loginProcess) {
			hideKeyboard();
			finish();
		} else {
			hideKeyboard();
		}

		// The exit broadcast is sent in every branch, including when this screen stays open.
		sendExitBroadcast();
	}

	/**
	 * Shows the given clear button while its box has text and hides it when the box is empty; any
	 * edit also ends the saved-session pre-fill state.
	 */
	private class ClearButtonWatcher implements TextWatcher {
		Button button;

		ClearButtonWatcher(Button button) {
			this.button = button;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Typing in the password box hides the user-name clear button.
			if (button == clearPasswordButton) {
				clearUserNameButton.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit to either box clears forceLoginFlag, after TextWatchChangeListener has
			// already seen it in onTextChanged.
			forceLoginFlag = false;
			if (s.length() > 0) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.INVISIBLE);
			}
			resetHints();
		}
	}

	/**
	 * Acts only while forceLoginFlag is set. If the user name still equals the saved one and the
	 * password does not, saved-session mode is dropped and the password keeps only what this edit
	 * typed into it (an edit of the user name empties it).
	 */
	private class TextWatchChangeListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (forceLoginFlag) {
				if (textTrimEqual(userNameInput)
						&& !textTrimEqual(passwordInput)) {
					// The flag is cleared before setText, because setText calls this listener
					// again; with the flag already false, that nested call does nothing.
					forceLoginFlag = false;
					// Only the characters inserted by this edit are kept. For example, typing "a"
					// after the seven-character placeholder gives start 7 and count 1, so the box
					// becomes "a".
					passwordInput.setText(s == passwordInput.getText() ? s.subSequence(start, start + count).toString() : "");
					passwordInput.setSelection(passwordInput.length());
					usingSavedPassword = false;
				}
			}
		}
	}

	/**
	 * Compares the box's exact text, without trimming, to the stored user name. A null box, or
	 * text that differs in any character or space, gives false.
	 */
	private boolean textTrimEqual(EditText edit) {
		if (edit != null) {
			String text = edit.getText().toString();
			if (text != null && text.equals(loginHelper.getUserInfo().getUserName())) {
				return true;
			}
		}
		return false;
	}
}
