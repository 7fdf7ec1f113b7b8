/*
 * Entry screen that decides where the app goes at launch, based on the launching Intent. onCreate
 * first checks for mobile-device extras (userid, sessionid, businesstype) and hands off to
 * MobileDeviceActivity. Otherwise it checks for an ACTION_VIEW deep link, which either opens
 * ReceiveFileActivity or records a promotion value; when no file was opened it posts a
 * BootActivityTask and starts push. routeToNextScreen then tries, in order: an auth file or
 * launch_* extras login, a zqb_* session login, a saved login, the first-launch guide, and finally
 * MainActivity. Each branch that navigates also finishes this activity.
 */
package com.cyvolio.timealbum.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.messagepush.MessagePushManager;
import com.cyvolio.timealbum.plugins.cloudplugin.page.ReceiveFileActivity;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.account.PhoneLoginActivity;
import com.cyvolio.timealbum.ui.mobilexunlei.MobileDeviceActivity;

import java.io.File;

/**
 * 应用启动界面，同时接收其它应用跳转过来的Intent参数
 */

public class BootActivity extends TABaseActivity {

    private final String TAG = BootActivity.class.getSimpleName();

	private static final int REQUEST_CODE = 1000;
	/**
	 * authFileExists and hasStartParams are set by handleLocalLogin. username, userId, sessionId
	 * and businessType are filled by parseLaunchParams, and username is then overwritten from the
	 * auth file when that file exists.
	 */
	private boolean authFileExists;
	private boolean hasStartParams;
	/**
	 * Name of the file looked up inside the "xiazaibao" folder on external storage by
	 * getLocalAuthFile.
	 */
	private final String authFileName = "local_auth.properties";
	private File authFile;
	private String username;
	private long userId;
	private String sessionId;
	private int businessType;

	/**
	 * Extra keys read by parseLaunchParams. A launch counts only when user id, session id and
	 * business type are all present; the user name is optional.
	 */
	public static final String USER_ID_EXTRA = "launch_user_id";
	public static final String SESSION_ID_EXTRA = "launch_session_id";
	public static final String BUSINESS_TYPE_EXTRA = "launch_business_type";
	public static final String USER_NAME_EXTRA = "launch_user_name";
	/**
	 * Set by handleDeepLink to either promotion + ServerConfig.AMPERSAND + userid or a path
	 * segment starting with "url_". A non-empty value makes startMainActivity open
	 * PersonalCenterPlugin with it.
	 */
	private String movieToReceive;
	private String promotionUserId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        TimeAlbumApplication.getInstance().setFlagR(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot_activity);
		// A mobile-device launch finishes this activity at once, so the home-key mode reset, the
		// deep-link check and push startup below are all skipped.
		if (tryOpenMobileDevice()){
			return ;
		}
		TimeAlbumApplication.getInstance().setHomeKeyMode(0);
		// When the deep link opens a received file, this activity is already finishing, so neither
		// the delayed task nor push is started.
		if (!handleDeepLink()){
			// new Handler() binds to the main thread's looper here, so the task runs 10 ms after
			// onCreate has returned.
			new Handler().postDelayed(new BootActivityTask(this), 10);
			MessagePushManager.getInstance().startPush();
		}
    }

    @Override
    protected int getThemeColorRes() {
        return R.color.theme_black;
    }

    /**
     * Plays screen_fade_in on boot_layout and reports the animation's end to an
     * AnimationEndListener that holds this activity.
     */
    final void startFadeInAnimation() {
        Animation fadeImage = AnimationUtils.loadAnimation(this, R.anim.screen_fade_in);
        fadeImage.setAnimationListener(new AnimationEndListener(this));
        findViewById(R.id.boot_layout).startAnimation(fadeImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("BootActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("BootActivity");
    }

    @Override
    protected boolean shouldFitSystemWindows(){
        return false;
    }

    /**
     * Empty on purpose: Back is swallowed while the boot screen is showing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Stops at the first route that navigates. A saved login goes straight to MainActivity before
     * the guide is checked, so the guide appears only without a saved login. Example: no auth
     * file, no extras, no saved login and a fresh install leads to the guide; the same case on a
     * later launch leads to MainActivity.
     */
    final void routeToNextScreen() {
        if(handleLocalLogin()){
            return;
        }
        if(handleZqbLogin()){
            return;
        }
        if(LoginHelper.getInstance().hasSavedLogin()){
            startMainActivity();
            return;
        }
        if(showFirstLaunchGuide()){
            return;
        }
        startMainActivity();
    }

    /** 首次安装显示引导页**/
    private boolean showFirstLaunchGuide(){
        boolean show = false;
        // checkFirstLaunch creates the INSTALLATION marker as a side effect, so the guide is shown
        // at most once per install, even if the user leaves it early.
        if(FirstLaunchGuideActivity.checkFirstLaunch(BootActivity.this)){
            FirstLaunchGuideActivity.start(this);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            show = true;
        }
        return show;
    }

    private void startMainActivity(){
        XLLog.f(TAG, "startMainActivity movieToReceive : " + movieToReceive);
        // A pending promotion value from handleDeepLink opens MainActivity on PersonalCenterPlugin
        // with that value; otherwise MainActivity opens normally.
        if (!TextUtils.isEmpty(movieToReceive)) {
            MainActivity.launchWithPluginAndPromotion(this, "PersonalCenterPlugin", movieToReceive);
        } else {
            MainActivity.launchFromContext(this);
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Gson target for the auth file's JSON; only a username field is mapped.
     */
    private class LocalAuthInfo{
        private String username;
        public String getUsername() {
            return username;
        }
        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * -1 marks an absent numeric extra. An empty session string counts as missing, so for example
     * userId 5, session "" and type 1 returns false.
     */
    private boolean parseLaunchParams(){
        Intent intent = getIntent();
        userId = intent.getLongExtra(USER_ID_EXTRA, -1);
        sessionId = intent.getStringExtra(SESSION_ID_EXTRA);
        businessType = intent.getIntExtra(BUSINESS_TYPE_EXTRA, -1);
        username = intent.getStringExtra(USER_NAME_EXTRA);
        XLLog.c(TAG, "hasStartParams mUserId : " + userId
                + " , mBusinessType : " + businessType + " , mUsername : " + username);
        if(userId != -1 && !TextUtils.isEmpty(sessionId) && businessType != -1){
            return true;
        }
        return false;
    }

    /**
     * Builds <external storage>/xiazaibao/<name>, creating the folder first if it does not exist.
     */
    private File getLocalAuthFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator  + "xiazaibao");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * Returns null when FileUtil.readFile gives null or empty text; otherwise Gson maps the JSON
     * onto LocalAuthInfo.
     */
    private LocalAuthInfo readLocalAuthInfo() {
        String infoStr = FileUtil.readFile(authFile);
        LocalAuthInfo info = null;
        if(!TextUtils.isEmpty(infoStr)){
            info = (LocalAuthInfo) JsonManager.getInstance().getGson().fromJson(infoStr, LocalAuthInfo.class);
        }
        return info;
    }

    /**
     * uid is a username when isByFile is true, otherwise the numeric user id as text. With an
     * anonymous current user, the file route opens phone login pre-filled with uid, and the intent
     * route logs in with the launch session and shows MainActivity loading. With a logged-in user,
     * a matching identity keeps the session, sets login source 4 and selects a device; a different
     * identity passes the launch fields to launchWithUserInfo.
     */
    private void checkCachedUser(String uid, boolean isByFile){
        XLLog.d(TAG, "isSameToCachedUser userInfo : " + uid
                + " , isByAuthFile : " + isByFile);
        if(LoginHelper.getInstance().getUserInfo().isAnonymous()){
            XLLog.c(TAG, "isSameToCachedUser isAnonymousUser...");
            if(isByFile){
                XLLog.e(TAG, "isSameToCachedUser PhoneLoginActivity.startFrom...");
                PhoneLoginActivity.launchWithPhoneNum(this, uid);
            }else {
                XLLog.e(TAG, "isSameToCachedUser userLoginWithSessionId...");
                XZBDeviceManager.getInstance().setQueryDone(false);
                // Uses the userId, sessionId and businessType fields from parseLaunchParams, not
                // uid, and narrows userId from long to int.
                LoginHelper.getInstance().loginWithSession((int)userId, sessionId, businessType, new LoginHelper.LoginUserData("session-login", "", "outer_dxty").toString());
                MainActivity.launchWithLoading(this,"登录中...");
            }
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }else {
            XLLog.d(TAG, "isSameToCachedUser start compare with cur id...");
            // Compares the username for the file route and the user id for the intent route,
            // matching what each caller passes as uid.
            if((isByFile && TextUtils.equals(LoginHelper.getInstance().getUserInfo().getUserName(), uid))
                    || (!isByFile && TextUtils.equals(LoginHelper.getInstance().getUserInfo().getUserId(), uid))
                    ){
                XLLog.c(TAG, "isSameToCachedUser same User...");
                LoginHelper.getInstance().getUserInfo().setLoginSource(4);
                XZBDeviceManager.getInstance().selectDeviceByType();
                MainActivity.launchFromContext(this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else{
                XLLog.c(TAG, "isSameToCachedUser diff User...");
                XLLog.d(TAG, "isSameToCachedUser userId : " + userId
                        + " , businessType : " + businessType
                        + " , userName : " + username);
                // On the file route these fields come from parseLaunchParams, so they hold -1 or
                // null when the launch carried no launch_* extras.
                MainActivity.launchWithUserInfo(this, username, (int)userId, sessionId, businessType, "outer_dxty");
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    /**
     * The auth file takes priority over launch extras, and it is deleted after one read so it
     * affects a single launch only. parseLaunchParams runs either way, so the fields are filled
     * before checkCachedUser uses them.
     */
    private boolean handleLocalLogin(){
        authFile = getLocalAuthFile(authFileName);
        authFileExists = FileUtil.isFileExists(authFile);
        hasStartParams = parseLaunchParams();
        XLLog.d(TAG, "parseDXTYIntent isAuthFileExist : " + authFileExists + " , isStartParamsExist : " + hasStartParams );
        if(authFileExists){//file
            LocalAuthInfo info = readLocalAuthInfo();
            // A null result or a file without a username leaves username null, and that null is
            // passed on as uid.
            username = info != null ? info.getUsername() : null;
            XLLog.c(TAG, "readLocalAuthFile mUsername : " + username + "");
            XLLog.d(TAG, "then delFile mAuthFile..........................");
            FileUtil.deleteFile(authFile);
            checkCachedUser(username, true);
            return true;
        }else if(hasStartParams){//userinfo intent
            checkCachedUser(String.valueOf(userId), false);
            return true;
        }else{
            return false;
        }
    }

	/**
	 * Uses lowercase keys that differ from the launch_* and zqb_* keys. Requires userid != -1, a
	 * non-null sessionid (an empty string is accepted here) and businesstype != -1.
	 */
	private boolean tryOpenMobileDevice() {
		Intent intent = getIntent();

		// The long extra is boxed into a Long, so the check below compares it with equals(-1L).
		Long userId = intent.getLongExtra("userid",-1);
		String userName = intent.getStringExtra("username");
		String userNewNo = intent.getStringExtra("usernewno");
		String sessionId = intent.getStringExtra("sessionid");
		String targetdeviceid = intent.getStringExtra("targetdeviceid");

		int businessType = intent.getIntExtra("businesstype",-1);
		int isVip = intent.getIntExtra("isvip",-1);
		int vasType = intent.getIntExtra("vastype",-1);

		XLLog.d(TAG, "userId = " + userId + " sessionId = " + sessionId
				+ " businessType = " + businessType + " userName = "
				+ userName + " isvip = " + isVip + " vastype = " + vasType);

		if (!userId.equals(-1L) && (sessionId != null) && businessType != -1) {
			
			openMobileDevice(String.valueOf(userId), userName,
					userNewNo, sessionId, targetdeviceid, businessType, isVip,
					vasType);
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * The displayed user falls back from username to usernewno to userid; for example, an empty
	 * username with usernewno "N1" sends "N1". NEW_TASK plus CLEAR_TASK starts
	 * MobileDeviceActivity in a fresh task, and targetdeviceid is forwarded under the key
	 * "deviceid".
	 */
	private void openMobileDevice(String userId, String userName,
			String userNewNo, String sessionId, String targetdeviceid,
			int businessType, int isVip, int vastype) {
		String targetUser = null;
		if (userName != null && !userName.isEmpty()) {
			targetUser = userName;
		} else if (userNewNo != null && !userNewNo.isEmpty()) {
			targetUser = userNewNo;
        }
        else {
			targetUser = userId;
        }
		Intent mobileIntent = new Intent(this, MobileDeviceActivity.class);
		mobileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mobileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mobileIntent.putExtra("userid", userId);
		mobileIntent.putExtra("username", targetUser);
		mobileIntent.putExtra("sessionid", sessionId);
		mobileIntent.putExtra("deviceid", targetdeviceid);
		mobileIntent.putExtra("businesstype", businessType);
		mobileIntent.putExtra("isvip", isVip);
		mobileIntent.putExtra("vastype", vastype);
		startActivity(mobileIntent);
		finish();
	}

    /**
     * With a valid set of zqb_* extras: an anonymous user gets a session login with source
     * outer_zqb; a different logged-in user keeps the current login; the same user gets login
     * source 3 and an online device selected. Every valid case opens MainActivity and returns
     * true.
     */
    private boolean handleZqbLogin(){
        Intent intent = getIntent();

        long userId = intent.getLongExtra("zqb_userid", -1);
        String sessionId = intent.getStringExtra("zqb_sessionid");
        int businessType = intent.getIntExtra("zqb_businesstype", -1);
        String userName = intent.getStringExtra("zqb_username");

        if (userId != -1 && !TextUtils.isEmpty(sessionId) && businessType != -1) {
            if(LoginHelper.getInstance().getUserInfo().isAnonymous()){
                XZBDeviceManager.getInstance().setQueryDone(false);
                LoginHelper.getInstance().loginWithSession((int)userId, sessionId, businessType, new LoginHelper.LoginUserData("session-login", "", "outer_zqb").toString());
                MainActivity.launchFromContext(this);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else {
                // The stored user id is a String, so the launch id is converted to text before
                // comparing.
                if(!LoginHelper.getInstance().getUserInfo().getUserId().equals(String.valueOf(userId))){
                    MainActivity.launchFromContext(this);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else{
                    LoginHelper.getInstance().getUserInfo().setLoginSource(3);
                    XZBDeviceManager.getInstance().selectOnlineDevice();
                    MainActivity.launchFromContext(this);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            return true;
        }else{
            return false;
        }
    }

    /**
     * Only ACTION_VIEW intents that carry data are handled. Any URI whose scheme, host or last
     * path segment fails the check is treated as a file and opened in ReceiveFileActivity (returns
     * true). A matching link builds promotion + AMPERSAND + userid only when both are non-empty,
     * and a last segment starting with "url_" overrides that. Example: ?promotion=p&userid=7 gives
     * p + AMPERSAND + 7; a path ending in url_abc gives "url_abc".
     */
    private boolean handleDeepLink(){
        Uri uri = getIntent().getData();
        XLLog.c(TAG, "checkStartupSetting....uri != null : " + (uri != null));
        if (uri != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
	        String scheme = uri.getScheme();
	        String host = uri.getHost();
	        String lastPath = uri.getLastPathSegment();
	        XLLog.d(TAG, "checkStartupSetting scheme : " + scheme + " , host : "
	                + host + " , lastPathSegment : " + lastPath);
	        if (TextUtils.equals(scheme, "xlxzb") && TextUtils.equals(host,
	                "cyvolio.com") && !TextUtils.isEmpty(lastPath)) {
		        movieToReceive = uri.getQueryParameter("promotion");
		        promotionUserId = uri.getQueryParameter("userid");
		        XLLog.c(TAG, "checkStartupSetting movieToReceive : " + movieToReceive + " , mPromotionUserID : " + promotionUserId);
		        if(!TextUtils.isEmpty(movieToReceive) && !TextUtils.isEmpty(promotionUserId)){
			        movieToReceive = movieToReceive + ServerConfig.AMPERSAND + promotionUserId;
		        }else{
			        movieToReceive = null;
		        }
		        if(lastPath.startsWith("url_")){
			        movieToReceive = lastPath;
		        }
		        XLLog.d(TAG, "checkStartupSetting movieToReceive final : " + movieToReceive);
			}else{
				openReceiveFile(uri);
				return true;
	        }
        }
        return false;
    }

	/**
	 * Passes only the URI's path as local_file_path; the scheme and authority are dropped.
	 */
	private void openReceiveFile(Uri uri){
		if(uri != null){
			String filePath = uri.getPath();
			Intent intent = new Intent(this, ReceiveFileActivity.class);
			intent.putExtra("local_file_path", filePath);
			startActivity(intent);
			finish();
		}
	}
}
