/*
 * Base activity that, on API 19 and above, wraps each layout in a theme-colored container under a
 * translucent status bar. It logs lifecycle calls, tells TimeAlbumApplication when the app moves
 * between foreground and background, and offers one shared loading dialog and a reused toast.
 * onCreate redirects to BootActivity when the application flag is not set, registers the activity
 * with the application, and onDestroy removes it again. DeviceRemovedEvent is handled only by the
 * top activity, which shows messages or dialogs by event type and by whether the event is remote.
 * On MIUI V6 the status bar text mode is set through reflection.
 */
package com.cyvolio.timealbum.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.cyvolio.library.utils.AppStatusUtil;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.common.DeviceRemovedEvent;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.RomUtil;
import com.cyvolio.timealbum.tools.StatusBarUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;
import com.cyvolio.timealbum.ui.BootActivity;
import com.cyvolio.timealbum.ui.dialog.ImageTextDialog;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;
import com.cyvolio.timealbum.ui.view.ColorBackgroundDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class TABaseActivity extends FragmentActivity implements ProgressCallback {

    /**
     * Built from the runtime subclass name, so logs and stat events name the concrete activity.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Set only by setContentView on API 19 and above. It stays null otherwise, and
     * applyStatusBarPadding then does nothing.
     */
    LinearLayout contentLayout;

    /**
     * True from onSaveInstanceState until the next onResume, so subclasses can tell when the
     * activity state has already been saved.
     */
    protected boolean instanceStateSaved = false;

    protected final boolean immersive = true;

    private void logLifecycle(String msg) {
        XLLog.e(TAG, this + msg);
    }

    //请尽量在Activity的OnCreate回调中调用
    protected void setContentViewWithStatusBar(int contentLayoutId, int paddingView) {
        // These flags let the layout draw under the status bar. The padding below then pushes the
        // chosen view down by the status bar height so its content stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // This goes through the overridden setContentView below, so on API 19 and above the layout
        // is also wrapped in contentLayout.
        setContentView(contentLayoutId);

        ViewGroup paddedView = (ViewGroup) findViewById(paddingView);
        // If no view has that id, the layout is left without padding.
        if (null != paddedView) {
            paddedView.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Adds or removes top padding equal to the status bar height on the wrapper from
     * setContentView. Before that call, or below API 19, it is a no-op.
     */
    public void applyStatusBarPadding(boolean applyStatusBarPadding) {
        if (contentLayout == null) return;
        if (applyStatusBarPadding) {
            contentLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // On API 19 and above the layout is inflated into a vertical LinearLayout with the theme
        // color as its background, so the translucent status bar shows that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentLayout = new LinearLayout(getApplicationContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setBackgroundDrawable(new ColorBackgroundDrawable(getResources().getColor(getThemeColorRes()), getApplicationContext()));
            // With fitsSystemWindows true, the wrapper takes the system insets as padding and
            // content starts below the status bar. Subclasses return false to draw under it.
            contentLayout.setFitsSystemWindows(shouldFitSystemWindows());
            getLayoutInflater().inflate(layoutResID, contentLayout, true);
            // This calls the View overload, so it does not recurse into this method.
            setContentView(contentLayout);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Only the gray theme asks MIUI for dark status bar text.
            if (getThemeColorRes() == R.color.theme_gray) {
                setMiuiStatusBarMode(this, 1);
            }
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * Subclasses override this to pick the wrapper and status bar background. Returning the gray
     * color also turns on the MIUI dark text mode.
     */
    protected int getThemeColorRes() {
        return R.color.theme_black;
    }

    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logLifecycle(":onNewIntent, intent:" + intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        logLifecycle(":onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the flag is unset, BootActivity is started and this activity finished, but the rest
        // of onCreate still runs. The activity is therefore still added to the application and
        // removed again in onDestroy.
        if (!TimeAlbumApplication.getInstance().isFlagR()) {
            //不是从BootActivity进来的，重启BootActivity。
            XLLog.d(TAG, "不是从BootActivity进来的，重启BootActivity");
            startActivity(new Intent(this, BootActivity.class));
            finish();
        }
        TimeAlbumApplication.getInstance().addActivity(this);
        logLifecycle(":onCreate");
        StatHelper.forTag(TAG).onEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifecycle(":onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifecycle(":onResume");

        // Paired with MobclickAgent.onPause so Umeng analytics can record how long each page is
        // open.
        MobclickAgent.onResume(this);

        // Only a resume that follows a background period reports onEnterForeground.
        if (TimeAlbumApplication.getInstance().isInBackground()) {
            TimeAlbumApplication.getInstance().onEnterForeground();
        }
        // Cleared because the activity is interactive again after any earlier state save.
        instanceStateSaved = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        logLifecycle(":onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        logLifecycle(":onStop");

        // The app counts as foreground if AppStatusUtil says so, or if the top activity of the
        // running task is the VOD player.
        boolean foreground = AppStatusUtil.isAppForeground(this);
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one task, the top one. On newer Android releases this
        // call may only see the app's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName componentName = tasks.get(0).topActivity;
            XLLog.d(TAG, ":onStop" + componentName.getShortClassName());
            // A VOD player on top forces foreground to true, so stopping beneath it reports no
            // background switch.
            foreground = foreground || componentName.getShortClassName().equals("com.cyvolio.library.vod.VodPlayerActivity"); // 根局域网播放界面概念不能是程序后台了
        }

        logLifecycle(":onStop");
        // Each stop while the app is not in the foreground calls onEnterBackground.
        if (!foreground) { // application enter the background
            TimeAlbumApplication.getInstance().onEnterBackground();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeAlbumApplication.getInstance().removeActivity(this);
        logLifecycle(":onDestroy");
    }

    /**
     * Created lazily and set to null when hidden, so the first show after a hide builds a new
     * dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    public LoadingDialog showDialog(String msg, boolean cancelAble) {
        // While a dialog is still held, showDialog reuses it and only updates the message and
        // whether it can be cancelled.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelAble);
        loadingDialog.show();
        loadingDialog.reset();
        return loadingDialog;
    }

    @Override
    public void hideDialog() {
        // Only a dialog that is showing is dismissed and released. One that was created but is no
        // longer showing stays referenced and is reused by the next showDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * One Toast is reused, so a new message replaces the text of the current one instead of
     * queuing another toast.
     */
    private Toast toast;

    @Override
    public void showMessage(String message) {
        showToastWithDuration(message, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(String message, int duration) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(this, message, duration);
            } else {
                toast.setText(message);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Has an effect only while the dialog is showing. A listener meant for a dialog that has not
     * been shown yet is not applied.
     */
    public void setLoadingCancelListener(DialogInterface.OnCancelListener cancelListener) {
        if (isLoadingDialogShowing()) {
            loadingDialog.setOnCancelListener(cancelListener);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        XLLog.logMemory(getClass().getSimpleName(), ":onTrimMemory level=" + level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        XLLog.logMemory(getClass().getSimpleName(), ":onLowMemory");
        // Asks the VM for a garbage collection after the low-memory callback.
        System.gc();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        logLifecycle(":onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Set after super, so the flag becomes true only once state has been saved.
        instanceStateSaved = true;
    }

    /**
     * 弹出参数值为res文件id的Toast
     */
    public void showToast(int msgRes) {
        showMessage(getResources().getString(msgRes));
    }

    private ImageTextDialog taskDialog;

    /**
     * Handles device removal events on the main thread. Only the top activity reacts, so one event
     * gives one message or dialog even when several activities are open.
     */
    public void onEventMainThread(DeviceRemovedEvent event) {
        if (!equals(TimeAlbumApplication.getInstance().getTopActivity())) {
            return;
        }
        // Any loading dialog is closed before the event is handled.
        hideDialog();
        // Type 4 is handled before the current device is looked up, whatever the serial number or
        // remote flag.
        if (event.type == 4) {
            showMessage("当前设备已被解除关联");
            XLLog.d(TAG, "DeviceConnecteEvent 处理已经被解除的情况");
            return;
        }

        final XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (event.remote) {
            // A remote type 3 counts only when its serial number matches the current device. It
            // then shows the success string and dismisses the storage dialog if the transfer state
            // is 3.
            if (event.type == 3 && currentDevice != null && event.serialNumber.equals(currentDevice.getSerialNumber())) {
                showMessage(getString(R.string.dialog_loading_disk_success));
                if (currentDevice.getTransferState() == 3 && taskDialog != null && taskDialog.isShowing()) {
                    taskDialog.dismiss();
                }
            }

            if (event.type == 5) {
            }
        } else {
            // Local events are ignored when there is no current device or when the serial numbers
            // differ.
            if (currentDevice != null) {
                if (!event.serialNumber.equals(currentDevice.getSerialNumber())) { // 事件的SN与当前设备SN不一致时不处理
                    return;
                }
            } else {
                return;
            }

            if (event.type == 1) {
                // 设备掉线：关闭正在显示的对话框并通知用户
                if (taskDialog != null && taskDialog.isShowing()) {
                    taskDialog.dismiss();
                }
            	DialogUtil.showOfflineDeviceDialog(this);
            }

            // With transfer state 3, an image-text dialog with three attach messages is shown and
            // kept in taskDialog, so later type 1 or type 3 events can dismiss it. Any other state
            // shows the no-disk dialog instead.
            if (event.type == 2) {
                if (currentDevice.getTransferState() == 3) {
                    final String[] msg = {getString(R.string.dialog_loading_disk_loading_attach3), getString(R.string.dialog_loading_disk_loading_attach1), getString(R.string.dialog_loading_disk_loading_attach2)};
                    taskDialog = DialogUtil.showImageTextDialog(this, "检测到存储设备", getString(R.string
                            .dialog_loading_disk_loading_main), msg, "我知道了", new DeviceDialogClickListener(this, currentDevice));
                } else {
                	DialogUtil.showNoDiskDialog(this);
                }
            }

            // A local type 3 shows the failure string, while a remote type 3 above shows the
            // success string.
            if (event.type == 3) {
                showMessage(getString(R.string.dialog_loading_disk_fail));
                if (currentDevice.getTransferState() == 3 && taskDialog != null && taskDialog.isShowing()) {
                    taskDialog.dismiss();
                }
            }
        }

    }


    /**
     * 设置MIUI V6状态栏字体模式，非MIUI V6时不处理
     *
     * @param dark 0:清除黑色字体 1:设置黑色字体 其他:清除黑色字体
     */
    public void setMiuiStatusBarMode(Activity activity, int dark) {
        // Every other ROM returns at once, leaving the status bar unchanged.
        boolean result = RomUtil.isMiuiV6();
        if (!result) {
            XLLog.d(TAG, "isMiUIV6:false");
            return;
        }
        XLLog.d(TAG, "isMiUIV6:true");
        Window window = activity.getWindow();
        Class<?> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // The MIUI layout-params class, its two flag fields and the window's setExtraFlags
            // method are all found by reflection. Any failure is caught and ignored, leaving the
            // status bar unchanged.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            int transparentFlag = field.getInt(layoutParams);
            Field extraFlagField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = extraFlagField.getInt(layoutParams);
            Method extraFlagMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark == 0) {   //清除黑色字体
                // setExtraFlags takes the flag values first and a mask second. Mode 0 keeps the
                // transparent bit and clears dark mode, mode 1 sets both, and any other value
                // clears only the dark mode bit.
                extraFlagMethod.invoke(window, transparentFlag, darkModeFlag | transparentFlag);
            } else if (dark == 1) {    //设置黑色字体
                extraFlagMethod.invoke(window, darkModeFlag | transparentFlag, darkModeFlag | transparentFlag);
            } else {    //清除黑色字体
                extraFlagMethod.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
        }

    }

}
