/*
 * Runs a phone-number sign-in screen: the user types an 11-digit number, asks for an SMS or
 * picture verification code, and submits it through the LoginHelper singleton, while a local
 * device search runs in the background. Server replies arrive as event-bus events on the
 * onEventMainThread overloads, which switch the verify mode, start a countdown on the handler, or
 * pass a session token on to loginWithSessionId. The launch helpers put an after-login action into
 * the intent, and when a device-list query returns, navigateAfterDeviceCheck uses it to open a
 * given activity, close this screen, or stay. onCreate registers the event bus, a login listener
 * and an exit broadcast receiver, and onDestroy releases each of them.
 */
package com.cyvolio.timealbum.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.common.member.act.XLAlipayParam;
import com.cyvolio.common.member.act.XLSinaParam;
import com.cyvolio.common.member.act.XLWxParam;
import com.cyvolio.common.member.act.XLXmParam;
import com.cyvolio.common.register.XLRegisterUtil;
import com.cyvolio.library.utils.NetworkUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.QueryDeviceResultEvent;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.localdevicesearch.LocalSearchController;
import com.cyvolio.timealbum.ui.localdevicesearch.LocalSearchDeviceModule;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.List;

public class PhoneLoginActivity extends TABaseActivity implements View.OnClickListener {
    /**
     * Only MODE_NONE is used by name; updateVerifyMode and the click paths compare verifyMode with
     * the literals 0 and 1 directly.
     */
    private static final int MODE_NONE = 0, MODE_SINGLE = 1;
    private static final int LOGIN_CODE_LENGTH = 4; //登录验证码长度
    private static final int REGISTER_CODE_LENGTH = 6; //注册验证码长度
    /**
     * Starts at 6 to match the initial verifyMode of 0, so the login area needs six code
     * characters before any server reply; updateVerifyMode later switches it between 6 and 4.
     */
    int verifyCodeLength = 6; // 兼容快速登录和手机号注册两种验证码的位数设置
    boolean isLocalSearchReady = true;
    private LocalSearchController localDeviceSearchModule;
    public static final String EXIT_ACTION = "exit_phone_login_activity";
    /**
     * This initial value is always replaced in readIntentExtras, which falls back to ACTION_STAY
     * when the intent carries no action.
     */
    private int loginMode = ACTION_DEFAULT; // 指定登录成功后要做的事情。
    private Class<?> nextActivityClass = null;
    private boolean noDeviceFound = true; // 设备列表是否为空
    /**
     * verifyKey comes from a picture-code reply, verifyCode is the trimmed text captured in
     * doPhoneLogin, and verifyType comes from VerifyCodeEvent.extra; all three are passed back
     * together to sendPhoneCode.
     */
    private String verifyKey = "";
    private String verifyCode = "";
    private String verifyType = "";
    /**
     * Set true after a successful SMS send; while true, updateInputState keeps the get-code button
     * disabled even for a valid number.
     */
    boolean verifyCodeSent = false;
    private String phoneNum = "";
    /**
     * Mode 0 sends codes with sendPhoneCode; any other value asks XLRegisterUtil for a code of
     * verifyType instead.
     */
    private int verifyMode = MODE_NONE;
    private TextView tipText;
    Handler handler;
    private LoginStateListener loginStateListener;

    EditText phoneNumEdit;
    private EditText verifyCodeEdit;
    private Button clearPhoneButton;
    Button clearVerifyButton;
    private TextView loginButtonText;  // loginLayout上的TextView
    private ImageView verifyImage;
    View loginLayout;
    TextView getVerifyCodeButton;
    /**
     * startLocalSearch does nothing once searchStarted is true; isRequestDeviceDone is set by the
     * device-list query event.
     */
    boolean searchStarted, isLocalSearchDone, isRequestDeviceDone;

    private AnimationDot loginAnimationDot;
    private TitleBarView titleBar;
    private Button leftButton, rightButton;

    /**
     * Intent extra keys shared by the launch helpers and readIntentExtras.
     */
    private static String EXTRA_ACTION_AFTER_LOGIN = "INTENT_PARAM_ACTION_AFTER_LOGIN_SUCCESS";
    private static String EXTRA_NEXT_ACTIVITY_CLASS = "INTENT_PARAM_NEXTACTIVITY_CLASS";
    private static String EXTRA_PHONE_NUM = "PHONE_NUM_FROM_AUTH_FILE"; // 授权文件中的手机号

    /**
     * After-login actions, read only in navigateAfterDeviceCheck once a device-list query result
     * arrives.
     */
    private static int ACTION_DEFAULT = 0; // 登陆成功后，回退到上层界面
    private static int ACTION_START_ACTIVITY = 1; // 登陆成功后，启动指定的Activity
    private static int ACTION_STAY = 2; // 登陆成功后，一直停留在登陆界面。

    public static void launch(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        // With single-top, an instance already on top is reused rather than stacked; this class
        // does not override onNewIntent, so a reused instance keeps the extras it was first
        // started with.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ACTION_AFTER_LOGIN, ACTION_DEFAULT);
        context.startActivity(intent);
    }

    /**
     * Uses the same single-top flag as launch; only the after-login action differs, and
     * ACTION_STAY keeps the screen open after login.
     */
    public static void launchNewTask(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ACTION_AFTER_LOGIN, ACTION_STAY);
        context.startActivity(intent);
    }

    /**
     * 启动带初始化手机号的登陆界面。
     *
     * @param context
     * @param phoneNum
     */
    public static void launchWithPhoneNum(Context context, String phoneNum) {
        // No single-top flag here, so the call creates a fresh instance whose onCreate reads the
        // handed-over number.
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        intent.putExtra(EXTRA_ACTION_AFTER_LOGIN, ACTION_DEFAULT);
        context.startActivity(intent);
    }

    // 优先启动目标Activity，再关闭自己(登录界面)
    public static void launchThenOpen(Context context, Class<?> activity) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ACTION_AFTER_LOGIN, ACTION_START_ACTIVITY);
        // A Class object is Serializable, so it fits in the extras; readIntentExtras casts it
        // back.
        intent.putExtra(EXTRA_NEXT_ACTIVITY_CLASS, activity);
        context.startActivity(intent);
    }

    static final String TAG = PhoneLoginActivity.class.getSimpleName();

    @Override
    protected int getThemeColorRes() {
        return R.color.white;
    }

    // 手机快速登录与注册切换
    private void updateVerifyMode(int type) {
        // Type 0 requires six code characters and labels the button for registration; any other
        // value requires four.
        verifyMode = type; //0:注册 1:登录
        if (type == 0) {
            verifyCodeLength = REGISTER_CODE_LENGTH;
            loginButtonText.setText("验证注册");
        } else {
            verifyCodeLength = LOGIN_CODE_LENGTH;
            loginButtonText.setText("验证");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Must run before initViews, which fills the number box from phoneNum and sets up the
        // button state.
        readIntentExtras();
        initViews();
        EventBusHelper.register(this);
        // Created before any event can arrive; a successful SessionEvent sends it the countdown
        // message.
        handler = new CodeCountdownHandler(this);
        initLoginHelper();
        // The controller must exist before startLocalSearch, which skips startSearch while it is
        // null.
        initLocalDeviceSearch();
        startLocalSearch();
        IntentFilter intentFilter = new IntentFilter(EXIT_ACTION);
        // Registered on the application context; onDestroy unregisters on that same context, since
        // unregistering an unregistered receiver throws IllegalArgumentException.
        TimeAlbumApplication.getAppContext().registerReceiver(exitReceiver, intentFilter);
    }

    private void initLoginHelper() {
        // Kept in a field so onDestroy can remove this exact listener instance from the singleton.
        loginStateListener = new PhoneLoginCallback(this);
        LoginHelper.getInstance().addLoginListener(loginStateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        loginMode = intent.getIntExtra(EXTRA_ACTION_AFTER_LOGIN, ACTION_STAY);
        if (intent.getSerializableExtra(EXTRA_NEXT_ACTIVITY_CLASS) != null) {
            // Only read when present, so nextActivityClass stays null otherwise, and
            // navigateAfterDeviceCheck then does not start anything.
            nextActivityClass = (Class<?>) intent.getSerializableExtra(EXTRA_NEXT_ACTIVITY_CLASS);
        }
        // A handed-over number fills the edit box in initViews, ahead of the stored login number.
        phoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 根据输入的手机号刷新按钮状态
    void updateInputState(String mVerifyCode) {
        // The argument is the trimmed phone-number text, not a code; the clear button shows for
        // any non-empty text.
        clearPhoneButton.setVisibility(mVerifyCode.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        // At 11 or more characters the get-code button follows verifyCodeSent, and the login area
        // also needs at least verifyCodeLength code characters; for example, 11 digits with a
        // 3-character code in mode 1 (length 4) leaves login disabled.
        if (mVerifyCode.length() >= 11) {
            // 短信重发用
            if (verifyCodeSent) {
                getVerifyCodeButton.setEnabled(false);
            } else {
                getVerifyCodeButton.setEnabled(true);
            }
            // 登陆按钮用
            if (verifyCodeEdit.getText().toString().trim().length() >= verifyCodeLength) {
                loginLayout.setEnabled(true);
            } else {
                loginLayout.setEnabled(false);
            }
        } else {
            getVerifyCodeButton.setEnabled(false);
            loginLayout.setEnabled(false);
        }
    }

    private void initViews() {
        // // 初始化标题栏
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        // The left button is hidden and the right button becomes a 17 dp close icon handled by the
        // right_btn case in onClick.
        View tileBar = titleBar.findViewById(R.id.title_bar);
        tileBar.setBackgroundResource(R.color.white);
        titleBar.setUnderLineVisible(View.INVISIBLE);
        titleBar.getTitleText().setText("手机号注册登录");
        titleBar.getTitleText().setTextColor(getResources().getColor(R.color.theme_black));
        leftButton = titleBar.getLeftButton();
        leftButton.setVisibility(View.GONE);
        rightButton = titleBar.getRightButton();
        rightButton.setWidth(DensityUtil.dip2px(this, 17.0F));
        rightButton.setHeight(DensityUtil.dip2px(this, 17.0F));
        rightButton.setBackgroundResource(R.drawable.title_right_cancel);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);

        // 初始化ui
        loginButtonText = (TextView) findViewById(R.id.tv_login);
        loginLayout = findViewById(R.id.login_layout);
        loginLayout.setOnClickListener(this);
        // Stays disabled until updateInputState sees a full number and a long enough code.
        loginLayout.setEnabled(false);

        loginAnimationDot = (AnimationDot) findViewById(R.id.login_animation_dot);
        clearPhoneButton = (Button) findViewById(R.id.clearPhoneNum);
        clearPhoneButton.setOnClickListener(this);
        clearVerifyButton = (Button) findViewById(R.id.clearVerifyCode);
        clearVerifyButton.setOnClickListener(this);
        verifyImage = (ImageView) findViewById(R.id.login_verify_image);
        verifyImage.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.login_bottom_tip);

        findViewById(R.id.account_login).setOnClickListener(this);
        findViewById(R.id.no_login).setOnClickListener(this);
        getVerifyCodeButton = (TextView) findViewById(R.id.btn_vertifycode);
        getVerifyCodeButton.setOnClickListener(this);

        phoneNumEdit = (EditText) findViewById(R.id.et_phoneNumber);
        verifyCodeEdit = (EditText) findViewById(R.id.et_vertifyCode);
        //绑定手机号初始值
        phoneNumEdit.setText(TextUtils.isEmpty(phoneNum) ? TimeAlbumConfig.getLoginPhoneNumber() : phoneNum);
        // Runs before the watchers are attached, so the state for the prefilled number is computed
        // once here.
        updateInputState(phoneNumEdit.getText().toString().trim());

        phoneNumEdit.addTextChangedListener(new PhoneNumWatcher(this));
        verifyCodeEdit.addTextChangedListener(new PhoneInputWatcher(this));
        //延迟显示键盘
        phoneNumEdit.postDelayed(new ShowKeyboardRunnable(this), 200);
        // 第三方登录Button
        ButterKnife.findById(this, R.id.imageview_thirdlogin_weixin).setOnClickListener(this);
        ButterKnife.findById(this, R.id.imageview_thirdlogin_weibo).setOnClickListener(this);
        ButterKnife.findById(this, R.id.imageview_thirdlogin_xiaomi).setOnClickListener(this);
        ButterKnife.findById(this, R.id.imageview_thirdlogin_zhifubao).setOnClickListener(this);

        // Entry animation; finish plays the matching reverse pair.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                hideKeyboard();
                finish();
                break;
            /* 第三方登录授权 */
            case R.id.imageview_thirdlogin_weixin:
                onThirdPartyLogin(1);
                break;
            case R.id.imageview_thirdlogin_weibo:
                onThirdPartyLogin(2);
                break;
            case R.id.imageview_thirdlogin_xiaomi:
                onThirdPartyLogin(3);
                break;
            case R.id.imageview_thirdlogin_zhifubao:
                onThirdPartyLogin(4);
                break;
            /// Edit右侧可点击图标事件
            case R.id.clearPhoneNum:
                phoneNumEdit.setText("");
                phoneNumEdit.requestFocus();
                break;
            case R.id.clearVerifyCode:
                verifyCodeEdit.setText("");
                verifyCodeEdit.requestFocus();
                break;
            case R.id.btn_vertifycode:
                // The SMS path switches the code box to digits, while the picture path below
                // allows text; both call requestVerifyCode, which picks the request by verifyMode,
                // not by which view was tapped.
                verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                verifyCodeEdit.requestFocus();
                requestVerifyCode();
                break;
            case R.id.login_verify_image:
                verifyCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                verifyCodeEdit.requestFocus();
                requestVerifyCode();
                break;
            /// 底部登陆控制点击事件
            case R.id.login_layout:
                doPhoneLogin();
                break;
            /* 三种登录模式切换 */
            case R.id.account_login:
                // Opens the account login screen without finishing this one.
                LoginActivity.startWithBackup(this, true, true);
                break;
            case R.id.no_login:
                // Skipping login opens the main screen and then closes this one.
                MainActivity.launchFromContext(this);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so every exit path, including back and
        // navigateAfterDeviceCheck, plays the slide-out animation.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    /**
     * Codes 1 to 4 come from the four provider icons in onClick; any other value does nothing.
     */
    private void onThirdPartyLogin(int type) {
        switch (type) {
            case 1:
                startWeixinLogin();
                break;
            case 2:
                startWeiboLogin();
                break;
            case 3:
                startXiaomiLogin();
                break;
            case 4:
                startAlipayLogin();
                break;
            default:
                break;
        }
    }

    private void startWeixinLogin() {
        XLWxParam param = new XLWxParam();
        param.mWxAppId = "YOUR_WX_APP_ID";
        // Each provider builds its own parameter object and passes a login type looked up by key
        // in LoginHelper.LOGIN_TYPE_DATA.
        LoginHelper.getInstance().loginWithWeixin(param, LoginHelper.LOGIN_TYPE_DATA.get("weixin"));
        XLLog.d(TAG, "weixinLogin");
    }

    private void startWeiboLogin() {
        // The progress dialog is hidden by hideDialog on a failed LoginParams event, on a
        // device-list result, or in onDestroy.
        showDialog("微博登录中...", true);
        XLSinaParam param = new XLSinaParam();
        param.mSinaAppId = "YOUR_SINA_APP_ID";
        param.mRedirectUrl = "http://www.redirect.example";
        LoginHelper.getInstance().loginWithWeibo(param, LoginHelper.LOGIN_TYPE_DATA.get("weibo"));
        XLLog.d(TAG, "weiboLogin");
    }

    private void startXiaomiLogin() {
        showDialog("小米登录中...", true);
        XLXmParam param = new XLXmParam();
        param.mLoginReqFrom = "xzb_miui";
        LoginHelper.getInstance().loginWithXiaomi(param, LoginHelper.LOGIN_TYPE_DATA.get("xiaomi"));
        XLLog.d(TAG, "xiaomiLogin");
    }

    private void startAlipayLogin() {
        showDialog("支付宝登录中...", true);
        XLAlipayParam param = new XLAlipayParam();
        param.mTargetId = "tag_alipay_login";
        LoginHelper.getInstance().loginWithAlipay(param, LoginHelper.LOGIN_TYPE_DATA.get("zhifubao"));
        XLLog.d(TAG, "zhifubaoLogin");
    }

    private void startLocalSearch() {
        if (!searchStarted) {
            // Resets the completion flags and sets noDeviceFound to true before searching, so the
            // later results start from a clean state.
            XLLog.c(TAG, "startLocalNetworkSearching()..............");
            isLocalSearchDone = false;
            isRequestDeviceDone = false;
            isLocalSearchReady = true;
            noDeviceFound = true;
            if (localDeviceSearchModule != null) {
                localDeviceSearchModule.startSearch();
            }
        }
    }

    private void requestVerifyCode() {
        XLLog.d(TAG, "onGetVertifyCodeClick enter");
        // This local shadows the phoneNum field, which only doPhoneLogin updates.
        String phoneNum = phoneNumEdit.getText().toString().trim();
        if (phoneNum.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else if (!checkNetwork(getResources().getString(R.string.get_verify_code_no_net_hint))) {
            if (verifyMode == 0) {
                // Message type 2 is sent together with whatever key, code and type the earlier
                // replies stored, which may still be empty strings.
                LoginHelper.getInstance().sendPhoneCode(phoneNum, 2, this, verifyKey, verifyCode, verifyType);
            } else {
                XLRegisterUtil.getInstance().getVerifyCodeByType(verifyType);
            }
        }
    }

    public void onVerifyImageReceived(String verifyKey, byte[] imageData) {
        // The key is stored even when the image fails to decode; a null bitmap leaves the image
        // view and button as they were.
        this.verifyKey = verifyKey; // 保存验证码key
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        if (bitmap != null) {
            verifyImage.setVisibility(View.VISIBLE);
            getVerifyCodeButton.setVisibility(View.GONE);
            verifyImage.setImageBitmap(bitmap);
            showTip(getResources().getString(R.string.get_verify_img_hint));
        }
    }

    public void onVerifyCodeResult(boolean sent) {
        if (sent) {
            // On success the picture gives way to the SMS button again and the box is cleared for
            // the code that follows.
            verifyImage.setVisibility(View.GONE);
            getVerifyCodeButton.setVisibility(View.VISIBLE);
            verifyCodeEdit.setText("");
        } else {
            showTip("验证码错误");
        }
    }

    private void doPhoneLogin() {
        XLLog.d(TAG, "onLoginClick enter");
        hideKeyboard();
        String phoneNum = phoneNumEdit.getText().toString().trim();
        // Same 11-character rule as requestVerifyCode; the code only has to be non-empty here,
        // while its length gate lives in updateInputState.
        if (phoneNum.length() != 11) {
            showMessage("请输入正确的手机号码");
        } else {
            verifyCode = verifyCodeEdit.getText().toString().trim();
            if (verifyCode.length() == 0) {
                showMessage("请输入正确的验证码");
            } else {
                if (!checkNetwork(getResources().getString(R.string.login_by_phone_num_no_net_hint))) {
                    if (verifyMode == 0) {
                        loginAnimationDot.startLoading();
                        // Stored in the field so the LoginParams handler can build LoginUserData
                        // with this number.
                        this.phoneNum = phoneNum;
                        XLLog.d(TAG, " phoneFastLogin, phoneNum=" + phoneNum + " mVerifyCode=***");
                        // Saved before any reply, so initViews prefills it next time even if this
                        // login fails.
                        TimeAlbumConfig.saveLoginPhoneNumber(this.phoneNum); //账户存储登陆手机号
                        LoginHelper.getInstance().phoneFastLogin(phoneNum, verifyCode, "");
                    } else {
                        if (TextUtils.isEmpty(verifyKey))
                            showTip("验证码Key无效");
                        if (TextUtils.isEmpty(verifyCode))
                            showTip("验证码Code无效");
                        XLLog.d(TAG, " sendPhoneMessage, phoneNum=" + phoneNum + " msgType=2 mVerifyKey=" + verifyKey + " mVerifyCode=***" + " mverifyType=" + verifyType);
                        loginAnimationDot.startLoading();
                        // In mode 1 the typed text is sent as the picture code together with
                        // verifyKey, rather than starting a fast login.
                        LoginHelper.getInstance().sendPhoneCode(phoneNum, 2, this, verifyKey, verifyCode, verifyType);
                    }
                }
            }
        }
    }

    /**
     * Returns true when there is no connection, after showing msg; when connected it clears any
     * tip and returns false.
     */
    private boolean checkNetwork(String msg) {
        boolean result;
        if (!NetworkUtil.isNetworkConnected(this)) {
            showTip(msg);
            result = true;
        } else {
            clearTip();
            result = false;
        }
        return result;
    }

    final void showTip(String tip) {
        // Sets the text and a failure icon; clearTip removes both.
        tipText.setText(tip);
        tipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accelerate_fail_icon, 0, 0, 0);
    }

    private void clearTip() {
        tipText.setText("");
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginHelper.SessionEvent sendMessageEvent) {
        XLLog.d(TAG, "onEventMainThread SendMessageEvent result" + sendMessageEvent.errorCode + " msg=" + sendMessageEvent.sessionId);
        loginAnimationDot.stopLoading();
        // 200 means the SMS went out: mode 0 is set, the box takes digits, verifyCodeSent locks
        // the button, and the handler receives what 1 with arg1 60 as its starting count.
        if (sendMessageEvent.errorCode == 200) {
            onVerifyCodeResult(true);
            updateVerifyMode(0);//成功 切换为手机号注册模式
            showMessage("验证码发送成功,请注意查收短信");
            verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            verifyCodeSent = true;
            Message message = new Message();
            message.what = 1;
            message.arg1 = 60;
            handler.sendMessage(message);
        } else if (sendMessageEvent.errorCode == 409) { //切换模式
            updateVerifyMode(1);
            requestVerifyCode();
        } else {
            showTip("验证码发送失败 " + sendMessageEvent.sessionId);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginHelper.VerifyCodeEvent getVerifyCodeEvent) {
        // verifyType is stored from every event, including failed ones, and is later passed back
        // in sendPhoneCode and getVerifyCodeByType.
        verifyType = getVerifyCodeEvent.extra;
        // On 200 the picture is shown and the box accepts text; any other code only shows a tip
        // with the session id.
        if (getVerifyCodeEvent.errorCode == 200) {
            XLLog.d(TAG, "GetVerifyCodeEvent msg=" + getVerifyCodeEvent.sessionId + "verifyKey=" + getVerifyCodeEvent.verifyKey + " verifyType=" + verifyType);
            // 刷新验证码界面
            onVerifyImageReceived(getVerifyCodeEvent.verifyKey, getVerifyCodeEvent.verifyImage);
            verifyCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            showTip("图片验证码发送失败 " + getVerifyCodeEvent.sessionId);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginHelper.LoginParams loginParams) {
        XLLog.d(TAG, "onEventMainThread PhoneRegAndLoginEvent result=" + loginParams.errorCode + " msg=" + loginParams.appId);
        loginAnimationDot.stopLoading();
        // Both 200 and 201 count as success; flags and token go to loginWithSessionId with the app
        // id and user data tagged phone-login plus the stored number.
        if (loginParams.errorCode == 200 || loginParams.errorCode == 201) {
            XLLog.d(TAG, "登录成功,该调用longinWithSessionId");
            LoginHelper.getInstance().loginWithSessionId(loginParams.flags, loginParams.token, AccountAppConfig.getAppId(), 0, new LoginHelper.LoginUserData("phone-login", phoneNum).toString());
        } else {
            hideDialog();
            showTip("登录失败 " + loginParams.appId);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginHelper.LoginSuccessEvent loginSessionEvent) {
        // Only updates the label; closing or moving on waits for the device-list query result.
        loginAnimationDot.stopLoading();
        loginButtonText.setText("登录成功");
        XLLog.d(TAG, "LoginSuccessEvent");
    }

    private void initLocalDeviceSearch() {
        XLLog.d(TAG, "initLocalDeviceSearch.....");
        // Constructed with null, then initialised before the search callback is attached.
        localDeviceSearchModule = new LocalSearchController(null);
        localDeviceSearchModule.init();
        localDeviceSearchModule.setSearchCallback(localSearchListener);
    }

    /**
     * 设备列表查询结果
     *
     * @param event
     */
    public void onEventMainThread(QueryDeviceResultEvent event) {
        // noDeviceFound becomes true for a null or empty list, for example zero devices, and false
        // otherwise; navigation below does not read it.
        hideDialog();
        List<XLDevice> deviceList = XZBDeviceManager.getInstance().getDeviceList();
        isRequestDeviceDone = true;
        noDeviceFound = (deviceList == null || deviceList.size() <= 0);//判断设备是否为空
        XLLog.d(TAG, "onEventMainThread QueryDeviceListEvent.....noRequestDeviceDevice : " + noDeviceFound + " , isRequestDeviceDone : " + isRequestDeviceDone + " , isLocalSearchDone : " + isLocalSearchDone);
        // 判断是否需要跳转到首页，或者其他页面
        navigateAfterDeviceCheck();
    }

    final void navigateAfterDeviceCheck() {
        // ACTION_START_ACTIVITY with a null class matches neither branch and falls to the stay
        // branch, so the screen stays open without starting anything.
        if (ACTION_START_ACTIVITY == loginMode && nextActivityClass != null) {
            hideKeyboard();
            Intent intent = new Intent(this, nextActivityClass);
            startActivity(intent);
            finish();
        } else if (ACTION_DEFAULT == loginMode) {
            hideKeyboard();
            finish();
        } else {
            hideKeyboard();
            // 停留在当前画面。
        }
    }

    // / 登陆失败显示弹出层
    public void onEventMainThread(LoginHelper.LoginStateEvent loginFailEvent) {
        // Stops the loading dots so a new attempt can be made.
        loginAnimationDot.stopLoading();
        showMessage("登录失败,请重试!");
        XLLog.d(TAG, "LoginFailEvent");
    }

    // 隐藏键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both edit boxes are passed because either one may hold focus when the keyboard is
        // showing.
        imm.hideSoftInputFromWindow(phoneNumEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(verifyCodeEdit.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        finish();
    }

    /**
     * Field initialisers run before onCreate, so this callback and the receiver already exist when
     * initLocalDeviceSearch and registerReceiver use them.
     */
    private LocalSearchDeviceModule.SearchCallback localSearchListener = new DeviceSearchCallback(this);
    private BroadcastReceiver exitReceiver = new FinishReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate: the login listener, the search controller,
        // the event bus and the exit receiver.
        LoginHelper.getInstance().removeLoginListener(loginStateListener);
        hideDialog();
        if (localDeviceSearchModule != null) {
            localDeviceSearchModule.release();
        }
        EventBusHelper.unregister(this);
        TimeAlbumApplication.getAppContext().unregisterReceiver(exitReceiver);
    }

}
