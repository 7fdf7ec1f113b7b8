/*
 * Lets the user turn the box's Samba sharing on or off and set its password. The switch state
 * arrives in the start intent and is shown without firing the listener; a query-only request
 * (value 2) through SambaPresenter then confirms it. Each flip of the switch sends 1 or 0, and
 * StatusCallback applies the box's answer to sambaStatus, the switch and the status text. The
 * password goes straight to the device with PasswordCallback. Leaving by back or by the left
 * button returns sambaStatus as the result.
 */
package com.cyvolio.timealbum.ui.mine.samba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Samba (file sharing) switch and access password of the box. Started for result with the state the settings page knows; returns the
 * state the box reported last under "samba_status".
 */
public class SambaActivity extends TABaseActivity implements SambaStatusListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final int REQUEST_CODE = 0x1112;

    private SwitchButton sambaSwitch;
    private TextView statusText;
    private EditText passwordEdit;
    private SambaPresenter presenter;
    /**
     * The last state known for the box, where 1 means on. onBackPressed returns it, and a failed
     * request puts the switch back to it.
     */
    int sambaStatus;

    public static void startForResult(Activity activity, int status) {
        Intent intent = new Intent(activity, SambaActivity.class);
        intent.putExtra("samba_status", status);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samba_setting);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_samba_setting);
        findViewById(R.id.left_btn).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.tv_samba_tips);
        sambaSwitch = (SwitchButton) findViewById(R.id.sb_samba);
        passwordEdit = (EditText) findViewById(R.id.et_samba_pwd);
        findViewById(R.id.btn_save_samba_pwd).setOnClickListener(this);
        // 2 is used when the caller passed nothing, which leaves the switch off until the query
        // answers.
        sambaStatus = getIntent().getIntExtra("samba_status", 2);
        // The no-event setter keeps this initial state from reaching onCheckedChanged and sending
        // a switch request.
        sambaSwitch.setCheckedImmediatelyNoEvent(sambaStatus == 1);
        sambaSwitch.setOnCheckedChangeListener(this);
        presenter = new SambaPresenter(this);
        presenter.querySambaStatus(new StatusCallback(this), 2);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each user flip asks the box to switch. sambaStatus changes only when the box answers,
        // through onSambaModeSelected.
        presenter.querySambaStatus(new StatusCallback(this), isChecked ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save_samba_pwd) {
            savePassword();
            return;
        }
        // The only other view with this listener is the left title button, so this goes back and
        // returns the result.
        onBackPressed();
    }

    private void savePassword() {
        String password = passwordEdit.getText().toString();
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // An empty password is refused before the device is checked, so an empty field shows the
        // empty-password message even with no box connected.
        if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空");
        } else if (device == null) {
            showMessage("未连接任何设备");
        } else {
            device.requestSetSambaPassword(password, new PasswordCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, carrying sambaStatus under the same key used for
        // the start extra.
        Intent data = new Intent();
        data.putExtra("samba_status", sambaStatus);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * What the Samba setting reports back: the box's state (page 0, mode 0 off or 1 on) and texts
     * to show.
     */
    public interface SambaSettingCallback {
        void onSambaPageChanged(int page, int total);

        void onSambaPageSwitched(int from, int to);

        void onSambaTextChanged(String text);

        void onSambaModeSelected(int page, int mode);
    }

    /**
     * Clears the password field only when the box returns 0; any other code is shown in the
     * message.
     */
    static class PasswordCallback extends DeviceCallback {
        final SambaActivity activity;

        PasswordCallback(SambaActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onSetSambaPassword(int retCode, String msg, int requestId) {
            if (retCode == 0) {
                activity.passwordEdit.setText("");
                activity.showMessage("密码设置成功");
            } else {
                activity.showMessage("密码设置失败，返回码：" + retCode);
            }
            return true;
        }
    }

    /**
     * Applies the presenter's results to this activity; the two page callbacks are left empty.
     */
    static class StatusCallback implements SambaSettingCallback {
        final SambaActivity activity;

        StatusCallback(SambaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSambaPageChanged(int page, int total) {
        }

        @Override
        public void onSambaPageSwitched(int from, int to) {
        }

        @Override
        public void onSambaTextChanged(String text) {
            // Called with a failure text, this resets the switch to sambaStatus, undoing a flip
            // the box did not apply. For example, after a failed switch-on the switch goes back to
            // off if sambaStatus is 0 or 2.
            activity.statusText.setText(text);
            activity.sambaSwitch.setCheckedImmediatelyNoEvent(activity.sambaStatus == 1);
        }

        @Override
        public void onSambaModeSelected(int page, int mode) {
            // The box's reported mode becomes the new sambaStatus, so the result sent back follows
            // the box rather than the user's flip.
            activity.sambaStatus = mode;
            activity.sambaSwitch.setCheckedImmediatelyNoEvent(mode == 1);
            activity.statusText.setText(mode == 1 ? "已开启" : "已关闭");
        }
    }
}
