/*
 * Builds and shows the app's confirmation, notice and choice dialogs, each as a static call, so
 * callers pass only text and callbacks. Most helpers fill in a ConfirmDialog with a title,
 * content, button labels and listeners, then show it at once; a few use the specialised dialog
 * classes instead. Several helpers first check the top activity, the current device or a time
 * throttle, and return without showing anything when the check fails. Shared static state is
 * limited to three timestamps for throttling and the last set-admin dialog, so that repeated
 * triggers close together show one dialog, not a stack.
 */
package com.cyvolio.timealbum.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.BootActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.dialog.ImageTextDialog;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;
import com.cyvolio.timealbum.ui.dialog.PromotionDialog;
import com.cyvolio.timealbum.ui.dialog.ProjectorTaskDialog;
import com.cyvolio.timealbum.ui.dialog.ResourceChoiceDialog;
import com.cyvolio.timealbum.ui.dialog.clipboard.ClipboardUrlDialog;

/**
 * Stateless apart from the static throttle timestamps and bindAdminDialog; every helper must be
 * called on the UI thread, because each one constructs and shows a dialog directly.
 */
public class DialogUtil {

	public static final String TAG = "DialogUtil";
	/**
	 * Time in epoch milliseconds of the last offline-device dialog that passed the 500 ms
	 * throttle; it starts at 0, so the first call is never throttled.
	 */
	private static long lastLoginTipTime;
	/**
	 * Time in epoch milliseconds of the last new-user tip that passed the 2000 ms throttle; it
	 * starts at 0, so the first call always passes.
	 */
	private static long lastDeviceTipTime;

	/**
	 * Returns true when less than 2000 ms have passed since the last accepted call. The timestamp
	 * moves only when a call is accepted, so the window runs from the last tip shown, not from the
	 * last attempt. For example, a tip accepted at 10000 blocks an attempt at 11500, since 1500 <
	 * 2000, and the next attempt at 12100 is accepted and becomes the new reference.
	 */
	private static boolean isDeviceTipThrottled(){
		long tempTime = System.currentTimeMillis();
		if (tempTime-lastDeviceTipTime < 2000) {
			return true;
		}
		lastDeviceTipTime = tempTime;
		return false;
	}

	/**
	 * Gives up silently in three cases: the diagnose screen is already on top, the current device
	 * reports isSpecialDevice, or the call falls within the throttle. The throttle is checked
	 * last, so calls skipped by the first two checks do not use up the 500 ms window.
	 */
	public static void showOfflineDeviceDialog(final Activity activity){
		if (isDiagnoseActivityShowing()) {
			return;
		}
		// Requires a current device. A null from getCurrentDevice would make this call throw, not
		// skip the dialog.
		if (XZBDeviceManager.getInstance().getCurrentDevice().isSpecialDevice()) {
			return;
		}
		
		if(isLoginTipThrottled()) {
			return;
		}
		// The left button's listener does nothing of its own. Only the right button starts
		// diagnosis, through StartDiagnoseClickListener, which gets the activity.
		showTwoButtonDialog(activity, "温馨提示", "当前设备离线，是否启动诊断工具排查问题？", "取消",
				"确定", new OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}, new StartDiagnoseClickListener(activity));
	}
	
	/**
	 * Same scheme as isDeviceTipThrottled, but with a 500 ms window on its own timestamp. Only
	 * showOfflineDeviceDialog uses it.
	 */
	private static boolean isLoginTipThrottled() {
		long tempTime = System.currentTimeMillis();
		if(tempTime - lastLoginTipTime < 500) {
			return true;
		}
		lastLoginTipTime = tempTime;
		return false;
	}

	/**
	 * Matches on a substring of getLocalClassName, the class name relative to the app package. Any
	 * top activity whose name contains this text counts, including names in subpackages. The top
	 * activity must be non-null, or this call throws.
	 */
	public static boolean isDiagnoseActivityShowing() {
		String topActivityName = TimeAlbumApplication.getInstance().getTopActivity().getLocalClassName();
		if (topActivityName.contains("DiagnoseActivity")) {
			XLLog.d(TAG,"诊断页面，不需要弹出离线框");
			return true;
		}
		return false;
	}

	/**
	 * A fixed-text shortcut for showBindDeviceDialog.
	 */
	public static void showNoDeviceDialog(Context context) {

		showBindDeviceDialog(context, "关联设备", "暂无设备，请先关联设备。");
	}

	/**
	 * The dialog can be closed with back or an outside touch as well as with the no-op left
	 * button. Only the right button acts, by handing the context to BindDeviceClickListener.
	 */
	public static void showBindDeviceDialog(Context context, String title, String content) {

		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle(title);
		confirmDialog.setTitleSize(15L);
		confirmDialog.setContent(content);
		confirmDialog.setContentColor(Color.parseColor("#999999"));
		confirmDialog.setContentSize(14L);
		confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setLeftButtonText("取消");
		confirmDialog.setRightButtonText("关联设备");
		confirmDialog.setLeftButtonListener(new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		confirmDialog.setRightButtonListener(new BindDeviceClickListener(context));
		confirmDialog.show();
	}

	/**
	 * 弹出登录对话框
	 * 
	 * @param activity
	 *            父Activity
	 */
	public static void showLoginRequiredDialog(final Activity activity) {

		showLoginDialog(activity, "请先登录", "登录迅雷账号才能正常使用此功能。");
	}

	/**
	 * 弹出登录对话框
	 * 
	 * @param activity
	 *            父Activity
	 * @param title
	 *            标题
	 * @param message
	 *            提示消息
	 */
	public static void showLoginDialog(final Activity activity, String title, String message) {

		// No left listener is set, so the left button gets whatever default ConfirmDialog gives
		// it. Cancelable flags are also left at the dialog's defaults.
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle(title);
		confirmDialog.setTitleSize(15L);
		confirmDialog.setContent(message);
		confirmDialog.setContentColor(Color.parseColor("#999999"));
		confirmDialog.setContentSize(14L);
		confirmDialog.setLeftButtonText("我知道了");
		confirmDialog.setRightButtonText("立即登录");
		confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
		confirmDialog.setRightButtonListener(new LoginNowClickListener(activity));
		confirmDialog.show();
	}

	/**
	 * 弹出登录对话框
	 * 跳转到目标Activity
	 * @param activity 父Activity
	 */
	public static void showLoginDialogWithTarget(final Activity activity, final Class<?> target) {
		// Same layout and text as showLoginRequiredDialog. The only change is the right listener,
		// which also receives the target class to open.
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle("请先登录");
		confirmDialog.setTitleSize(15L);
		confirmDialog.setContent("登录迅雷账号才能正常使用此功能。");
		confirmDialog.setContentColor(Color.parseColor("#999999"));
		confirmDialog.setContentSize(14L);
		confirmDialog.setLeftButtonText("我知道了");
		confirmDialog.setRightButtonText("立即登录");
		confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
		confirmDialog.setRightButtonListener(new LoginThenOpenClickListener(activity, target));
		confirmDialog.show();
	}

	/***
	 * 磁盘不存在是弹出对话框
	 */
	public static void showNoDiskDialog(final Activity mContext) {
		// Unlike the other confirm dialogs, no left text, sizes or colours are set here, so those
		// parts keep ConfirmDialog's defaults. Only the right button gets a listener.
		final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle("温馨提示");
		confirmDialog.setContent("当前设备未检测到硬盘，请插入硬盘后重试(SD卡不能作为存储设备使用)。若仍未解决，可以查看解决方案。");
		confirmDialog.setRightButtonText("解决方案");
		confirmDialog.setRightButtonListener(new NoDiskSolutionClickListener(mContext));
		confirmDialog.show();
	}

	/***
	 * 弹出弹出硬盘弹栏
	 */
	public static void showEjectDiskDialog(final Activity mContext, final DialogInterface.OnClickListener onClickListener) {
		// The caller's listener is attached only to the right button. The left button and any
		// cancel have no callback from this helper.
		final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle("温馨提示");
		confirmDialog.setTitleSize(15L);
		confirmDialog.setContent("弹出硬盘后将无法使用下载宝，请问是否继续");
		confirmDialog.setContentColor(Color.parseColor("#999999"));
		confirmDialog.setContentSize(14L);
		confirmDialog.setLeftButtonText("取消");
		confirmDialog.setRightButtonText("弹出硬盘");
		confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
		confirmDialog.setRightButtonListener(onClickListener);
		confirmDialog.show();
	}

	/**
	 * 显示带标题的对话框
	 * 
	 * @param context
	 * @param msg
	 * @param title
	 */
	public static OneButtonDialog showTitledDialog(Context context, String title, String msg, String buttonName,
			final DialogInterface.OnDismissListener onDismissListener) {

		// Both cancel paths are turned off, so the bottom button is the only way to close the
		// dialog. That makes the dismiss listener the one callback the caller can rely on. The
		// dialog is returned so the caller can close it in code.
		OneButtonDialog msgDialog = new OneButtonDialog(context);
		msgDialog.setTitle(title);
		msgDialog.setContent(msg);
		msgDialog.setBottomText(buttonName);
		msgDialog.setOnDismissListener(onDismissListener);
		msgDialog.setCanceledOnTouchOutside(false);
		msgDialog.setCancelable(false);
		msgDialog.show();
		return msgDialog;
	}

	public static void showUpgradeDialog(Activity activity, String message) {
		// The login state is read once, when the dialog is shown. The same value picks the
		// right-button label and goes into LoginOrPayListener, so label and action stay consistent
		// even if the login state changes while the dialog is open. For example, isLogin false
		// shows the login label and passes false to the listener.
		boolean isLogin = LoginHelper.getInstance().getUserInfo().isLoggedIn();
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setTitleVisibility(0);
		confirmDialog.setTitle("温馨提示");
		confirmDialog.setTitleSize(15L);
		confirmDialog.setContent(message);
		confirmDialog.setContentColor(Color.parseColor("#999999"));
		confirmDialog.setContentSize(14L);
		confirmDialog.setLeftButtonText("我知道了");
		if (!isLogin) {
			confirmDialog.setRightButtonText("登录");
		} else {
			confirmDialog.setRightButtonText("升级为钻石会员");
		}
		confirmDialog.setRightButtonColor(Color.parseColor("#387aff"));
		confirmDialog.setRightButtonListener(new LoginOrPayListener(isLogin, activity));
		confirmDialog.show();
	}

    public static  void showConfirmDialog(
            Activity context,String message,
            String leftText,String rightText,
            DialogInterface.OnClickListener leftBtnClickListener,
            DialogInterface.OnClickListener rightBtnClickListener) {
		// The title is fixed, and no cancelable flags or styling are set; only the message, labels
		// and both listeners come from the caller.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setContent(message);
		confirmDialog.setTitle("温馨提示");
		confirmDialog.setLeftButtonText(leftText);
		confirmDialog.setRightButtonText(rightText);
		confirmDialog.setRightButtonListener(rightBtnClickListener);
		confirmDialog.setLeftButtonListener(leftBtnClickListener);
		confirmDialog.show();
		return;
    }

	public static void showLeaveDetectDialog(Context context, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
		// Both back and an outside touch cancel the dialog without calling either button listener.
		// Callers that must react to leaving should not count on a click.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitle("温馨提示");
		confirmDialog.setContent("检测正在进行中，离开此界面将中止检测，是否离开？");
		confirmDialog.setLeftButtonText("否");
		confirmDialog.setRightButtonText("是");
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setLeftButtonListener(cancelListener);
		confirmDialog.setRightButtonListener(confirmListener);
		confirmDialog.show();
		return;
	}

	public static void showTwoButtonDialog(Context context,String title,String message,
            String leftText,String rightText,
            DialogInterface.OnClickListener leftBtnClickListener,
            DialogInterface.OnClickListener rightBtnClickListener) {
		// The base two-button helper used by most wrappers below. The dialog can be cancelled by
		// back or an outside touch, and neither cancel path reaches a listener.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitle(title);
		confirmDialog.setContent(message);
		confirmDialog.setLeftButtonText(leftText);
		confirmDialog.setRightButtonText(rightText);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setLeftButtonListener(leftBtnClickListener);
		confirmDialog.setRightButtonListener(rightBtnClickListener);
		confirmDialog.show();
		return;
	}

	public static void showTwoButtonDialogWithCancel(Context context,String title,String message,
			 String leftText,String rightText,
			 DialogInterface.OnClickListener leftBtnClickListener,
			 DialogInterface.OnClickListener rightBtnClickListener,
			 DialogInterface.OnCancelListener cancelListener) {
		// The same as showTwoButtonDialog, plus a cancel listener, so a back press or outside
		// touch can also be handled.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitle(title);
		confirmDialog.setContent(message);
		confirmDialog.setLeftButtonText(leftText);
		confirmDialog.setRightButtonText(rightText);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setLeftButtonListener(leftBtnClickListener);
		confirmDialog.setRightButtonListener(rightBtnClickListener);
		confirmDialog.setOnCancelListener(cancelListener);
		confirmDialog.show();
		return;
	}

    public static void showConfigurableDialog(Context context, String title,
            long titleSize, int titleColor, String dialogMessage,
            long dialogMessageSize, int dialogMessageColor, String leftButtonText,
            int leftButtonSize, int leftButtonColor,
            DialogInterface.OnClickListener leftConfirmbtnlistener,
            String rightButtonText, int rightButtonSize, int rightButtonColor,
            DialogInterface.OnClickListener confirmBtnlistener, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancelListener) {

		// Every visual property comes from the caller. Sizes are long for title and content but
		// int for buttons, which matches the setters ConfirmDialog exposes.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitle(title);
		confirmDialog.setTitleSize(titleSize);
		confirmDialog.setTitleColor(titleColor);
		confirmDialog.setContent(dialogMessage);
		confirmDialog.setContentSize(dialogMessageSize);
		confirmDialog.setContentColor(dialogMessageColor);
		confirmDialog.setLeftButtonText(leftButtonText);
		confirmDialog.setLeftButtonColor(leftButtonColor);
		confirmDialog.setLeftButtonSize(leftButtonSize);
		confirmDialog.setRightButtonText(rightButtonText);
		confirmDialog.setRightButtonSize(rightButtonSize);
		confirmDialog.setRightButtonColor(rightButtonColor);
		// The one canceledOnTouchOutside flag controls back-key cancelling here, and the later
		// setCanceledOnTouchOutside call controls touch cancelling, so both follow that parameter.
		confirmDialog.setCancelable(canceledOnTouchOutside);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setLeftButtonListener(leftConfirmbtnlistener);
		confirmDialog.setRightButtonListener(confirmBtnlistener);
		confirmDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		confirmDialog.setOnCancelListener(onCancelListener);
		confirmDialog.show();


    }

    public static ImageTextDialog showImageTextDialog(Context context, String title, String message,
            String[] contents, String rightText, DialogInterface.OnClickListener confirmBtnlistener) {
        // Shows the contents array together with a single bottom button. The dialog is returned so
        // the caller can update or dismiss it.
        ImageTextDialog imageTextDialog = new ImageTextDialog(context);
        imageTextDialog.setTitleText(title);
        imageTextDialog.setContentText(message);
        imageTextDialog.setTexts(contents);
        imageTextDialog.setBottomText(rightText);
        imageTextDialog.setBottomClickListener(confirmBtnlistener);
        imageTextDialog.show();
        return imageTextDialog;
    }

	/**
	 * Epoch-millisecond time of the last accepted showBindAdminDialog call, used as a 500 ms
	 * re-entry guard.
	 */
	private static long lastBindAdminDialogTime;
	/**
	 * The most recently shown set-admin dialog; it is kept so a new call can close an older one
	 * that is still visible.
	 */
	static ConfirmDialog bindAdminDialog;
    /**
     * A call within 500 ms of the last accepted one returns and leaves the existing dialog.
     * Otherwise any set-admin dialog still showing is dismissed first, so at most one of these
     * dialogs is on screen from this helper.
     */
    public static void showBindAdminDialog(final String name,final String userid,final String localid) {
		if (System.currentTimeMillis() - lastBindAdminDialogTime < 500) {
			XLLog.d(TAG, "showAlertBindRemoteDevice 重入设置管理员弹窗");
			return;
		}else {
			lastBindAdminDialogTime = System.currentTimeMillis();
		}
        if (bindAdminDialog != null && bindAdminDialog.isShowing()) {
        	bindAdminDialog.dismiss();
        }
        // The top activity must be a TABaseActivity, or the cast throws ClassCastException before
        // any dialog is built.
        TABaseActivity topActivity  = (TABaseActivity) (TimeAlbumApplication.getInstance().getTopActivity());
        ConfirmDialog confirmDialog = new ConfirmDialog(TimeAlbumApplication.getInstance().getTopActivity());
		confirmDialog.setTitle("设置管理员");
		// Only localid and the logged-in user's name appear in the text. name and userid are
		// passed only to AdminSetupClickListener for the right button.
		confirmDialog.setContent("是否将当前账号（"+ LoginHelper.getInstance().getUserInfo().getUserName() +"）设置为设备（"+localid+"）的管理员？\r\n设置后您才能使用下载等功能。");
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setLeftButtonListener(new PostLoginEventListener());
		confirmDialog.setRightButtonListener(new AdminSetupClickListener(topActivity,name,userid,localid));
		confirmDialog.setOnDismissListener(new BindAdminDismissListener()
        );
		// The reference is stored before show, so a call that arrives while this dialog is open
		// can find and dismiss it.
		bindAdminDialog = confirmDialog;
        confirmDialog.show();
    }

	public static void showNoticeDialog(final Context context, String message) {
		// The left button cancels the dialog explicitly. Any confirm action is left to
		// NoticeConfirmClickListener with the given context.
		showTwoButtonDialog(context, "温馨提示", message, "取消", "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
			}
		}, new NoticeConfirmClickListener(context));
	}

	public static ConfirmDialog showConfirmDialogAndReturn(Context context, String title, String message, String leftText, String rightText, DialogInterface.OnClickListener leftBtnClickListener, DialogInterface.OnClickListener rightBtnClickListener) {
		// Back can cancel this dialog, but an outside touch cannot. The dialog is returned so the
		// caller can dismiss it in code.
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitle(title);
		confirmDialog.setContent(message);
		confirmDialog.setLeftButtonText(leftText);
		confirmDialog.setRightButtonText(rightText);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setLeftButtonListener(leftBtnClickListener);
		confirmDialog.setRightButtonListener(rightBtnClickListener);
		confirmDialog.show();
		return confirmDialog;
	}

	public static ClipboardUrlDialog showClipboardDialog(Context context, String title, String message, String leftText, String rightText, DialogInterface.OnClickListener leftBtnClickListener, DialogInterface.OnClickListener rightBtnClickListener, DialogInterface.OnClickListener closeListener) {
		// Has a separate close listener besides the two buttons, and, like
		// showConfirmDialogAndReturn, ignores outside touches while still allowing back.
		ClipboardUrlDialog confirmDialog = new ClipboardUrlDialog(context);
		confirmDialog.setTitleText(title);
		confirmDialog.setContentText(message);
		confirmDialog.setLeftText(leftText);
		confirmDialog.setRightText(rightText);
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setLeftClickListener(leftBtnClickListener);
		confirmDialog.setRightClickListener(rightBtnClickListener);
		confirmDialog.setCloseClickListener(closeListener);
		confirmDialog.show();
		return confirmDialog;
	}

	/**
	 * The box's disk is encrypted and locked (XLDevice.isSpecialFlagZero): its private files can't
	 * be opened.
	 */
	public static void showDeviceLockedDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
		// Goes through showTitledDialog, so this warning cannot be cancelled and the dismiss
		// listener always fires when it closes.
		showTitledDialog(context, "温馨提示", "暂时无法识别加密硬盘，\n请取消硬盘加密后使用。", "我知道了", onDismissListener);
	}

    public static void showPartialEncryptedWarning(Context context, DialogInterface.OnDismissListener onDismissListener) {
	    // Also non-cancelable through showTitledDialog, with only the message differing from the
	    // locked-disk warning.
	    showTitledDialog(context, "温馨提示", "部分分区因加密暂时无法识别，\n取消分区加密可查看所有数据。", "我知道了", onDismissListener);
    }

	/**
	 * The current account is not bound to the box as its admin, so speed-up (kuainiao) can't be
	 * managed.
	 */
	public static void showNotBoundDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
		// The same non-cancelable single-button form as the encryption warnings.
		showTitledDialog(context, "温馨提示", "您不是当前下载宝的管理员，无法进入快鸟管理界面。", "我知道了", onDismissListener);
	}
	/**
	 * The left button cancels. Only the right button acts, through OpenSuperMemberClickListener,
	 * which needs no context.
	 */
	public static void showSuperMemberUpsell(final Context context) {
		DialogUtil.showTwoButtonDialog(context,
				"温馨提示",
				"开通超级会员就能使用快鸟提速宽带。",
				"取消",
				"立即开通",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				},
				new OpenSuperMemberClickListener());
	}

	/**
	 * Subject to the 2000 ms throttle, so bursts of bind events produce one tip. device must be
	 * non-null because its model string goes into the message.
	 */
	public static void showNewUserBoundTip(final Context context,final XLDevice device){
		if(isDeviceTipThrottled()) {
			return;
		}
		showTwoButtonDialog(context, "温馨提示", "有新用户关联了您的下载宝(" + device.getDeviceModel() + ")", "我知道了", "立即查看", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.cancel();
			}
		}, new ViewNewUserClickListener(context, device));
	}

	/**
	 * The message is read from resources through the context. The dismiss listener is a no-op, so
	 * nothing happens after the dialog closes.
	 */
	public static void showRemoteVideoWarning(Context context){
		showTitledDialog(
				context,
				"温馨提示",
				context.getResources().getString(R.string.remote_video_warning),
				"我知道了",
				new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
					}
				}
		);
	}

	/**
	 * The buttons are in the reverse order from the usual helpers: the left button starts the
	 * download with the url and the right button only cancels.
	 */
	public static void showLanVideoWarning(Context context, final String url){
		showTwoButtonDialog(
				context,
				"温馨提示",
				"视频暂时只能在与设备同一局域网的环境下播放。您可以直接下载到手机观看。",
				"下载",
				"我知道了",
				/**下载点击*/
				new DownloadVideoClickListener(url),
				/**取消点击*/
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				}
		);
	}

	/**
	 * The action is also on the left here: the left button starts the upgrade with the context and
	 * the right one cancels.
	 */
	public static void showFirmwareUpgradeWarning(final Context context){
		showTwoButtonDialog(
				context,
				"温馨提示",
				"固件版本不支持，请升级到最新版本固件后重试。",
				"立即升级",
				"取消",
				new FirmwareUpgradeClickListener(context),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
					}
				}
		);
	}

	/**
	 * Each of the three buttons is shown only when both its text is non-empty and its listener is
	 * non-null, and hidden otherwise. For example, text "A" with a null listener hides that
	 * button. A message with no usable buttons still shows, with only the cancel listener and key
	 * listener attached.
	 */
	public static void showMultiButtonDialog(Context context,
	                                         String message,
	                                         String firstButtonText, View.OnClickListener firstBtnClickListener,
	                                         String secondButtonText, View.OnClickListener secondBtnClickListener,
	                                         String thirdButtonText, View.OnClickListener thirdBtnClickListener,
	                                         DialogInterface.OnKeyListener keyListener,
	                                         final View.OnClickListener cancelClickListener) {

		ResourceChoiceDialog resourceChoiceDialog = new ResourceChoiceDialog(context);
		resourceChoiceDialog.setCancelable(true);
		resourceChoiceDialog.setCanceledOnTouchOutside(true);
		resourceChoiceDialog.setContent(message);
		resourceChoiceDialog.setKeyListener(keyListener);
		resourceChoiceDialog.setCancelListener(cancelClickListener);
		if (!TextUtils.isEmpty(firstButtonText) && firstBtnClickListener != null) {
			resourceChoiceDialog.setFirstButtonVisible(true);
			resourceChoiceDialog.setFirstButton(firstButtonText, firstBtnClickListener);
		} else {
			resourceChoiceDialog.setFirstButtonVisible(false);
		}
		if (!TextUtils.isEmpty(secondButtonText) && secondBtnClickListener != null) {
			resourceChoiceDialog.setSecondButtonVisible(true);
			resourceChoiceDialog.setSecondButton(secondButtonText, secondBtnClickListener);
		} else {
			resourceChoiceDialog.setSecondButtonVisible(false);
		}
		if (!TextUtils.isEmpty(thirdButtonText) && thirdBtnClickListener != null) {
			resourceChoiceDialog.setThirdButtonVisible(true);
			resourceChoiceDialog.setThirdButton(thirdButtonText, thirdBtnClickListener);
		} else {
			resourceChoiceDialog.setThirdButtonVisible(false);
		}
		resourceChoiceDialog.show();
	}

	/**
	 * Returns silently while the app is in the background or has no top activity.
	 */
	public static void showMobileNetworkTips(final DialogInterface.OnClickListener confirmListener){
		XLLog.d(TAG, "showMobileTipsDialog ENTER");
		if(TimeAlbumApplication.getInstance().isInBackground() || TimeAlbumApplication.getInstance().getTopActivity() == null) {
			return;
		}

		// When the boot screen is still on top, the whole method is re-posted on the main looper
		// after 3000 ms, and all checks run again then. The delay repeats every 3 s until another
		// activity is on top or the app goes to the background.
		if (TimeAlbumApplication.getInstance().getTopActivity() instanceof BootActivity) {
			// 启动页还在前台时，稍后再提示
			Handler handler = new MainLooperHandler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					showMobileNetworkTips(confirmListener);
				}
			}, 3000L);
		} else {
			// The top activity is read again here because the earlier reads happened before the
			// instanceof check, so this null check guards the instance actually used.
			Activity activity = TimeAlbumApplication.getInstance().getTopActivity();
			if(activity != null){
				// Title, message and labels come from the activity's resources. The left button
				// only dismisses, and the caller's listener handles the right button.
				showTwoButtonDialog(activity,
						activity.getString(R.string.str_tips_title),
						activity.getString(R.string.mobile_net_warning_content),
						activity.getString(R.string.mobile_net_warning_exit),
						activity.getString(R.string.mobile_net_warning_use_still),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, confirmListener);
			}
		}
	}

	public static void showActionDialog(Context context, View.OnClickListener clickListener){
		// Only the confirm click is wired, and the dialog can be closed by back or by an outside
		// touch.
		final PromotionDialog dialog = new PromotionDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfirmClickListener(clickListener);
		dialog.show();
	}

    public static void showProjectorTaskDialog(final Context context,String taskKey,String taskName,long fileSize, DialogInterface.OnClickListener clickListener){
		// The task name is used for both the name label and setIcon. Only the right button gets
		// the caller's listener; the left button uses ProjectorTaskDialog's default behaviour.
		ProjectorTaskDialog dialog = new ProjectorTaskDialog(context);
		dialog.setTitle("检测到您发起了一个放映机任务");
		dialog.setName(taskName);
		dialog.setSize(fileSize);
		dialog.setIcon(taskName);
		dialog.setLeftButtonText("取消");
		dialog.setRightButtonText("加入放映机");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setRightButtonListener(clickListener);
		dialog.show();
    }
}
